package unnamed;

/**
 * 开屏广告
 *
 */
public interface SplashAdApi extends AdContract {

}
