package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * What a loader pool answers to the scheduler: whether a loader may load, and how loads ended.
 */
public interface AdLoaderCallback {
    boolean shouldLoad(AdLoader loader);

    void onLoadResult(AdLoader loader, boolean showDirectly);

    void onLoadFailed(int count);

    int getLoadCount();

    String getChannelName();
}
