/*
 * Full-screen popup that hosts pwdProtectView for recovering a forgotten password, and it cannot
 * be closed by tapping outside. It forwards the view's two outcomes: a close only dismisses the
 * popup, while success reports 1 to setCallback and then dismisses it.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.lock.secret.TextLockSecretProtectionView
import kotlinx.android.synthetic.main.dialog_pwd_forget.view.*

/**
 * 密码 忘记弹窗
 */

class PwdForgetDialog(mContext: Context, var setCallback: (Int) -> Unit) : BaseFullScreenPopupView(mContext) {

    override fun isDismissOnTouchOutside(): Boolean = false

    override fun onCreate() {
        super.onCreate()
        bindProtectListener()
    }

    /**
     * 监听[TextLockSecretProtectionView]回调
     */
    private fun bindProtectListener() {
        pwdProtectView.setSecretProtectionListener(object : TextLockSecretProtectionView.SecretProtectionListener {

            override fun onClose() {
                dismiss()
            }

            override fun onSuccess() {
                // The callback runs before dismiss, so the caller gets 1 while the popup is still
                // shown; a close never calls setCallback.
                setCallback(1)
                dismiss()
            }
        })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pwd_forget
    }

}
