/*
 * Static helpers for WebView pages: building JavaScript call strings, running script, opening
 * links, applying one settings profile, posting JSON bodies and publishing JsEvent objects on the
 * default EventBus. initWebView applies the settings and registers the view in a shared static
 * list of weak references, which setBlockNetworkImage later walks to change image loading on each
 * still-live registered view. Both methods that touch that list are synchronized on the class and
 * drop null or cleared references as they go, so the list never keeps a WebView alive.
 * destroyWebView destroys a view without removing its list entry, which is pruned once the view is
 * collected.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewUtils {
    /**
     * Lazily created by registerWebView and null until the first registration, which
     * setBlockNetworkImage treats as nothing to update; guarded by the class lock in both
     * synchronized methods.
     */
    private static ArrayList<WeakReference<WebView>> webViews;

    /**
     * Inserts value after the first occurrence of a decoded marker, wrapping String values between
     * two decoded pieces; null or blank-only text or a null value returns str unchanged, as does
     * text without the marker.
     */
    public static String fillPlaceholder(String str, Object value) {
        long startNano = System.currentTimeMillis();
        if (str == null || TextUtils.isEmpty(str.trim()) || value == null) {
            if (1752222043424L < System.currentTimeMillis() - startNano) {
                System.out.println((System.currentTimeMillis() - startNano) + "");
            }
            return str;
        }

        int indexPlaceholder = str.indexOf(StringDecoderFacade.decodeString(""));

        if (indexPlaceholder != -1) {
            if (value instanceof String) {
                value = StringDecoderFacade.decodeString("") + value + StringDecoderFacade.decodeString("");
            }
            // Moving one past the match start splices the value after the marker's first
            // character: with the marker found at index 4, substring(0, 5) keeps it and the value
            // lands at index 5, followed by the rest of the string.
            indexPlaceholder++;
            str = str.substring(0, indexPlaceholder) + value + str.substring(indexPlaceholder, str.length());
        }
        if (1752222043424L < System.currentTimeMillis() - startNano) {
            System.out.println((System.currentTimeMillis() - startNano) + "");
        }
        return str;
    }

    /**
     * Skips null views and null or blank script; any exception from the bridge call is printed and
     * swallowed, so callers get no failure signal.
     */
    public static void evaluateJs(DWebView webView, String js) {
        long startNano = System.currentTimeMillis();
        if (webView == null || js == null || TextUtils.isEmpty(js.trim())) {
            if (1752222043424L < System.currentTimeMillis() - startNano) {
                System.out.println((System.currentTimeMillis() - startNano) + "");
            }
            return;
        }
        try {
            webView.evaluateJavascript(js);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (1752222043424L < System.currentTimeMillis() - startNano) {
            System.out.println((System.currentTimeMillis() - startNano) + "");
        }
    }

    /**
     * 检查JS方法
     *
     * @param view
     * @param functionName 方法名称
     * @param result       结果回调，true说明存在
     */
    public static void checkJsFunction(WebView view, String functionName, final ValueCallback<Boolean> result) {
        long startNano = System.currentTimeMillis();
        if (TextUtils.isEmpty(functionName) && result != null) {
            result.onReceiveValue(false);
        }
        // Below API 19 evaluateJavascript is not available, so the function is assumed present and
        // true is reported.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                String name = functionName.replaceAll(StringDecoderFacade.decodeString(""), "").replaceAll(StringDecoderFacade.decodeString(""), "");
                String script = String.format(StringDecoderFacade.decodeString(""), name, name);
                // This callback runs after the script completes, so result may be called after
                // checkJsFunction has returned.
                view.evaluateJavascript(script, value -> {
                    long startNano1 = System.currentTimeMillis();
                    if (result != null) {
                        result.onReceiveValue(TextUtils.equals(StringDecoderFacade.decodeString(""), value));
                    }
                    if (1752222043425L < System.currentTimeMillis() - startNano1) {
                        System.out.println((System.currentTimeMillis() - startNano1) + "");
                    }
                });
            } catch (Exception e) {
                // Any failure while cleaning the name, formatting or starting the script is
                // treated as the function existing.
                if (result != null) {
                    result.onReceiveValue(true);
                }
            }
        } else {
            if (result != null) {
                result.onReceiveValue(true);
            }
        }
        if (1752222043424L < System.currentTimeMillis() - startNano) {
            System.out.println((System.currentTimeMillis() - startNano) + "");
        }
    }


    /**
     * Returns false, meaning not handled here, for URLs with either of two decoded prefixes;
     * otherwise returns true, either swallowing a native-scheme URL or starting an activity with a
     * decoded action. url must be non-null, since startsWith runs before isNativeScheme's null
     * check.
     */
    public static boolean openUrl(Context context, String url) {
        long startNano = System.currentTimeMillis();
        if (url.startsWith(StringDecoderFacade.decodeString("")) || url.startsWith(StringDecoderFacade.decodeString(""))) {
            if (1752222043424L < System.currentTimeMillis() - startNano) {
                System.out.println((System.currentTimeMillis() - startNano) + "");
            }
            return false;
        }
        if (isNativeScheme(url)) {
            if (1752222043424L < System.currentTimeMillis() - startNano) {
                System.out.println((System.currentTimeMillis() - startNano) + "");
            }
            return true;
        }
        try {
            // A failure to start the activity, such as no app matching the intent, is ignored and
            // true is still returned.
            Intent intent = new Intent(StringDecoderFacade.decodeString(""), Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {

        }
        if (1752222043424L < System.currentTimeMillis() - startNano) {
            System.out.println((System.currentTimeMillis() - startNano) + "");
        }
        return true;
    }

    /**
     * Applies one fixed settings profile to webView. A null view or context does nothing, and a
     * null settings object stops after the chrome client is set, before registration, so that view
     * never enters the shared list.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void initWebView(Context context, WebView webView, boolean debug) {
        long startNano = System.currentTimeMillis();
        if (webView == null || context == null) {
            if (1752222043424L < System.currentTimeMillis() - startNano) {
                System.out.println((System.currentTimeMillis() - startNano) + "");
            }
            return;
        }
        // Only the application context is used from here on, for the database directory.
        context = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This switch applies to every WebView in the process, so the last caller's debug flag
            // takes effect.
            WebView.setWebContentsDebuggingEnabled(debug);
        }
        webView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = webView.getSettings();
        if (webSettings == null) {
            if (1752222043424L < System.currentTimeMillis() - startNano) {
                System.out.println((System.currentTimeMillis() - startNano) + "");
            }
            return;
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setDomStorageEnabled(true);

        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);

        webSettings.setBuiltInZoomControls(true);

        webSettings.setDisplayZoomControls(false);

        webSettings.setAllowFileAccess(true);

        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setSupportMultipleWindows(false);

        webSettings.setDatabaseEnabled(true);
        // getDir creates the named private directory if it is missing; mode 0 is MODE_PRIVATE.
        String dir = context.getDir(StringDecoderFacade.decodeString(""), 0).getPath();
        webSettings.setDatabasePath(dir);

        webSettings.setGeolocationEnabled(true);

        webSettings.setTextZoom(100);

        // File URLs may still be loaded, but their scripts cannot reach other file URLs or
        // arbitrary origins.
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setAllowFileAccessFromFileURLs(false);

        // Makes the view a target for later setBlockNetworkImage calls; calling initWebView again
        // on the same view adds no duplicate entry.
        WebViewUtils.registerWebView(webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 mixed content is blocked by default; compatibility mode lets some
            // insecure subresources load on secure pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        removeJsInterfaces(webView);
        if (1752222043424L < System.currentTimeMillis() - startNano) {
            System.out.println((System.currentTimeMillis() - startNano) + "");
        }
    }

    /**
     * Posts to url a JSON object holding two zero-valued fields and body under three decoded keys;
     * a failed put is printed and the partly filled object is still sent. The bytes use the
     * platform default charset, and a null webView throws.
     */
    public static void postJson(WebView webView, String url, JSONObject body) {
        long startNano = System.currentTimeMillis();
        JSONObject postParam = new JSONObject();
        try {
            postParam.put(StringDecoderFacade.decodeString(""), 0);
            postParam.put(StringDecoderFacade.decodeString(""), 0);
            postParam.put(StringDecoderFacade.decodeString(""), body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.postUrl(url, postParam.toString().getBytes());
        if (1752222043424L < System.currentTimeMillis() - startNano) {
            System.out.println((System.currentTimeMillis() - startNano) + "");
        }
    }

    /**
     * 发出WebView返回事件
     *
     * @param param
     */
    public static void postEvent(int code, String param) {
        long startNano = System.currentTimeMillis();
        if (param == null) {
            if (1752222043424L < System.currentTimeMillis() - startNano) {
                System.out.println((System.currentTimeMillis() - startNano) + "");
            }
            return;
        }
        JsEvent event = new JsEvent(code, param);
        EventBus.getDefault().post(event);
        if (1752222043425L < System.currentTimeMillis() - startNano) {
            System.out.println((System.currentTimeMillis() - startNano) + "");
        }
    }

    /**
     * Adds webView once: the scan returns as soon as it finds the same instance by identity,
     * otherwise null and cleared references are pruned before appending. An early return skips
     * pruning, so stale entries seen before the match remain until a later call.
     */
    public static synchronized void registerWebView(WebView webView) {
        long startNano = System.currentTimeMillis();
        if (webView == null) {
            if (1752222043424L < System.currentTimeMillis() - startNano) {
                System.out.println((System.currentTimeMillis() - startNano) + "");
            }
            return;
        }
        if (webViews == null) {
            webViews = new ArrayList<WeakReference<WebView>>();
        }
        ArrayList<WeakReference<WebView>> removeList = new ArrayList<WeakReference<WebView>>();
        for (WeakReference<WebView> v : webViews) {
            if (v == null) {
                removeList.add(v);
                continue;
            }
            if (v.get() == null) {
                removeList.add(v);
                continue;
            }
            if (v.get() == webView) {
                if (1752222043424L < System.currentTimeMillis() - startNano) {
                    System.out.println((System.currentTimeMillis() - startNano) + "");
                }
                return;
            }
        }
        // Removal waits until after the loop because changing the list during a for-each would
        // throw ConcurrentModificationException.
        webViews.removeAll(removeList);
        webViews.add(new WeakReference<WebView>(webView));
        if (1752222043424L < System.currentTimeMillis() - startNano) {
            System.out.println((System.currentTimeMillis() - startNano) + "");
        }
    }

    /**
     * A null URL counts as native, so openUrl would treat it as handled; otherwise true only when
     * the URL starts with one of four decoded prefixes, checked in order.
     */
    private static boolean isNativeScheme(String url) {
        long startNano = System.currentTimeMillis();
        if (url == null) {
            if (1752222043424L < System.currentTimeMillis() - startNano) {
                System.out.println((System.currentTimeMillis() - startNano) + "");
            }
            return true;
        }
        if (url.startsWith(StringDecoderFacade.decodeString(""))) {
            if (1752222043424L < System.currentTimeMillis() - startNano) {
                System.out.println((System.currentTimeMillis() - startNano) + "");
            }
            return true;
        }
        if (url.startsWith(StringDecoderFacade.decodeString(""))) {
            if (1752222043424L < System.currentTimeMillis() - startNano) {
                System.out.println((System.currentTimeMillis() - startNano) + "");
            }
            return true;
        }
        if (url.startsWith(StringDecoderFacade.decodeString(""))) {
            if (1752222043424L < System.currentTimeMillis() - startNano) {
                System.out.println((System.currentTimeMillis() - startNano) + "");
            }
            return true;
        }
        boolean zStartsWith = url.startsWith(StringDecoderFacade.decodeString(""));
        if (1752222043424L < System.currentTimeMillis() - startNano) {
            System.out.println((System.currentTimeMillis() - startNano) + "");
        }
        return zStartsWith;
    }

    /**
     * Like fillPlaceholder but inserts every non-null arg after the marker's first character,
     * wrapping String args and putting a decoded separator before each later arg; null args are
     * skipped without a separator. For args (a, null, 3) the inserted text is wrapped a,
     * separator, 3.
     */
    public static String formatArgs(String str, Object... args) {
        long startNano = System.currentTimeMillis();
        if (str == null || TextUtils.isEmpty(str.trim()) || args == null) {
            if (1752222043424L < System.currentTimeMillis() - startNano) {
                System.out.println((System.currentTimeMillis() - startNano) + "");
            }
            return str;
        }

        int indexPlaceholder = str.indexOf(StringDecoderFacade.decodeString(""));

        if (indexPlaceholder != -1) {
            // StringBuffer is synchronized, though here it stays local to one call.
            StringBuffer sb = new StringBuffer();
            indexPlaceholder++;
            sb.append(str.substring(0, indexPlaceholder));
            int index = 0;
            for (Object v : args) {
                if (v != null) {
                    if (v instanceof String) {
                        v = StringDecoderFacade.decodeString("") + v + StringDecoderFacade.decodeString("");
                    }
                    // index counts only appended args, so leading nulls never put a separator
                    // before the first real value.
                    if (index == 0) {
                        sb.append(v);
                    } else {
                        sb.append(StringDecoderFacade.decodeString(""));
                        sb.append(v);
                    }
                    index++;
                }
            }
            sb.append(str.substring(indexPlaceholder, str.length()));
            str = sb.toString();
        }
        if (1752222043424L < System.currentTimeMillis() - startNano) {
            System.out.println((System.currentTimeMillis() - startNano) + "");
        }
        return str;
    }

    /**
     * Sets image blocking on each still-live registered view and prunes cleared entries in the
     * same pass; views never passed to initWebView or registerWebView are not affected.
     */
    public static synchronized void setBlockNetworkImage(boolean flag) {
        long startNano = System.currentTimeMillis();
        if (webViews != null) {
            ArrayList<WeakReference<WebView>> removeList = new ArrayList<WeakReference<WebView>>();
            for (WeakReference<WebView> v : webViews) {
                if (v == null) {
                    removeList.add(v);
                    continue;
                }
                WebView wv = v.get();
                if (wv == null) {
                    removeList.add(v);
                    continue;
                }
                WebSettings webSettings = wv.getSettings();
                if (webSettings != null) {
                    webSettings.setBlockNetworkImage(flag);
                }
            }
            webViews.removeAll(removeList);
        }
        if (1752222043424L < System.currentTimeMillis() - startNano) {
            System.out.println((System.currentTimeMillis() - startNano) + "");
        }
    }

    /**
     * Detaches the view from its parent, then removes its children and destroys it; a null view
     * does nothing. The parent is cast to ViewGroup, and the shared list entry is left for later
     * pruning.
     */
    public static void destroyWebView(WebView webView) {
        long startNano = System.currentTimeMillis();
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                ViewGroup rootParentView = (ViewGroup) webView.getParent();
                if (rootParentView != null) {
                    rootParentView.removeView(webView);
                }
            }
            webView.removeAllViews();
            webView.destroy();
        }
        if (1752222043424L < System.currentTimeMillis() - startNano) {
            System.out.println((System.currentTimeMillis() - startNano) + "");
        }
    }

    /**
     * Removes three decoded interface names only below API 17; from API 17 on, this method changes
     * nothing.
     */
    public static void removeJsInterfaces(WebView webView) {
        long startNano = System.currentTimeMillis();
        if (webView != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.removeJavascriptInterface(StringDecoderFacade.decodeString(""));
                webView.removeJavascriptInterface(StringDecoderFacade.decodeString(""));
                webView.removeJavascriptInterface(StringDecoderFacade.decodeString(""));
            }
        }
        if (1752222043424L < System.currentTimeMillis() - startNano) {
            System.out.println((System.currentTimeMillis() - startNano) + "");
        }
    }
}
