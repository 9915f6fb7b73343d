package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/** The render view of an interstitial (interaction) native ad: a {@link BaseAdView} with a countdown. */
public abstract class BaseInteractionAdView extends BaseAdView {

    public BaseInteractionAdView(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    /** Shows [ad] in this view. */
    public void bind(AdWrapper<?> ad) {
        setNativeDate(ad);
    }

    public TextView getCountdownView() {
        return null;
    }
}
