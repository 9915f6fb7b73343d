package unnamed;

/** A feature the SDK core's config may switch on (AppCore.isSupported). */
public enum FeatureType {
    WIDGET
}
