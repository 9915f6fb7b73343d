/*
 * A bottom popup shown over an Activity that explains the security question setting and reports
 * events through EventTracker. A display event is reported in onCreate. The close button only
 * dismisses the popup. goOnSetting reports an event and then dismisses. quitSetting reports an
 * event, runs the listeners callback, and then dismisses.
 */
package com.dalritro.pipi.wallpaper.lock.secret

import android.app.Activity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import kotlinx.android.synthetic.main.dialog_text_lock_secret_protection_hint.view.*
import unnamed.EventTracker
import unnamed.StringDecoderFacade

/**
 * 文字锁屏 -密保问题提示弹窗
 */
class TextLockSecretProtectionHintDialog(
    mContext: Activity,
    val listeners: () -> Unit
) : BaseBottomPopupView(mContext) {

    override fun onCreate() {
        reportEvent("", StringDecoderFacade.decode(""))
        bindClickListeners()
    }

    /**
     * Click handlers pass only v4, so they use the default eventName. The event is built by
     * EventTracker.buildEvent and then handed to trackEvent.
     */
    private fun reportEvent(v4: String, eventName: String = StringDecoderFacade.decode("")) {
        EventTracker.trackEvent(
            StringDecoderFacade.decode(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                v4,
                eventName
            )
        )
    }

    override fun bindClickListeners() {
        close.setOnClickListener { dismiss() }
        goOnSetting.setOnClickListener {
            reportEvent(StringDecoderFacade.decode(""))
            dismiss()
        }
        quitSetting.setOnClickListener {
            reportEvent(StringDecoderFacade.decode(""))
            // The caller's callback runs before dismiss, while the popup is still showing.
            listeners()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_text_lock_secret_protection_hint
}
