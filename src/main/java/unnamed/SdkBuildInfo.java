package unnamed;

/**
 * SDK构建信息类
 *
 * 包含SDK/广告源的基本构建信息，如包名、版本和构建类型等。
 */
public final class SdkBuildInfo {
  /** 是否为调试版本 */
  public static final boolean DEBUG = false;

  /** 广告源包名 */
  public static final String SOURCE_PACKAGE = "com.yao.guang.adsource.kuaishousource";

  /** 版本代码 */
  public static final int VERSION_CODE = 30930;

  /** 版本名称 */
  public static final String VERSION_NAME = "3.9.3.0";

  /** 构建类型 */
  public static final String BUILD_TYPE = "release";
}
