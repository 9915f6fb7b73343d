package unnamed;

import android.view.View;

/** A view that renders a native ad ({@link BaseAdView}), as an ad position's render creator makes it. */
public interface AdResult {
    /** The view that takes the ad's clicks. */
    View getAdRootView();
}
