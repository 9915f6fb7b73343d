/*
 * Opens one web address in a KuYinWebView, taken from the "url" extra that start puts on the
 * intent. When start gets no address, it uses the video-ringtone address from the config. Back
 * steps through the page's web history before it closes the page.
 */
package com.dalritro.pipi.wallpaper.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.ky.KuYinWebView
import unnamed.MainConfigHelper

/**
 * A page showing one web address in a [KuYinWebView]; by default the video-ringtone page of the app's config.
 */
class WebViewActivity : AppCompatActivity() {

    /**
     * Lazy, so the view is looked up only after setContentView has run in onCreate.
     */
    private val webView by lazy { findViewById<KuYinWebView<Any>>(R.id.kyWb) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<View>(R.id.imgBack).setOnClickListener { onBackPressed() }
        val url = intent.getStringExtra(EXTRA_URL)
        // A missing or empty address leaves the page blank.
        if (!url.isNullOrEmpty()) {
            webView.loadUrl(url)
        }
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        private const val EXTRA_URL = "url"

        /**
         * A null config address becomes "", so the page then opens blank.
         */
        fun start(context: Context, url: String = MainConfigHelper.getRingtoneConfig().videoRingtoneUrl ?: "") {
            val intent = Intent(context, WebViewActivity::class.java).putExtra(EXTRA_URL, url)
            // A context that is not an Activity, such as a service or the application, can only
            // start an activity in a new task.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Both open and openRingtonePage open the default config address.
         */
        fun open(context: Context) = start(context)

        fun openRingtonePage(context: Context) = start(context)
    }
}
