/*
 * Shows a preview and coloured description for one home-screen widget type and lets the user add
 * it to the launcher. The type number and title come from intent extras in initArguments or
 * onNewIntent, and refreshContent redraws the title, preview image and text from them.
 * setupWidgetAction either asks the launcher to pin the widget directly or opens the tutorial
 * screen. When a pin succeeds, the launcher sends a broadcast; the nested receiver, registered in
 * initArguments and unregistered in onDestroy, turns it into a toast and a tracking event.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.main.MainActivity

import unnamed.EventTracker
import unnamed.StringDecoderFacade

class WidgetDetailActivity : BaseActivity() {
    /**
     * Read from the launching intent and placed into the pin-success broadcast, so the receiver
     * can report which widget was added.
     */
    var widgetTitle: String = ""
    /**
     * Widget kind from 1 to 9; it picks both the preview image and the AppWidget provider class,
     * and is 0 when the extra is absent.
     */
    var widgetType = 0
    /**
     * One instance per activity, so the same object goes to registerReceiver and
     * unregisterReceiver.
     */
    private val widgetReceiver = AppWidgetBroadcastReceiver()

    companion object {
        // The PendingIntent in requestPinWidget and the IntentFilter in initArguments must both
        // use this action, or the success broadcast is never received.
        private val ACTION_PIN_WIDGET = StringDecoderFacade.decode("")
        @JvmField
        val EXTRA_TITLE = StringDecoderFacade.decode("")
        @JvmField
        val EXTRA_WIDGET_TYPE = StringDecoderFacade.decode("")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_widget_detail
    }

    override fun initArguments() {
        super.initArguments()
        widgetType = intent.getIntExtra(EXTRA_WIDGET_TYPE, 0)
        widgetTitle = intent.getStringExtra(EXTRA_TITLE) ?: StringDecoderFacade.decode("")
//        加载广播
        val intentFilter = IntentFilter().apply {
            addAction(ACTION_PIN_WIDGET)
        }
        registerReceiver(widgetReceiver, intentFilter)
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<LinearLayout>(R.id.llBackTitle).setOnClickListener {
            openMainActivity()
        }
        findViewById<TextView>(R.id.tvSetWidget).setOnClickListener {
            onSetWidgetClick()
        }
    }

    override fun refreshContent() {
        super.refreshContent()
        // Also runs from onNewIntent, so each newly delivered widget is tracked again with its own
        // title.
        EventTracker.track(
            StringDecoderFacade.decode(""), EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                null,
                StringDecoderFacade.decode(""),
                widgetTitle
            )
        )

//        标题
        findViewById<TextView>(R.id.tvTitle).text = widgetTitle
//        加载图片
        refreshPreviewImage()
