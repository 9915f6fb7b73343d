package unnamed;

/** The host app's ids a stats report carries (a service of ServiceLocator; none is registered in this app). */
public interface ConfigItem3 {
    String getChannelCode();

    String getSDKVersionCode();
}
