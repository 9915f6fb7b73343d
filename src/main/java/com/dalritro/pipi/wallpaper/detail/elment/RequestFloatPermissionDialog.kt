/*
 * Centered popup with a close icon and an open button. When sceneType is 0 it logs a tracking
 * event on show and on each button tap; any other value, including the default -1, skips all
 * tracking. The close path only dismisses. The open path dismisses, plays the FLOAT voice hint and
 * then calls the callback's onOpen.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.VoiceHintHelper
import unnamed.EventTracker
import unnamed.StringDecoderFacade

class RequestFloatPermissionDialog(
    var mContext: Context,
    var callback: RequestFloatPermissionCallback? = null,
    var sceneType: Int = -1,
) : BaseCenterPopupView(mContext) {

    override fun getImplLayoutId() = R.layout.layout_request_float_permission_dialog

    override fun onCreate() {
        super.onCreate()
        // The result of findViewById is used without a null check, so a layout missing either id
        // throws when the listener is set.
        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            onCloseClick(this, it)
        }
        contentView.findViewById<TextView>(R.id.tvOpen).setOnClickListener {
            onOpenClick(this, it)
        }
    }

    override fun onShow() {
        super.onShow()
        if (sceneType == 0) {
            EventTracker.track(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    elementPositionName = StringDecoderFacade.decodeString("")
                )
            )
        }
    }

    interface RequestFloatPermissionCallback {
        /**
         * Both methods have defaults: onConfirm does nothing and onOpen forwards to it. An
         * implementer can override either one and still be reached from the open button.
         */
        fun onConfirm() {}
        fun onOpen() = onConfirm()
    }

    private fun onCloseClick(dialog: RequestFloatPermissionDialog, view: View) {
        if (sceneType == 0) {
            EventTracker.track(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                )
            )
        }
        dialog.dismiss()
    }

    private fun onOpenClick(dialog: RequestFloatPermissionDialog, view: View) {
        if (sceneType == 0) {
            EventTracker.track(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                )
            )
        }
        // The dismiss is requested before the voice hint plays and before the callback is
        // notified.
        dialog.dismiss()
        VoiceHintHelper.playVoiceHint(context, VoiceHintHelper.SceneType.FLOAT)
        // A null callback only skips the notification; the hint has already played.
        callback?.onOpen()
    }
}
