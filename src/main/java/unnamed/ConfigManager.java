/*
 * Holds one process-wide ConfigManager built around a GlobalConfigLoader bound to the application
 * context, and forwards config requests to it. fetchConfig turns the loader's raw response into an
 * AdConfig through fastjson before calling the callback, while refreshConfig hands the loader's
 * config straight through. A static loading flag is raised when a refresh starts and lowered in
 * either refresh callback, so isLoading reports whether a refresh is still outstanding. Every
 * method also times itself and prints the elapsed milliseconds only when they pass a fixed
 * threshold.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;

public class ConfigManager {

    private static final String TAG = "q11";
    private final GlobalConfigLoader repository;
    private static volatile ConfigManager instance;
    /**
     * Static, so it is shared through the single instance; refreshConfig sets it and both of its
     * callbacks clear it.
     */
    private static boolean loading = false;

    /**
     * Only the application context is kept, so the singleton does not hold the caller's own
     * context, such as an Activity.
     */
    private ConfigManager(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.repository =  new GlobalConfigLoader(applicationContext);
    }

    public static boolean isLoading(){
        long start = System.currentTimeMillis();
        boolean var =loading;
        long time= (System.currentTimeMillis() - start);
        if(time>1752222043020L){
            System.out.println(time+"ms)");

        }
        return var;
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check skip the lock once
     * the instance exists, and the second check inside the lock stops two racing threads from each
     * building one. The context argument is used only by the call that creates the instance.
     */
    public static ConfigManager getInstance(Context context) {
        long start = System.currentTimeMillis();
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager(context);
                }
            }
        }
        ConfigManager var =instance;
        long time= (System.currentTimeMillis() - start);
        if(time>1752222043020L){
            System.out.println(time+"ms)");

        }
        return var;
    }

    public void fetchConfig(BidCallback2<AdConfig> callback) {
        long start = System.currentTimeMillis();
        repository.postGlobalConfig(
                response -> {
        long start1 = System.currentTimeMillis();
                    // The response is read as text and parsed into AdConfig, so callers get a
                    // typed object instead of raw JSON.
                    AdConfig config = JSON.parseObject(response.toString(), AdConfig.class);
                    callback.onSuccess(config);
        long time1= (System.currentTimeMillis() - start1);
        if(time1>1752222043020L){
            System.out.println(time1+"ms)");

        }
                },
                error -> {
        long start2 = System.currentTimeMillis();
                    callback.onFail(error.getMessage());
        long time2= (System.currentTimeMillis() - start2);
        if(time2>1752222043020L){
            System.out.println(time2+"ms)");

        }
                }
        );
        long time= (System.currentTimeMillis() - start);
        if(time>1752222043020L){
            System.out.println(time+"ms)");

        }
    }
    public void refreshConfig(BidCallback2<AdConfig> callback) {
        long start = System.currentTimeMillis();

        // Raised before the loader call, so a callback that runs at once clears it afterwards
        // instead of having its reset overwritten.
        loading = true;

        repository.refreshGlobalConfig(
                config -> {
                    loading = false;
                    callback.onSuccess(config);
                },
                error -> {
        long start1 = System.currentTimeMillis();
                    loading = false;
                    callback.onFail(error.getMessage());
        long time1= (System.currentTimeMillis() - start1);
        if(time1>1752222043020L){
            System.out.println(time1+"ms)");

        }
                }
        );
        long time= (System.currentTimeMillis() - start);
        if(time>1752222043020L){
            System.out.println(time+"ms)");

        }
    }
}
