/*
 * Full-screen popup wrapping a secret-protection view: closing only dismisses it, while success
 * first passes 1 to setCallback and then dismisses.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.lock.secret.TextLockSecretProtectionView

class PwdProtectDialog(mContext: Context,var setCallback: (Int) -> Unit) : BaseFullScreenPopupView(mContext) {
    /**
     * Outside touches are ignored, so only the view's close or success events end the popup.
     */
    override fun isDismissOnTouchOutside(): Boolean = false

    override fun onCreate() {
        super.onCreate()
        findViewById<TextLockSecretProtectionView>(R.id.pwdProtectView).setSecretProtectionListener(
            object : TextLockSecretProtectionView.SecretProtectionListener {
                override fun onClose() {
                    dismiss()
                }

                override fun onSuccess() {
                    // The value 1 is the only one this dialog ever sends.
                    setCallback(1)
                    dismiss()
                }
            }
        )
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_pwd_protect
}
