/*
 * Centered popup with two buttons. The left one cancels through the callback, and the right one
 * starts an activity for this app's package, built from decoded strings, then dismisses. The
 * callback is attached with withCallback, which returns the dialog for chaining. Only a callback
 * that also implements RequestPermissionCallback hears about the cancel, and the right button does
 * not call the callback at all.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.DialogCallBack
import unnamed.StringDecoderFacade

class RequestPermissionDialog constructor(var myContext: Context) : BaseCenterPopupView(myContext) {

    /**
     * Stored as the general DialogCallBack<String>. onLeftClick casts it, so a plain
     * DialogCallBack receives nothing.
     */
    var dialogCallBack: DialogCallBack<String>? = null

    override fun getImplLayoutId() = R.layout.layout_dialog_request_permission

    override fun onCreate() {
        super.onCreate()
        contentView.findViewById<TextView>(R.id.tvLeft).setOnClickListener {
            onLeftClick(this, it)
        }
        contentView.findViewById<TextView>(R.id.tvRight).setOnClickListener {
            onRightClick(this, it)
        }
    }

    private fun onLeftClick(dialog: RequestPermissionDialog, view: View) {
        (dialogCallBack as? RequestPermissionCallback)?.onCancel()
        dialog.dismiss()
    }

    private fun onRightClick(dialog: RequestPermissionDialog, view: View) {
        val intent = Intent()
        // NEW_TASK lets startActivity work even when myContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // 根据系统版本构造跳转 Intent
        val apiLevel = Build.VERSION.SDK_INT
        // On API 9 and up the intent carries a Uri whose scheme-specific part is this app's
        // package name. The lower branch instead names an explicit component and passes the
        // package name as an extra.
        if (apiLevel >= 9) {
            intent.action = StringDecoderFacade.decodeString("")
            val uri = Uri.fromParts(StringDecoderFacade.decodeString(""), myContext.packageName, null)
            intent.data = uri
        } else if (apiLevel <= 8) {
            intent.action = StringDecoderFacade.decodeString("")
            intent.setClassName(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            intent.putExtra(
                StringDecoderFacade.decodeString(""),
                myContext.packageName
            )
        }
        // Started before dismiss. If no activity resolves the intent, startActivity throws
        // ActivityNotFoundException and dismiss is never reached.
        myContext.startActivity(intent)
        dialog.dismiss()
    }

    /**
     * Returns this so the call can be chained after the constructor before the dialog is shown.
     */
    fun withCallback(k: DialogCallBack<String>?): RequestPermissionDialog {
        this.dialogCallBack = k
        return this
    }

    /** What the caller does when the user confirms or cancels the permission request. */
    interface RequestPermissionCallback : DialogCallBack<String> {
        /**
         * Both are default no-ops, so implementers override only what they need.
         */
        fun onConfirm() {}
        fun onCancel() {}
    }
}
