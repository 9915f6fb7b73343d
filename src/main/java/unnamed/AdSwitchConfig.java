package unnamed;

/** The ad switches of this run: whether the cache's presence check counts only its loaders that are still available (sampling). */
public final class AdSwitchConfig {
    private static final AdSwitchConfig INSTANCE = new AdSwitchConfig();
    private volatile boolean samplingEnabled;

    public static AdSwitchConfig getInstance() { return INSTANCE; }

    public boolean isSamplingEnabled() { return samplingEnabled; }

    public void setSamplingEnabled(boolean enabled) { this.samplingEnabled = enabled; }
}
