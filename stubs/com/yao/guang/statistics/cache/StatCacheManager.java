// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: StatCacheManager, the cache of
// statistics events waiting to be sent. Its first getInstance keeps the app's context (the stats database's,
// StatDatabaseHolder) and makes the StatHandler that keeps each tracked event in that database; nothing is sent here.
package com.yao.guang.statistics.cache;

import android.content.Context;

import org.json.JSONObject;

import unnamed.StatHandler;

public class StatCacheManager {
    private static StatCacheManager instance;
    private static Context applicationContext;
    private Object loader;
    private StatHandler handler;

    private StatCacheManager() {
    }

    public static synchronized StatCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatCacheManager();
            applicationContext = context.getApplicationContext();
            instance.handler = new StatHandler(null, null);
        }
        return instance;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public void setLoader(Object loader) {
        this.loader = loader;
    }

    /** Keeps an event (its name and fields) in the stats database until it is sent. */
    public void track(String eventName, JSONObject params) {
        handler.sendStatAsync(eventName, params);
    }

    public void flush() {
    }
}
