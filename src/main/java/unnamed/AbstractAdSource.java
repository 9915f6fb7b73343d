package unnamed;

import android.content.Context;

/** The base of an ad network's request helper: holds the app context and names its ad source. */
public abstract class AbstractAdSource {
    protected final Context context;

    protected AbstractAdSource(Context context) {
        this.context = context;
    }

    public abstract String getAdSourceName();
}
