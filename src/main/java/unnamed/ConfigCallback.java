package unnamed;

/** Gets the SDK core's remote config (RemoteConfigManager.requestConfig), or one with a failure code. */
public interface ConfigCallback {
    void onConfig(AdErrorInfo config);
}
