package unnamed;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): the sync of its config with the server, which this build has not. */
public final class ConfigSyncer {
    private static final ConfigSyncer INSTANCE = new ConfigSyncer();

    private ConfigSyncer() {
    }

    public static ConfigSyncer getInstance() {
        return INSTANCE;
    }

    public void sync() {
    }
}
