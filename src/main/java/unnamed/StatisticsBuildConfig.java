/*
 * The statistics module's build constants: a release build with debug off, its application id, and
 * its version name and code.
 */
package unnamed;

public final class StatisticsBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yao.guang.statistics";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.10.0.3";
  public static final int VERSION_CODE = 31003;
}
