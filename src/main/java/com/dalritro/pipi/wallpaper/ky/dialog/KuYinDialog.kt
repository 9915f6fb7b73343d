/*
 * Shows a full-screen popup whose layout holds a KuYinWebView, loads a URL built from decoded text
 * plus the app key and device id, and attaches a KuYinJsInject bridge under a decoded name. The
 * page talks back through two listener calls. close() dismisses the popup. subscribeResult()
 * passes a JSON string to handleResult, which dismisses the popup, parses the string into a
 * ResultBean and turns its result field into a cancel, success or fail call on the KuYinCallback.
 * Tracking events are sent when the popup is shown and when it is dismissed.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.app.Activity
import com.blankj.utilcode.util.GsonUtils
import com.pipi.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.ky.KuYinJsInject
import com.dalritro.pipi.wallpaper.ky.KuYinWebView
import com.dalritro.pipi.wallpaper.ky.ResultBean
import unnamed.AppHelper
import unnamed.EventTracker
import unnamed.KuYinCallback
import unnamed.KuYinJsListener
import unnamed.PageReporter
import unnamed.StringDecoderFacade

class KuYinDialog(activity: Activity, kuYinCallback: KuYinCallback)
    : BaseFullScreenPopupView(activity) {

    var activity: Activity

    var kuYinCallback: KuYinCallback

    /**
     * The URL is built lazily, on first read in onCreate, and then kept. Both branches end with
     * getCustomUUID(), so with app key "abc" and device id "d1" the URL ends in "abc_d1".
     */
    val url: String by lazy {
        if (AppHelper.isTestMode()) {
            StringDecoderFacade.decodeString("") + getCustomUUID()

        } else {
            StringDecoderFacade.decodeString("") + getCustomUUID()
        }
    }

    init {
        this.activity = activity
        this.kuYinCallback = kuYinCallback
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ku_yin
    }

    override fun onCreate() {
        super.onCreate()

        Tag.logAndToast(StringDecoderFacade.decodeString("") + url)
        // The same view is looked up by id for both the load and the bridge setup. The bridge
        // object sends page calls to the listener below.
        findViewById<KuYinWebView<Any>>(R.id.kyWb).loadUrl(url)
        findViewById<KuYinWebView<Any>>(R.id.kyWb).addJsInterface<Any>(KuYinJsInject().apply {
            setListener(object : KuYinJsListener {
                override fun close() {
                    // runOnMain moves the dismiss onto the main thread before the popup view is
                    // touched.
                    runOnMain { closeDialog() }
                }

                override fun subscribeResult(string: String) {
                    Tag.logAndToast(StringDecoderFacade.decodeString("") + string)
                    // The raw result is logged first, then handled on the main thread, because
                    // handling dismisses the popup and calls the callback.
                    runOnMain { handleResult(string) }
                }
            })
        }, StringDecoderFacade.decodeString(""))

        showDebugInfo()

    }


    override fun onShow() {
        super.onShow()
        // The page report and the show event fire on every show, not just once per popup instance.
        PageReporter.report()
        EventTracker.track(
            StringDecoderFacade.decodeString(""),
            EventTracker.createEvent(
                module = StringDecoderFacade.decodeString(""),
                page = StringDecoderFacade.decodeString(""),
                item = StringDecoderFacade.decodeString("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // This fires on every dismissal, whether it came from close() or from handleResult.
        EventTracker.track(
            StringDecoderFacade.decodeString(""),
            EventTracker.createEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString("")
            )
        )
    }

    private fun getCustomUUID(): String {
        val packageName = AppHelper.getAppKey()
        val deviceName = DeviceInformation.getDeviceId()
        // Joins the app key and device id with an underscore, for example "abc" and "d1" give
        // "abc_d1".
        return packageName + "_" + deviceName
    }


    private fun closeDialog() {
        dismiss()
    }

    private fun handleResult(result: String) {
        // The popup is dismissed before parsing, so it closes whatever the result turns out to be.
        dismiss()
        val resultBean = GsonUtils.fromJson<ResultBean>(result, ResultBean::class.java)
        // Branches are checked in order against decoded strings, and the first match wins. Any
        // result value matching none of them falls to else and reports fail.
        when (resultBean.result) {
            StringDecoderFacade.decodeString("") -> {
                kuYinCallback.cancel()
            }

            StringDecoderFacade.decodeString("") -> {
                kuYinCallback.success()
            }

            StringDecoderFacade.decodeString("") -> {
                kuYinCallback.fail()
            }
            else -> kuYinCallback.fail()

        }
    }

    private fun showDebugInfo() {}


}
