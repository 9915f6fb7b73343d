/*
 * Shows a full-screen guide popup for the text lock and reports the outcome through
 * TextLockCallback. Confirming via the ivCharge image sets closeState to 1 and calls onConfirm
 * before dismissing. onDismiss then passes closeState to onDismissed.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView

class GuideSetTextLockDialog(
    var mContext: Context,
    var callback: TextLockCallback? = null
) : BaseFullScreenPopupView(mContext) {

    /**
     * Stays 0 when the popup closes from a background tap.
     */
    var closeState = 0

    override fun onCreate() {
        super.onCreate()

        contentView.setOnClickListener {
            dismiss()
        }

        contentView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener {
            closeState = 1
            callback?.onConfirm()
            dismiss()
        }
    }

    interface TextLockCallback {
        fun onConfirm()
        fun onDismissed(state: Int)
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()

        callback?.onDismissed(closeState)
    }

    override fun getImplLayoutId(): Int = R.layout.guide_set_text_lock

}
