/*
 * Shows a full-screen popup with a permission hint text, and through show keeps at most one of
 * them open. The companion weakly holds the last dialog shown; show closes that one first, and
 * dismiss or dismissCurrent closes it and clears the reference.
 */
package com.dalritro.pipi.wallpaper.base.dialog

import android.content.Context
import com.lxj.xpopup.enums.PopupAnimation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.layout_permission_warning_dialog.view.*
import unnamed.PopupFactory

class PermissionHintDialog(var mContext: Context, var info:String) :
    BaseFullScreenPopupView(mContext) {
    override fun onCreate() {
        super.onCreate()
        tvMessage.text = info
    }

    override fun getImplLayoutId() = R.layout.layout_permission_warning_dialog


    companion object {
        /**
         * Being weak, it does not keep a closed dialog or its context from being
         * garbage-collected, and get() then returns null.
         */
        private var instanceRef: WeakReference<PermissionHintDialog>? = null

        val instance get() = this

        fun dismiss() = dismissCurrent()

        fun dismissCurrent() {
            instanceRef?.get()?.dismiss()
            instanceRef = null
        }

        fun show(context: Context, info: String) {
            dismissCurrent()
            val dialog = PermissionHintDialog(context, info)
            PopupFactory.PopupBuilder(context).offsetY(0)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(dialog)
                .show()
            // Stored only after show so that a later show or dismissCurrent can reach this dialog.
            instanceRef = WeakReference(dialog)
        }

    }
}
