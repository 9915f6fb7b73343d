/*
 * Hosts a DeskWebView and connects its feedback hooks to the app. When the web view signals it is
 * finished, an EventHelper is dispatched through EventDispatcher2. When it asks to report,
 * DeviceInfoReporter sends the prefix-only report for this activity. The setup is queued on the
 * view rather than run directly inside initData.
 */
package com.dalritro.pipi.wallpaper.act

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.mine.desk.DeskWebView
import unnamed.DeviceInfoReporter
import unnamed.EventDispatcher2
import unnamed.FeedbackCallback

class DeskAct : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_desk

    override fun initData() {
        super.initData()
        // post runs setupWebView from the view's message queue, after initData has returned.
        findViewById<DeskWebView>(R.id.mWebView).post { setupWebView(this) }
    }

    private fun setupWebView(act: DeskAct) {
        findViewById<DeskWebView>(R.id.mWebView).setupWebView(object : FeedbackCallback {
            override fun onFinish() {
                EventDispatcher2.dispatch(act, EventHelper())
            }

            override fun onReport() {
                DeviceInfoReporter.reportPrefixOnly(act)
            }
        })
    }

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, DeskAct::class.java))
        }
    }
}
