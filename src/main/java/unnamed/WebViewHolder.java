/*
 * Holds the context strongly but the WebView and callback weakly, so this holder alone keeps
 * neither of those two alive. release sets isDestroyed and drops all three references.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewHolder {
    private static final String logTag = StringDecoderFacade.decodeString("");
    public Context context;
    public WeakReference<WebView> webViewRef;
    public WeakReference<WebViewCallback> callbackRef;
    public boolean isDestroyed = false;

    public WebViewHolder(Context context, WebView webView, WebViewCallback cb) {
        this.context = context;
        this.webViewRef = new WeakReference<>(webView);
        this.callbackRef = new WeakReference<>(cb);
    }

    public void release() {
        isDestroyed = true;
        // Null checks let release run more than once without failing.
        if (webViewRef != null) {
            webViewRef.clear();
            webViewRef = null;
        }
        if (callbackRef != null) {
            callbackRef.clear();
            callbackRef = null;
        }
        context = null;
    }

    public WebView getWebView() {
        // Returns null after release or once the WebView has been collected.
        return webViewRef != null ? webViewRef.get() : null;
    }

    public WebViewCallback getCallback() {
        return callbackRef != null ? callbackRef.get() : null;
    }
}
