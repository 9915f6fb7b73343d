/*
 * RelativeLayout around a WebView inflated from a layout, set up for JavaScript, zoom and multiple
 * windows, that sends the Back key to the page history. The init order matters: initViews must run
 * first, because setupWebView works on webView and silently skips if it is still null. Keys arrive
 * through an unhandled-key listener on API 28 and up, or through an OnKeyListener before that, and
 * both call handleBackKey. The public methods forward to the inner WebView and do nothing when it
 * is absent.
 */
package com.dalritro.pipi.wallpaper.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import com.dalritro.pipi.wallpaper.R
import unnamed.AppHelper

class SmartWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? =null,
) : RelativeLayout(context, attrs), View.OnKeyListener, ViewCompat.OnUnhandledKeyEventListenerCompat {


    /**
     * Assigned in initViews from R.id.wb; if it stays null, setup and every forwarding method
     * below are no-ops.
     */
    var webView : WebView ?= null
    init {
        initViews()
        setupWebView()
        registerKeyListener()
    }


    private fun createChromeClient() : WebChromeClient = WebChromeClient()

    private fun registerKeyListener() {
        // Unhandled-key listeners exist only from API 28, so older versions fall back to
        // setOnKeyListener on this layout.
        if (Build.VERSION.SDK_INT >= 28) {
            ViewCompat.addOnUnhandledKeyEventListener(this, this)
        } else {
            this.setOnKeyListener(this)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView?.apply {
            webViewClient = createWebViewClient()
            webChromeClient = createChromeClient()
            configureSettings(settings)

            // This static call applies to every WebView in the process, so content debugging is on
            // only in test mode.
            WebView.setWebContentsDebuggingEnabled(AppHelper.isTestMode())

        }

    }

    private fun configureSettings(settings: WebSettings) {
        settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            // Pinch zoom works while the on-screen zoom buttons stay hidden.
            displayZoomControls = false
            loadsImagesAutomatically = true
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportMultipleWindows(true)
        }

    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_smart_web_view, this)
        this.webView = findViewById(R.id.wb)
    }

    private fun handleBackKey(event: KeyEvent?): Boolean {
        // Non-Back keys and null events return false, so other handlers still get them.
        if (event == null || event.keyCode != KeyEvent.KEYCODE_BACK) return false
        // With no history, Back stays unhandled and passes on to the host.
        if (!canGoBack()) return false

        // Both DOWN and UP are consumed, but navigation happens only on UP, so one press moves
        // back exactly one page.
        if (event.action == KeyEvent.ACTION_UP) goBack()
        return true
    }

    private fun createWebViewClient(): WebViewClient = WebViewClient()

    /** API < 28 处理 KeyEvent */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean = handleBackKey(event)

    /** API ≥ 28 处理 KeyEvent */
    override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean = handleBackKey(event)

    /** 显式提供 goBack 方法 */
    fun goBack() {
        webView?.goBack()
    }

    /** 显式提供 canGoBack 方法 */
    fun canGoBack() : Boolean {
       // False when webView is null.
       return  webView?.canGoBack()?:false
    }

    /** 加载 URL 方法 */
    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    /** 支持动态添加 jsi */
    @SuppressLint("JavascriptInterface")
    fun <T : Any> addJavascriptInterface(jsi: T, name: String) {
        // The object's @JavascriptInterface methods become callable from page scripts under the
        // given name.
        webView?.addJavascriptInterface(jsi, name)
    }

}
