/*
 * Exposes calls to WebView JavaScript: a header JSON built by MainConfigHelper, two actions
 * forwarded to an optional listener, and a VIP check. Each action is first reported through
 * Tag.logAndToast. With no listener set, the actions do nothing beyond that report.
 */
package unnamed

import android.webkit.JavascriptInterface

import com.dalritro.pipi.wallpaper.base.constants.Tag

class FeedbackJsBridge {

    var listener: FeedbackCallback? = null

    @JavascriptInterface
    fun getHeader(): String {
        return MainConfigHelper.buildReportJson().toString()
    }

    @JavascriptInterface
    fun addUserFeedBack() {
        Tag.logAndToast(StringDecoderFacade.decodeString(""))
        listener?.onUserFeedback()
    }

    @JavascriptInterface
    fun goGrantVipView() {
        Tag.logAndToast(StringDecoderFacade.decodeString(""))
        listener?.onGoGrantVip()
    }

    @JavascriptInterface
    fun isVip():Boolean {
        val isVipTypeOne = MainConfigHelper.isVipTypeOne()
        Tag.logAndToast(StringDecoderFacade.decodeString("") + isVipTypeOne)
        return isVipTypeOne
    }
}
