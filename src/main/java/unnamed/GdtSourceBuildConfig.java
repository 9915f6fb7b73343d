/*
 * Build constants of the GDT ad source module: its SDK version name and code, build type, package
 * name and a debug flag that is off.
 */
package unnamed;

public final class GdtSourceBuildConfig {
    public static final String SDK_VERSION_NAME = "3.9.3.1";
    public static final int VERSION_CODE = 30931;
    public static final String BUILD_TYPE = "release";
    // 广点通广告源包名
    public static final String GDT_SOURCE_PACKAGE = "com.yao.guang.adsource.gdtsource";
    public static final boolean DEBUG_MODE = false;
}
