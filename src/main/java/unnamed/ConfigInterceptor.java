package unnamed;

/** Lets the host app decide whether a fetched config is switched on (AdConfig2.getConfigInterceptor). */
public interface ConfigInterceptor {
    void intercept(AdErrorInfo config, Callback callback);

    void intercept(ConfigResult result, Callback callback);

    interface Callback {
        void onResult(boolean enabled);
    }
}
