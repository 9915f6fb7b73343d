/*
 * A RelativeLayout that inflates a WebView and sets it up for JavaScript, DOM storage and cookies,
 * including third-party ones, over a transparent background. The init steps run in order: the
 * layout must be inflated first, because setup and key handling use mWebView from that layout. The
 * back key steps back through the page history when there is one and consumes the event; otherwise
 * the event passes on. loadUrl sends one extra header whose value is the URL itself.
 * addJsInterface exposes a Kotlin object to page scripts under a given name.
 */
package com.dalritro.pipi.wallpaper.ky

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.annotation.NonNull
import androidx.core.view.ViewCompat
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.layout_kuyin_web_view.view.*
import unnamed.AppHelper
import unnamed.StringDecoderFacade

class KuYinWebView<E> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs),
    View.OnKeyListener, ViewCompat.OnUnhandledKeyEventListenerCompat {

    init {
        inflateLayout()
        setupWebView()
        registerKeyListener()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_kuyin_web_view,this)
    }

    private fun setupWebView() {
        mWebView.setBackgroundColor(Color.TRANSPARENT)
        // The transparent colour alone can leave the background drawable visible, so its alpha is
        // also set to 0.
        mWebView.background.alpha = 0
        mWebView.webViewClient = createWebViewClient()
        mWebView.webChromeClient = createChromeClient()
        // Starts at 100 percent scale before the wide-viewport and overview settings take effect.
        mWebView.setInitialScale(100);
        configureSettings(mWebView.settings)
        //开启cookie
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookies are turned on for this WebView only.
        cookieManager.setAcceptThirdPartyCookies(mWebView, true)
        // Gives the WebView focus so that key events reach it.
        mWebView.requestFocus()

        // Remote debugging of page contents is on only when AppHelper reports test mode.
        WebView.setWebContentsDebuggingEnabled(AppHelper.isTestMode())
    }

    private fun registerKeyListener() {
        // On API 28 and above, back presses reach this view only if nothing else handled them;
        // older versions use an OnKeyListener, which fires only while this view has focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ViewCompat.addOnUnhandledKeyEventListener(this, this)
        } else {
            setOnKeyListener(this)
        }
    }

    private fun configureSettings(settings: WebSettings) {
        settings.run {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            setSupportMultipleWindows(true)
        }
    }

    private fun createWebViewClient(): WebViewClient = WebViewClient()

    private fun createChromeClient(): WebChromeClient = WebChromeClient()

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return handleBackKey(event)
    }

    override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
        return handleBackKey(event)
    }

    private fun handleBackKey(event: KeyEvent?): Boolean {
        // Consumes the event only for the back key when there is history; any other key, or back
        // on the first page, returns false so the host can handle it.
        return if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack()
            true
        } else false
    }

    /**
     * Returns false when mWebView is null.
     */
    fun canGoBack() = mWebView?.canGoBack() == true

    fun goBack() {
        mWebView?.goBack()
    }

    fun loadUrl(url: String) {
        val additionalHttpHeaders = HashMap<String, String>()
            .also {
                // The header name is decoded at run time, and its value is the URL being loaded.
                it[StringDecoderFacade.decodeString("")] = url
            }
        mWebView?.loadUrl(url, additionalHttpHeaders)
    }

    /**
     * Page JavaScript can then reach the object's exposed methods through the global name given.
     */
    @SuppressLint("JavascriptInterface")
    fun <T> addJsInterface(@NonNull moudle: Any, @NonNull name: String) {
        mWebView.addJavascriptInterface(moudle, name)
    }
}
