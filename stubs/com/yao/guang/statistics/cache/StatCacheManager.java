// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: StatCacheManager, the cache of
// statistics events waiting to be sent; nothing is sent here.
package com.yao.guang.statistics.cache;

import android.content.Context;

public class StatCacheManager {
    private static StatCacheManager instance;
    private static Context applicationContext;
    private Object loader;

    private StatCacheManager() {
    }

    public static synchronized StatCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatCacheManager();
            applicationContext = context.getApplicationContext();
        }
        return instance;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public void setLoader(Object loader) {
        this.loader = loader;
    }

    public void flush() {
    }
}
