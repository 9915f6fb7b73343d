package unnamed;

import android.content.Context;

/** A handler of a launch request (JSON naming an action and its parameters), such as WebPageOpener. */
public abstract class UrlHandler {
    /** Opens what the request asks for; true when this handler took it. */
    public abstract boolean openWebPage(Context context, String json);
}
