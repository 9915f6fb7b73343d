/*
 * Handles broadcasts that report an add-widget request. It reads an int code from the intent and
 * records an event tagged with the matching AddWidgetRequestCode. Only the ICON code also passes
 * the context and intent on to WidgetRepository.onPinned.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.WidgetRepository

//申请添加的广播接收器
class AddWidgetReceiver:BroadcastReceiver() {
    companion object{
        @JvmField
        val EXTRA_CODE: String = StringDecoderFacade.decode("")
    }
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent leaves code null, which matches no branch. An intent without the extra
        // gives 0.
        val code = intent?.getIntExtra(EXTRA_CODE,0)
        Tag.logAndToastWithDefaults(StringDecoderFacade.decode("") + code)
        // Codes are checked in the order PUSH, QUICK_ENTRY, WEEK, ICON, and at most one branch
        // runs.
        if (code == AddWidgetRequestCode.PUSH.code){
            sendRequest(AddWidgetRequestCode.PUSH)
        }else if (code == AddWidgetRequestCode.QUICK_ENTRY.code){
            sendRequest(AddWidgetRequestCode.QUICK_ENTRY)
        }else if (code == AddWidgetRequestCode.WEEK.code){
            sendRequest(AddWidgetRequestCode.WEEK)
        }else if (code == AddWidgetRequestCode.ICON.code){
            sendRequest(AddWidgetRequestCode.ICON)
            if (context != null && intent != null) WidgetRepository.onPinned(context, intent)
        }
    }

    /**
     * The request's des value becomes the last event parameter.
     */
    private fun sendRequest(code: AddWidgetRequestCode){
        EventTracker.track(StringDecoderFacade.decode(""),
            EventTracker.buildParams(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), code.des
            )
        )
    }
}
