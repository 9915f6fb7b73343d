/*
 * A FrameLayout that inflates a layout holding a WebView and a no-network view, and, once
 * setupWebView is called, configures that WebView and loads a home URL chosen by AppHelper's
 * test-mode flag. setupWebView installs the settings, the page client, a JavaScript bridge wired
 * to the supplied FeedbackCallback, and a chrome client that opens popup windows as extra child
 * WebViews stacked in this layout. goBackIfPossible handles back navigation, so the host can fall
 * back to its own handling when the history is empty.
 */
package com.dalritro.pipi.wallpaper.mine.desk

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.layout_wallpaper_web_view.*
import unnamed.AppHelper
import unnamed.DeskWebViewClient
import unnamed.FeedbackCallback
import unnamed.FeedbackJsBridge
import unnamed.StringDecoderFacade

/**
 * @Description: 自定义WebView
 */
class DeskWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Resolved once when the view is built, so a later change of test mode does not change the URL
     * this view loads.
     */
    private val homeUrl = if (AppHelper.isTestMode()) {
        StringDecoderFacade.decodeString("")
    } else {
        StringDecoderFacade.decodeString("")
    }

    private var bridgeCallback: FeedbackCallback? = null

    init {
        addWebLayout()
    }

    private fun addWebLayout() {
        // Inflating with a null parent drops the layout root's own params, so addView gives it
        // FrameLayout's default params.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_wallpaper_web_view, null)
        addView(root)
    }


    /**
     * 关闭窗口
     */
    private fun closeActivity() {
        (getContext() as Activity).finish()
    }

    /**
     * Shared by the main WebView and each popup WebView so they behave alike; multiple-window
     * support plus automatic window opening is what lets a page's window.open reach
     * onCreateWindow.
     */
    private fun initWebSettings(settings: WebSettings) {
        // 设置与Js交互的权限
        settings.javaScriptEnabled = true
        // 设置允许JS弹窗
        settings.javaScriptCanOpenWindowsAutomatically = true
        // 适应内容大小
        settings.setUseWideViewPort(true)
        // 页面自适应手机屏幕
        settings.setLoadWithOverviewMode(true)
        // 支持缩放
        settings.setSupportZoom(true)
        // 启用内置缩放装置
        settings.setBuiltInZoomControls(true)
        // 不显示缩放按钮
        settings.setDisplayZoomControls(false)
        // 加载图片资源
        settings.loadsImagesAutomatically = true
        // 启动缓存
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        // 支持多窗体
        settings.setSupportMultipleWindows(true)
    }

    // 设置WebView
    fun setupWebView(callback: FeedbackCallback?) {
        bridgeCallback = callback

        val settings = seahorseWebview.settings
        initWebSettings(settings)

        seahorseWebview.webViewClient = DeskWebViewClient()

        // 监听页面窗口弹出事件
        seahorseWebview.webChromeClient = object : WebChromeClient() {
            // Returning true after sending the message hands the new WebView to the opener; the
            // popup sits over the main WebView because it is a later child of this FrameLayout.
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // 创建新的WebView作为弹出窗口
                val newWebView = WebView(context)
                initWebSettings(newWebView.settings)
                // Reusing this chrome client lets the popup open further popups and be closed
                // through onCloseWindow.
                newWebView.webChromeClient = this
                addView(newWebView)

                // 将新创建的WebView交给请求方
                val transport = resultMsg!!.obj as WebView.WebViewTransport
                transport.webView = newWebView
                // The transport is filled before sendToTarget, so the engine has a view to load
                // the new window into.
                resultMsg.sendToTarget()
                return true
            }

            // 网页关闭弹出窗口时移除并销毁它
            override fun onCloseWindow(window: WebView?) {
                // Detaching the popup first lets the main page underneath show again before the
                // popup is destroyed.
                removeView(window)
                window?.destroy()
            }

            // 处理网页的alert弹框
            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                //直接显示网页的alert内容
                AlertDialog.Builder(view!!.context)
                    .setMessage(message)
                    .setCancelable(true)
                    .show()
                // Confirming right away returns control to the script without waiting for the
                // dialog to be dismissed.
                result!!.confirm()

                //支持js中alert方法
                return true
            }
        }

        // Exposes the bridge to page scripts under a decoded name, with the same callback as its
        // listener.
        seahorseWebview.addJavascriptInterface(FeedbackJsBridge().apply {
            listener = callback
        }, StringDecoderFacade.decodeString(""))

        // Tapping the no-network view hides it and retries the home URL.
        clNoNetRoot.setOnClickListener {
            clNoNetRoot.visibility = GONE
            seahorseWebview.loadUrl(homeUrl)
        }
        seahorseWebview.loadUrl(homeUrl)

    }

    /**
     * 返回
     */
    fun goBackIfPossible(): Boolean {
        // Returns false when there is no history so the caller can handle back itself; the
        // no-network view is hidden first so it does not cover the previous page.
        return if (seahorseWebview.canGoBack()) {
            clNoNetRoot.visibility = GONE
            seahorseWebview.goBack()
            true
        } else false
    }

}
