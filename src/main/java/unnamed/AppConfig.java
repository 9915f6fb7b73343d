/*
 * Fixed constants for a release build, with debugging switched off.
 */
package unnamed;

/**
 * 应用配置类，包含项目常用配置常量
 */
public final class AppConfig {
    
    /**
     * 基础包名
     */
    public static final String BASE_PACKAGE = "com.dalritro.pipi.wallpaper.utils";
    
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";

}
