package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Hands a view's calls on to the one it wraps: a {@link TextProvider} (its text view and count) or an
 * {@link AdResult} (its click-taking root view), as the bidding loaders wrap the views they are given.
 */
public class BaseTextProvider implements AdResult, TextProvider {
    private final TextProvider textDelegate;
    private final AdResult resultDelegate;

    public BaseTextProvider(TextProvider delegate) {
        this.textDelegate = delegate;
        this.resultDelegate = delegate instanceof AdResult ? (AdResult) delegate : null;
    }

    public BaseTextProvider(AdResult delegate) {
        this.resultDelegate = delegate;
        this.textDelegate = delegate instanceof TextProvider ? (TextProvider) delegate : null;
    }

    @Override
    public View getAdRootView() {
        return resultDelegate == null ? null : resultDelegate.getAdRootView();
    }

    @Override
    public TextView getTextView() {
        return textDelegate == null ? null : textDelegate.getTextView();
    }

    @Override
    public void setCount(int count) {
        if (textDelegate != null) {
            textDelegate.setCount(count);
        }
    }
}
