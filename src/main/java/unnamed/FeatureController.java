package unnamed;

/** Switches the SDK core features of a start setting off when the remote config turns the SDK off. */
public final class FeatureController {
    private final AdConfig2 config;

    private FeatureController(AdConfig2 config) {
        this.config = config;
    }

    public static FeatureController getInstance(AdConfig2 config) {
        return new FeatureController(config);
    }

    public void disable() {
        if (config != null) config.setFeaturesDisabled(true);
    }
}
