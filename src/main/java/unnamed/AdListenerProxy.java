package unnamed;

/**
 * Hands a native ad's events on to the slot's listener (the Baidu feed loaders set one on their ad wrapper
 * when the ad is shown). onEvent()/onError() are the show hook the loaders override, under both their names.
 */
public class AdListenerProxy implements AdListener {
    protected final AdListener delegate;
    protected final Object extra;

    public AdListenerProxy(AdListener delegate, Object extra) {
        this.delegate = delegate;
        this.extra = extra;
    }

    public void onEvent() {
        onError();
    }

    public void onError() {
        if (delegate != null) delegate.onAdShowed();
    }

    @Override
    public void onAdShowed() {
        onEvent();
    }

    @Override
    public void onAdClicked() {
        if (delegate != null) delegate.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        if (delegate != null) delegate.onAdClosed();
    }

    @Override
    public void onAdFailed(String error) {
        if (delegate != null) delegate.onAdFailed(error);
    }
}
