package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** The splash ad's view: the slot's container itself, which takes the ad's clicks; destroyed with its loader. */
public class SplashView extends BaseAdView {

    public SplashView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return container;
    }

    @Override
    public View getAdRootView() {
        return container;
    }

    public void destroy() {
        release();
    }
}
