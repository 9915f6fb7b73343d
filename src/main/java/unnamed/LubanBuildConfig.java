/*
 * Compile-time constants for a release, non-debug build of this package.
 */
package unnamed;

public final class LubanBuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String LUBAN_PACKAGE_NAME = "top.zibin.luban";
}
