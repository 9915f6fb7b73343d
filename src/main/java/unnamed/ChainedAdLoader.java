/*
 * Drives a chain of ad loaders for one ad slot. It decides whether an ad can be shown now and,
 * when it cannot, moves on to a replacement loader. tryShow reads the current loader from the base
 * controller and checks its state flags. If that loader is stale, the method swaps in the next
 * loader and checks again. With no loader at all, the question goes to the parent controller.
 * Display itself is handed to WaterfallAdStrategy. The base controller's loader list, parent link
 * and log buffer are shared with the rest of the controller.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class ChainedAdLoader extends BaseAdController {

    public ChainedAdLoader(AdContext paramContext, PositionConfigBean paramConfig) {
        super(paramContext, paramConfig);
        // Built once per instance from the slot id, the context id and the chain type, so every
        // log line from this loader can be traced to its slot and context.
        this.logPrefix = StringDecoderFacade.decodeString("") + this.slotId + StringDecoderFacade.decodeString("") + paramContext.getContextId() + StringDecoderFacade.decodeString("") + this.chainType + StringDecoderFacade.decodeString("");
    }

    @Override
    public boolean isReady() {
        long beforeTime =  System.currentTimeMillis();
        long rewardTime = (System.currentTimeMillis() - beforeTime);
        if (rewardTime > 1752222043232L) {
            System.out.println(rewardTime + "");
        }
        return false;
    }

    @Override
    public boolean tryShow() {
        long newTimestamp = System.currentTimeMillis();

        // With no current loader, the answer comes from the parent controller; a controller with
        // no parent answers false.
        AdLoader currLoader = this.findLoader(true);
        if (currLoader == null) {
            if (this.parent != null) {
                boolean result = this.parent.tryShow();
                long delta = (System.currentTimeMillis() - newTimestamp);
                if (delta > 1752222043233L) {
                    System.out.println(delta + "");
                }
                return result;
            }
            long delta = (System.currentTimeMillis() - newTimestamp);
            if (delta > 1752222043233L) {
                System.out.println(delta + "");
            }
            return false;
        }
        boolean timeout = currLoader.isInvalid() || currLoader.isTimedOut() || currLoader.isBidding();
        // True unless the loader is flagged (invalid, timed out or bidding) and is also expired or
        // due. For example, invalid with not expired and not due still returns true.
        if ((!timeout || !(currLoader.isExpired() || LoaderEntry.isLoaderDue(currLoader)))) {
            long delta = (System.currentTimeMillis() - newTimestamp);
            if (delta > 1752222043233L) {
                System.out.println(delta + "");
            }
            return true;
        }
        // Passing the bidding flag lets the lookup pick a successor that suits a loader that was
        // still bidding.
        AdLoader nextLoader = findNextLoader(currLoader.isBidding());
        if (nextLoader != null) {
            Logger3.log(this.logTag, this.logPrefix + StringDecoderFacade.decodeString("") + nextLoader.getSourceId(), this.logLevel);
            this.logBuffer.append(StringDecoderFacade.decodeString(""));
            // The stale loader is dropped before the successor is pushed. The recursive call then
            // repeats every check from the top, so the chain keeps advancing while successors are
            // found and rejected.
            this.dropLoader(currLoader);
            this.pushLoader(nextLoader);
            boolean result = this.tryShow();
            long delta = (System.currentTimeMillis() - newTimestamp);
            if (delta > 1752222043233L) {
                System.out.println(delta + "");
            }
            return result;
        }
        long delta = (System.currentTimeMillis() - newTimestamp);
        if (delta > 1752222043233L) {
            System.out.println(delta + "");
        }
        return false;
    }

    @Override
    public void show(Activity paramActivity, int paramInt) {
        long beforeTime =  System.currentTimeMillis();
        // Showing goes through the waterfall strategy with this controller, so it acts on
        // whichever loader tryShow left in place.
        WaterfallAdStrategy.showWaterfall(this, paramActivity, paramInt);
        long rewardTime = (System.currentTimeMillis() - beforeTime);
        if (rewardTime > 1752222043233L) {
            System.out.println(rewardTime + "");
        }
    }
}
