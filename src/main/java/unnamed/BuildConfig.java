package unnamed;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yao.guang.adsource.csjsource";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 30930;
  public static final String VERSION_NAME = "3.9.3.0";
}
