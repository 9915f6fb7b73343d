package com.dalritro.pipi.wallpaper.ky

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import unnamed.KuYinJsListener

/**
 * The object the KuYin ringtone page calls from JavaScript; it hands each call to its listener
 */
@Keep
class KuYinJsInject {

    private var listener: KuYinJsListener? = null

    fun setListener(listener: KuYinJsListener?) {
        this.listener = listener
    }

    @JavascriptInterface
    fun close() {
        listener?.close()
    }

    @JavascriptInterface
    fun subscribeResult(result: String) {
        listener?.subscribeResult(result)
    }
}
