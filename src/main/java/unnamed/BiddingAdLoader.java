package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A skeletal ad loader that takes part in bidding and reports whether it won or lost.
 */
public abstract class BiddingAdLoader extends AdLoader {

    /**
     * The position used on bidding.
     */
    public String bidPosition;

    /**
     * The floor ecpm price {@link Double}.
     */
    public Double floorPrice;

    /**
     * Tags that enable the status report on win and on loss.
     */
    public String reportTag;
    public String lossTag;

    /**
     * Whether this loader won the last bidding.
     */
    @Deprecated
    public boolean won;

    /**
     * The loader passed in when this loader won the bidding.
     */
    public AdLoader upperLoader;

    public AdLoader candidateLoader;

    /**
     * Record price which used to report win.
     */
    public int bidPrice;

    /**
     * The loader passed in when this loader lost the bidding.
     */
    public AdLoader lowerLoader;

    /**
     * Record price which used to report loss.
     */
    public int winnerPrice;

    public BiddingAdLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem configItem,
                           AdListener adListener, AdSlotState slotState, String slotId) {
        super(context, adRequest, configItem, adListener, slotState, slotId);
    }

    /**
     * Returns whether load is available.
     *
     * @return always true.
     */
    @Override
    public boolean isLoadable() {
        return true;
    }

    /**
     * Notify this loader begins bidding.
     *
     * @param position   the position used on bidding
     * @param floorPrice the floor ecpm price
     * @param reportTag  enables the status report on win when not empty
     * @param lossTag    enables the status report on loss when not empty
     */
    public void beginBidding(String position, Double floorPrice, String reportTag, String lossTag) {
        this.bidPosition = position;
        this.floorPrice = floorPrice;
        this.reportTag = reportTag;
        this.lossTag = lossTag;

        setFloorPrice(floorPrice);

        clearBidState();

        this.<AdResponseData>getStatistics().setStartTime(SystemClock.uptimeMillis());

        Logger3.debug(logTag, StringDecoderFacade.decodeString("") + getLoaderInfo() + StringDecoderFacade.decodeString("") +
                slotId + StringDecoderFacade.decodeString("") + floorPrice);

        startBidTimer();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * Notice state callback and report failure action.
     */
    public void reportAndFinish() {
        Logger3.debug(logTag, StringDecoderFacade.decodeString("") + getLoaderInfo() + StringDecoderFacade.decodeString("") +
                slotId + StringDecoderFacade.decodeString(""));

        notifyStateCallback();

        reportFailure();
    }

    /**
     * Calculates the price reported when this loader wins the bidding.
     *
     * @return the price in cents, never negative
     */
    public int calculateFloorPrice() {
        BigDecimal secondaryRate = AdConfigManager.getInstance().getSecondaryRate();

        // A random whole number from 1 to 5, subtracted in cents from this loader's eCPM.
        double practiceRate = Math.floor(Math.random() * 5.0D + 1.0D);

        double winIndexPrice = upperLoader != null ? upperLoader.getEcpm() : getEcpm();

        double floorPrice = Math.min(getEcpm() - (practiceRate) * 0.01D, winIndexPrice + secondaryRate.doubleValue());

        return Math.max(0, BigDecimal.valueOf(floorPrice).multiply(BigDecimal.valueOf(100L)).intValue());
    }

    /**
     * eCPM converts to fens.
     *
     * @param price price
     * @return ad eCPM value, unit : fens.
     */
    public int toCents(double price) {
        BigDecimal primaryRate = AdConfigManager.getInstance().getPrimaryRate();
        return BigDecimal.valueOf(price).add(primaryRate).multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.DOWN).intValue();
    }

    /**
     * Called when this loader won the bidding.
     *
     * @param upperLoader the loader object passed in on the win.
     */
    @Override
    public void onBidWon(AdLoader upperLoader) {
        super.onBidWon(upperLoader);
        if (!isBidReportable()) {
            return;
        }
        won = true;

        setBidState(4);
        setReportState(8);

        this.upperLoader = upperLoader;

        this.bidPrice = calculateFloorPrice();

        Logger3.log(logTag, StringDecoderFacade.decodeString("") + getLoaderInfo() +
                StringDecoderFacade.decodeString("") + bidPrice + StringDecoderFacade.decodeString(""), 2);

        reportWin();

        Logger3.log(logTag, StringDecoderFacade.decodeString("") + getLoaderInfo() +
                StringDecoderFacade.decodeString("") + slotId +
                StringDecoderFacade.decodeString("") + bidPrice, 2);
        if (!TextUtils.isEmpty(reportTag)) {
            BidStatusReporter.reportStatus(reportTag, true, bidPrice);
        }
    }

    /**
     * Called when this loader lost the bidding.
     *
     * @param lowerLoader the loader object passed in on the loss.
     */
    @Override
    public void onBidLost(AdLoader lowerLoader) {
        super.onBidLost(lowerLoader);
        if (!isBidReportable()) {
            return;
        }
        won = false;

        setBidState(8);
        setReportState(4);

        this.lowerLoader = lowerLoader;
        this.winnerPrice = toCents(lowerLoader.getEcpm());
        Logger3.debug(logTag, StringDecoderFacade.decodeString("") +
                lowerLoader.getEcpm() + StringDecoderFacade.decodeString("") + winnerPrice + StringDecoderFacade.decodeString(""));

        Logger3.debug(logTag, StringDecoderFacade.decodeString("") + getLoaderInfo() +
                StringDecoderFacade.decodeString("") + winnerPrice + StringDecoderFacade.decodeString(""));

        reportLoss();

        Logger3.debug(logTag, StringDecoderFacade.decodeString("") + getLoaderInfo() +
                StringDecoderFacade.decodeString("") + slotId + StringDecoderFacade.decodeString("") + winnerPrice);

        if (!AdConfigManager.getInstance().isRefreshPending()) {
            reportFallback(StringDecoderFacade.decodeString(""));
        }

        if (!TextUtils.isEmpty(lossTag)) {
            BidStatusReporter.reportStatus(lossTag, false, winnerPrice);
        }
    }

    public abstract void reportLoss();

    public abstract void reportWin();

    public void reportFailure() {
        reportFailure(errorMessage);
    }

    /** The networks' loaders write their load as {@link #reportFailure()}. */
    @Override
    public void loadAd() {
        reportFailure();
    }
}
