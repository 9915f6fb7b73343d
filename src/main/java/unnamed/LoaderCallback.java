package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public interface LoaderCallback {


    void onLoaderResult(AdPositionConfig2 adPositionConfig2, AdLoader AdLoader);


}
