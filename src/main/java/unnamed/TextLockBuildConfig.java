package unnamed;

/**
 * The build time configuration for this module.
 *
 */
public final class TextLockBuildConfig {

    /**
     * The application id.
     */
    public static final String APPLICATION_ID = "com.example.wallpaper.textlock";

    /**
     * The kind of this build.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * Whether this is a debug build.
     */
    public static final boolean DEBUG = false;
}
