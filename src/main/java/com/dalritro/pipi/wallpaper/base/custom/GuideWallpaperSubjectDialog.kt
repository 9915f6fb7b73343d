/*
 * Presents a full-screen guide popup that points the user at hot wallpaper subjects, with a close
 * view and a subject image. Tapping the image logs a click, opens HotSubjectWallpaperListAct and
 * dismisses without the close callback. Any other dismissal, such as the close view, logs a
 * dismiss event and then calls CloseCallback.close() when a callback was supplied. The shared flag
 * isShowAd4GuideDismiss is what separates these two outcomes inside onDismiss.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct
import kotlinx.android.synthetic.main.guide_look_hot_subject.view.*
import unnamed.EventTracker
import unnamed.StringDecoderFacade

/**
 * Both constructor values are mutable, so the caller can swap the callback after construction and
 * before dismissal.
 */
class GuideWallpaperSubjectDialog constructor(
    var mContext: Context,
    var callback: CloseCallback? = null
) :
    BaseFullScreenPopupView(mContext) {

    // When false, dismissing skips the dismiss event and the close callback
    var isShowAd4GuideDismiss: Boolean = true
    override fun getImplLayoutId(): Int = R.layout.guide_look_hot_subject

    override fun bindListeners() {
        super.bindListeners()
        // Dismissal from this view keeps the flag true, so the caller's callback still runs.
        closeView.setOnClickListener { dismiss() }
        // The click is logged first, then navigation starts, then the popup closes.
        imgSubject.setOnClickListener {
            EventTracker.track(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                )
            )
            mContext.startActivity(
                Intent(
                    mContext,
                    HotSubjectWallpaperListAct::class.java
                )
            )
            // Cleared ahead of dismiss() because onDismiss checks it; without this the callback
            // would also run after the user chose to open the list.
            isShowAd4GuideDismiss = false
            dismiss()
        }
    }

    override fun trackShow() {
        super.trackShow()
        // Adds one show event after the base class's show handling has run.
        EventTracker.track(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                action = StringDecoderFacade.decodeString("")
            )
        )
    }


    override fun onDismiss() {
        super.onDismiss()
        // The dismiss event and the callback share this branch, so they are always both skipped or
        // both run.
        if (isShowAd4GuideDismiss) {
            EventTracker.track(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                )
            )
            callback?.close()
        }

    }

    interface CloseCallback {
        fun close()
    }
}
