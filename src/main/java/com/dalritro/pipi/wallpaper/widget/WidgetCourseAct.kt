/*
 * Shows a help page in a WebView on a BaseActivity screen. initView sets the title and configures
 * the WebView, then loadPageUrl picks the test or release base URL from AppHelper.isTestMode and
 * appends pagePath. A WebJsBridge object is exposed to page scripts under jsInterfaceName, so the
 * page must call it by that name.
 */
package com.dalritro.pipi.wallpaper.widget

import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import kotlinx.android.synthetic.main.activity_widget_course.*
import unnamed.AppHelper
import unnamed.WebJsBridge
import unnamed.StringDecoderFacade

class WidgetCourseAct : BaseActivity() {

    var jsInterfaceName = StringDecoderFacade.decodeString("")

    var debugUrlBase = StringDecoderFacade.decodeString("")

    var releaseUrlBase = StringDecoderFacade.decodeString("")

    var pagePath = StringDecoderFacade.decodeString("")

    override fun getLayoutId(): Int {
        return R.layout.activity_widget_course
    }

    override fun initView() {
        super.initView()
        tvTitle.text = StringDecoderFacade.decodeString("")
        initWebView()
    }


    private fun initWebView() {
        mWebView.webChromeClient = WebChromeClient()
        // Remote debugging follows test mode; this static setting covers every WebView in the app,
        // not only this one.
        if (AppHelper.isTestMode()) {
            WebView.setWebContentsDebuggingEnabled(true)
        } else {
            WebView.setWebContentsDebuggingEnabled(false)
        }
        mWebView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            //设置 缓存模式
            setAppCacheEnabled(true)
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            //支持缩放
            setSupportZoom(true)
            //设置内置的缩放控件。若为false，则该WebView不可缩放
            builtInZoomControls = true
            //隐藏原生的缩放控件
            displayZoomControls = false
            //支持自动加载图片
            loadsImagesAutomatically = true

            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportMultipleWindows(false)
        }
        // Added after JavaScript is enabled; the object becomes visible to pages loaded after this
        // call.
        mWebView.addJavascriptInterface(WebJsBridge(), jsInterfaceName)
    }

    override fun loadPageUrl() {
        super.loadPageUrl()
        // Only the base differs between modes; pagePath is appended unchanged.
        var pageUrl = ""
        if (AppHelper.isTestMode()) {
            pageUrl = debugUrlBase + pagePath
        } else {
            pageUrl = releaseUrlBase + pagePath
        }
        mWebView.loadUrl(pageUrl)
    }


    override fun initEvent() {
        super.initEvent()
    }

}
