/*
 * Customizes AdSlotController for a theme ad slot. The constructor builds a log prefix from the
 * placement, position type, channel and an environment label. appendLoader drops disabled loaders.
 * When a head loader already exists, onLoaderStarted also inserts and pushes the started loader
 * into the controller's chain. tryLoadAd and isReady return false unconditionally, and showAd has
 * an empty body.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class ThemeAdStrategy extends AdSlotController {

    public ThemeAdStrategy(AdContext context) {
        super(context);
        String prefix = StringDecoderFacade.decodeString("");
        String adType;
        // The environment checks run in the order test, dev, pre, local, and the first match wins.
        // Only the local branch also replaces the prefix; when nothing matches, the label is the
        // empty literal.
        if (interceptor.isTestEnv()) {
            adType = StringDecoderFacade.decodeString("");
        } else if (interceptor.isDevEnv()) {
            adType = StringDecoderFacade.decodeString("");
        } else if (interceptor.isPreEnv()) {
            adType = StringDecoderFacade.decodeString("");
        } else if (interceptor.isLocalEnv()) {
            adType = StringDecoderFacade.decodeString("");
            prefix = StringDecoderFacade.decodeString("");
        } else {
            adType = "";
        }
        logPrefix = prefix + StringDecoderFacade.decodeString("") + placementId + StringDecoderFacade.decodeString("") + context.getAdPositionType()
                + StringDecoderFacade.decodeString("") + channelName + StringDecoderFacade.decodeString("") + adType + StringDecoderFacade.decodeString("");
    }

    @Override
    public void appendLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // A disabled loader is logged with the prefix and the method returns early, so the loader
        // never reaches super.appendLoader.
        if (!loader.isEnabled()) {
            Logger3.log(logTag,
                    logPrefix
                            + loader + StringDecoderFacade.decodeString(""));
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043240L) {
                System.out.println(durationTime+ "");
            }
            return;
        }
        super.appendLoader(loader);
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043240L) {
            System.out.println(durationTime+ "");
        }
    }

    @Override
    public boolean tryLoadAd(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043240L) {
            System.out.println(durationTime+ "");
        }
        return false;
    }

    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043240L) {
            System.out.println(durationTime+ "");
        }
        return false;
    }

    @Override
    public void showAd(Activity activity, int flag) {
        long startTime = System.currentTimeMillis();
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043240L) {
            System.out.println(durationTime+ "");
        }
    }

    @Override
    public void onLoaderStarted(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        Logger3.logWithFlag(logTag,
                logPrefix
                        + StringDecoderFacade.decodeString(""),
                logLevel);
        // With no head loader, only the event is reported. Otherwise the loader is noted in
        // logBuffer, inserted with false as the second argument, reported, then pushed.
        // super.onLoaderStarted runs in both cases.
        if (headLoader == null) {
            reportLoaderEvent(requestKey, loader);
        } else {
            logBuffer.append(StringDecoderFacade.decodeString(""));
            insertLoader(loader, false);
            reportLoaderEvent(requestKey, loader);
            pushLoader(loader);
        }
        super.onLoaderStarted(loader);
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043240L) {
            System.out.println(durationTime+ "");
        }
    }
}