//        加载文字
        bindSpannedText()
    }

    /**
     *加载图片
     */
    private fun refreshPreviewImage() {
        // Types outside 1 to 9, including the default 0, match no branch and leave the layout's
        // image as it was.
        when (widgetType) {
            1 -> {
                findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_sim)
            }
            2 -> {
                findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x4_simple)
            }
            3 -> {
                findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_tech)
            }
            4 -> {
                findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x4_tech)
            }
            5 -> {
                findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_two_2)
            }
            6 -> {
                findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x4_two_1)
            }
            7 -> {
                findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_clock_1)
            }
            8 -> {
                findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_calander)
            }
            9 -> {
                findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_scan)
            }
        }
    }

    /**
     * 设置带颜色的说明文字
     */
    private fun bindSpannedText() {
        // setForegroundColor colours only the segment appended just before it, so only the second
        // of the three pieces is coloured; create writes the result into the view.
        SpanUtils.with(findViewById(R.id.tv2))
            .append(StringDecoderFacade.decode(""))
            .append(StringDecoderFacade.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoderFacade.decode("")))
            .append(StringDecoderFacade.decode(""))
            .create()
        // Here the colour applies to the app name alone, not to the leading text.
        SpanUtils.with(findViewById(R.id.tv4))
            .append(StringDecoderFacade.decode(""))
            .append(resources.getString(R.string.app_name))
            .setForegroundColor(Color.parseColor(StringDecoderFacade.decode("")))
            .create()
    }

    private fun onSetWidgetClick() {}

    /**
     *按机型添加组件或打开教程
     */
    private fun setupWidgetAction() {
//        安卓8以下，没有widget
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
//            华为、oppo等机型直接请求添加组件
            if (RomUtils.isHuawei() || RomUtils.isOppo() || StringDecoderFacade.decode("") == RomUtils.getRomInfo().name) {
                // Pinning needs Android 8.0 (API 26); on Huawei, Oppo or the one other ROM name
                // checked above the launcher is asked directly, and on all other devices or older
                // systems the tutorial is shown.
                requestPinWidget()
            } else {
                openCourseActivity()
            }
        } else {
            openCourseActivity()
        }
    }

    /**
     *请求把组件固定到桌面
     */
    private fun requestPinWidget() {
        // Checked again because isRequestPinAppWidgetSupported and requestPinAppWidget exist only
        // from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val widgetManger = getSystemService(AppWidgetManager::class.java)
//            创建组件
            val componentName = when (widgetType) {
                // Example: type 5 pins AppWidget5; an unknown type falls back to AppWidget1, while
                // the preview stays unchanged.
                1 -> ComponentName(this, AppWidget1::class.java)
                2 -> ComponentName(this, AppWidget2::class.java)
                3 -> ComponentName(this, AppWidget3::class.java)
                4 -> ComponentName(this, AppWidget4::class.java)
                5 -> ComponentName(this, AppWidget5::class.java)
                6 -> ComponentName(this, AppWidget6::class.java)
                7 -> ComponentName(this, AppWidget7::class.java)
                8 -> ComponentName(this, AppWidget8::class.java)
                9 -> ComponentName(this, AppWidget9::class.java)
                else -> ComponentName(this, AppWidget1::class.java)
            }
            // If the launcher cannot pin, no callback is built and the let block below skips the
            // request, so nothing happens.
            val isRequestPinSupported = widgetManger.isRequestPinAppWidgetSupported
            val successCallBack = if (isRequestPinSupported) {
                // The intent names no component, only the action, so it is delivered by action
                // match to the receiver registered in initArguments.
                val intent = Intent()
                    .apply {
                        action = ACTION_PIN_WIDGET
                        putExtra(StringDecoderFacade.decode(""), widgetTitle)
                    }
                // The fixed request code 20001 with FLAG_UPDATE_CURRENT reuses one PendingIntent
                // and replaces its extras, so a later request carries the newest title.
                PendingIntent.getBroadcast(
                    this, 20001,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                null
            }
//                进行添加
            successCallBack?.let {
                // The launcher shows its own confirmation; the callback is sent only once the
                // widget is actually pinned.
                widgetManger.requestPinAppWidget(
                    componentName, null,
                    successCallBack
                )
            }
        }
    }

    /**
     *打开组件教程
     */
    private fun openCourseActivity() {
        startActivity(Intent(this, WidgetCourseAct::class.java))
    }

    /**
     *返回按键
     */
    private fun openMainActivity() {
        // Both the title bar and the back key land here, restarting MainActivity and finishing
        // this screen.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent resets to type 0, which leaves the preview unchanged and would pin
        // AppWidget1.
        widgetType = intent?.getIntExtra(EXTRA_WIDGET_TYPE, 0) ?: 0
        widgetTitle = intent?.getStringExtra(EXTRA_TITLE) ?: StringDecoderFacade.decode("")
        refreshContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Must stay paired with the registration in initArguments; unregistering a receiver that
        // was never registered throws.
        unregisterReceiver(widgetReceiver)
    }

    override fun onBackPressed() {
        // super is not called, so the default back behaviour is replaced entirely.
        openMainActivity()
    }

    class AppWidgetBroadcastReceiver : BroadcastReceiver() {
        /**
         * Runs on the main thread when the pin-success broadcast arrives; the title falls back to
         * an empty string if the extra is missing.
         */
        override fun onReceive(context: Context, intent: Intent) {
            ToastUtils.showShort(StringDecoderFacade.decode(""))
            val title = intent.getStringExtra(StringDecoderFacade.decode(""))
                ?: ""
            EventTracker.track(
                StringDecoderFacade.decode(""), EventTracker.buildEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    title
                )
            )
        }

    }

}
