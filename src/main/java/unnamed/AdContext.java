/*
 * Plain holder whose getters often carry names unlike their fields, and several getters alias one
 * field. The priority is read as chain type or sort order, the strategy id through six getters,
 * and the position id as placement or slot id. The scene is kept both here and in Settings;
 * setScene and setRequest each copy it across, so the settings get the scene whichever is called
 * first. ErrorListener extends Settings with the caller's AdRequest3 and a timeout.
 */
package unnamed;

import android.content.Context;

/**
 * What one loader chain of an ad position is built from: the load manager, the position, its layer (priority),
 * strategy, listener and the settings shared by all chains of one request.
 */
public class AdContext {
    /**
     * Read back through getRequest.
     */
    private AdLoadManager loadManager;
    private int priority;
    private String tag;
    private String scene;
    private SplashAdListener listener;
    private Context context;
    private AdSlotState slotState;
    /**
     * Returned by all six id getters below, so setting it changes every one of them.
     */
    private String stgId;
    private int adPositionType;
    private String positionId;
    /**
     * Read back as getReportLimit.
     */
    private int fillAdTargetNum;
    private Settings settings;
    private boolean autoStrategy;
    private int autoStrategyType;
    private String autoStrategyId;
    private boolean bidStrategy;
    private int retryCount;
    private boolean preloadEnabled;
    private boolean cacheEnabled;

    public void setLoadManager(AdLoadManager loadManager) { this.loadManager = loadManager; }
    public AdLoadManager getRequest() { return loadManager; }

    public void setPriority(int priority) { this.priority = priority; }
    /** The chain's layer: its priority among the chains of the position. */
    public int getChainType() { return priority; }
    public int getSortOrder() { return priority; }

    public void setTag(String tag) { this.tag = tag; }
    public String getChannelName() { return tag; }

    /**
     * Pushes the scene into existing settings even when it is null, replacing theirs.
     */
    public void setScene(String scene) { this.scene = scene; if (settings != null) settings.setScene(scene); }

    public void setListener(SplashAdListener listener) { this.listener = listener; }
    public SplashAdListener getListener() { return listener; }

    public void setContext(Context context) { this.context = context; }
    public Context getContext() { return context; }

    public void setSlotState(AdSlotState slotState) { this.slotState = slotState; }
    public AdSlotState getLoaderConfig() { return slotState; }

    public void setStgId(String stgId) { this.stgId = stgId; }
    public String getGroupId() { return stgId; }
    public String getKey() { return stgId; }
    public String getContextId() { return stgId; }
    public String getAppKey() { return stgId; }
    public String getAdSessionId() { return stgId; }
    public String getAdSourceName() { return stgId; }

    public void setAdPositionType(int adPositionType) { this.adPositionType = adPositionType; }
    public int getAdPositionType() { return adPositionType; }

    public void setPositionId(String positionId) { this.positionId = positionId; }
    public String getPlacementId() { return positionId; }
    public String getSlotId() { return positionId; }

    public void setFillAdTargetNum(int fillAdTargetNum) { this.fillAdTargetNum = fillAdTargetNum; }
    public int getReportLimit() { return fillAdTargetNum; }

    /**
     * A null scene here leaves whatever scene the new settings already carry.
     */
    public void setRequest(Settings settings) { this.settings = settings; if (settings != null && scene != null) settings.setScene(scene); }
    public Settings getSettings() { return settings; }

    public void setAutoStrategy(boolean autoStrategy) { this.autoStrategy = autoStrategy; }
    public void setAutoStrategyType(int autoStrategyType) { this.autoStrategyType = autoStrategyType; }
    public int getAutoStrategyType() { return autoStrategyType; }
    public void setAutoStrategyId(String autoStrategyId) { this.autoStrategyId = autoStrategyId; }
    public void setBidStrategy(boolean bidStrategy) { this.bidStrategy = bidStrategy; }

    public int getRetryCount() { return retryCount; }
    public boolean isPreloadEnabled() { return preloadEnabled; }
    public boolean isCacheEnabled() { return cacheEnabled; }

    /** State shared by the chains of one request: the layer whose ads are cached and the rounds run so far. */
    public static class Settings {
        private int cachedLayer;
        private int loopCount;

        public int getCachedLayer() { return cachedLayer; }
        public void setCachedLayer(int cachedLayer) { this.cachedLayer = cachedLayer; }
        public int getLoopCount() { return loopCount; }
        /**
         * Starts at 0 and only grows, by one per call; nothing in this class resets it.
         */
        public void updateLoopCount() { loopCount++; }

        /** The caller's request these chains answer, where the settings carry one (see ErrorListener). */
        public AdRequest3 getListener() { return null; }

        /**
         * Shared through the settings object, so chains holding the same Settings read the scene
         * last set by any of them.
         */
        private String scene;
        public String getScene() { return scene; }
        public void setScene(String scene) { this.scene = scene; }
    }

    /** The shared settings of a request together with its caller's request and time limit. */
    public static class ErrorListener extends Settings {
        /**
         * Returned both by getAdRequest and by the overridden getListener, so code holding only a
         * Settings reference gets this request here and null from a plain Settings.
         */
        private AdRequest3 adRequest;
        private long timeoutMillis;

        public void setAdRequest(AdRequest3 adRequest) { this.adRequest = adRequest; }
        public AdRequest3 getAdRequest() { return adRequest; }
        @Override
        public AdRequest3 getListener() { return adRequest; }
        public void setTimeoutMillis(long timeoutMillis) { this.timeoutMillis = timeoutMillis; }
        public long getTimeoutMillis() { return timeoutMillis; }
    }
}
