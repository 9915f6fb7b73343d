/*
 * Callback receiving an ad response paired with an AdLoader.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public interface LoaderCallback {


    void onLoaderResult(AdResponseData adResponse, AdLoader AdLoader);


}
