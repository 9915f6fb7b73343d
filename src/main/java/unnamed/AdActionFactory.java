/*
 * Turns a finished ad loader into a result callback chosen by the loader's kind, and that callback
 * records what happened in the ad pool. buildLoaderAction picks one of four LoaderCallback
 * classes. When onLoaderResult runs, the callback reads a position key from the shared
 * AdLoadManager and logs it. It then appends a dump of the pool's entries for that key to the
 * response, reports an event, changes the pool for that key, and appends a second dump. The
 * response therefore carries the pool state both before and after the change.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载器执行工厂
 */
public class AdActionFactory {
    public static LoaderCallback buildLoaderAction(@NonNull AdLoader loader, AdLoadManager loadManager, String logTag) {
        long start = System.currentTimeMillis();
        LoaderCallback loaderAction;
        // The checks run in this order, so a loader that answers true to more than one kind goes
        // to the first match: reward wins over splash, and splash wins over native. A loader that
        // is none of the three gets DefaultLoaderAction.
        if (loader.isReward()) {
            loaderAction = new RewardLoaderAction(loadManager, logTag);
        } else if (loader.isSplash()) {
            loaderAction = new SplashLoaderAction(loadManager, logTag);
        } else if (loader.isNative()) {
            loaderAction = new NativeLoaderAction(loadManager, logTag);
        } else {
            loaderAction = new DefaultLoaderAction(loadManager, logTag);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1752222043296L) {
            System.out.println(cost + "");
        }
        return loaderAction;
    }

    /**
     * Handles native loaders. The key comes from getStatusString, and the loader is passed to the
     * primary factory's unregisterLoader.
     */
    public static final class NativeLoaderAction implements LoaderCallback {

        private final AdLoadManager loadManager;
        private final String logTag;

        public NativeLoaderAction(AdLoadManager loadManager, String logTag) {
            this.logTag = logTag;
            this.loadManager = loadManager;
        }


        @Override
        public void onLoaderResult(AdResponseData adResponse, AdLoader loader) {
            long start = System.currentTimeMillis();
            // The key is read when the result arrives, not when the action is built, so it
            // reflects whatever the manager holds at callback time.
            String positionId = loadManager.getStatusString();
            Logger3.log(logTag, StringDecoder.decode("") + loader.getLoaderType() + StringDecoder.decode("")
                    + loader.getName() + StringDecoder.decode("") + positionId);
            AdActionHandlerA cacheStrategy = AdLoaderPool.getPrimaryFactory();
            // This dump is taken before the report and the pool change, so the response first
            // records the entries as they stood when the result came in.
            adResponse.appendDump(cacheStrategy.dumpEntries(positionId));
            // Every action in this factory reports with the fixed code 3; the position key and
            // loader name identify the report.
            EventReporter7.reportWithMessage(adResponse, positionId, 3, loader.getName());
            cacheStrategy.unregisterLoader(positionId, loader);
            // This second dump is taken after the pool call above, so the two appended snapshots
            // bracket its effect on this key.
            adResponse.appendDump(cacheStrategy.dumpEntries(positionId));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1752222043295L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * Handles loaders of no special kind. Unlike the native action, it keys by getPositionId and
     * hands the loader to the primary factory's registerLoader.
     */
    public static final class DefaultLoaderAction implements LoaderCallback {

        private final AdLoadManager loadManager;
        private final String logTag;

        public DefaultLoaderAction(AdLoadManager loadManager, String logTag) {
            this.loadManager = loadManager;
            this.logTag = logTag;
        }

        @Override
        public void onLoaderResult(AdResponseData adResponse, AdLoader loader) {
            long start = System.currentTimeMillis();
            String positionId = loadManager.getPositionId();
            Logger3.log(logTag, StringDecoder.decode("") + loader.getLoaderType() + StringDecoder.decode("")
                    + loader.getName() + StringDecoder.decode("") + positionId);
            AdActionHandlerA cacheStrategy = AdLoaderPool.getPrimaryFactory();
            adResponse.appendDump(cacheStrategy.dumpEntries(positionId));
            EventReporter7.reportWithMessage(adResponse, positionId, 3, loader.getName());
            cacheStrategy.registerLoader(positionId, loader);
            adResponse.appendDump(cacheStrategy.dumpEntries(positionId));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1752222043295L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * Handles splash loaders. It uses a different pool view, the default strategy, which is an
     * AdLoaderRegistry keyed by getStatusValue, and calls removeLoader on it.
     */
    public static final class SplashLoaderAction implements LoaderCallback {

        private final AdLoadManager loadManager;
        private final String logTag;

        public SplashLoaderAction(AdLoadManager loadManager, String logTag) {
            this.loadManager = loadManager;
            this.logTag = logTag;
        }

        @Override
        public void onLoaderResult(AdResponseData adResponse, AdLoader loader) {
            long start = System.currentTimeMillis();
            String positionId = loadManager.getStatusValue();
            Logger3.log(logTag, StringDecoder.decode("") + loader.getLoaderType() + StringDecoder.decode("")
                    + loader.getName() + StringDecoder.decode("") + positionId);
            AdLoaderRegistry cacheStrategy = AdLoaderPool.getDefaultStrategy();
            adResponse.appendDump(cacheStrategy.dumpEntries(positionId));
            EventReporter7.reportWithMessage(adResponse, positionId, 3, loader.getName());
            // The call sits between the two dumps, the same dump, report, change, dump order as
            // the other actions.
            cacheStrategy.removeLoader(positionId, loader);
            adResponse.appendDump(cacheStrategy.dumpEntries(positionId));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1752222043296L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * Handles reward loaders. They go to the default creator keyed by getState, where putLoader2
     * stores the loader for that key.
     */
    public static final class RewardLoaderAction implements LoaderCallback {

        private final AdLoadManager loadManager;
        private final String logTag;

        public RewardLoaderAction(AdLoadManager loadManager, String logTag) {
            this.loadManager = loadManager;
            this.logTag = logTag;
        }

        @Override
        public void onLoaderResult(AdResponseData adResponse, AdLoader loader) {
            long start = System.currentTimeMillis();
            String positionId = loadManager.getState();
            Logger3.log(logTag, StringDecoder.decode("") + loader.getLoaderType() + StringDecoder.decode("")
                    + loader.getName() + StringDecoder.decode("") + positionId);
            AdLoaderManager2 cacheStrategy = AdLoaderPool.getDefaultCreator();
            adResponse.appendDump(cacheStrategy.dumpEntries(positionId));
            EventReporter7.reportWithMessage(adResponse, positionId, 3, loader.getName());
            cacheStrategy.putLoader2(positionId, loader);
            adResponse.appendDump(cacheStrategy.dumpEntries(positionId));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1752222043295L) {
                System.out.println(cost + "");
            }
        }
    }
}
