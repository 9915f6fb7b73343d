/*
 * A bottom popup that takes a line of text, trims it, and passes the result to callBack only when
 * it is not blank. Both the tap handler and the keyboard Done action go through submitInput.
 */
package com.dalritro.pipi.wallpaper.textlock.dialog

import android.content.Context
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import com.dalritro.pipi.wallpaper.textlock.R
import kotlinx.android.synthetic.main.dialog_edittext_for_lock.view.*
import unnamed.StringDecoderFacade

class EditText4LockDialog (
    context: Context,
    var callBack: (String) -> Unit
) : BottomPopupView(context) {

    private fun submitInput() {
        val input = edtLockDialog.text.toString().trim()
        if (!TextUtils.isEmpty(input)) {
            callBack(input)
            dismiss()
        } else {
            // Blank or whitespace-only input leaves the popup open and shows a short toast instead
            // of calling back.
            ToastUtils.showShort(StringDecoderFacade.decode(""))
        }
    }

    override fun onCreate() {
        super.onCreate()
        tvLockDialog.setOnClickListener {
            submitInput()
        }
        edtLockDialog.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitInput()
                // Returning true consumes the Done action. Any other editor action returns false,
                // so the system's default handling still runs.
                true
            } else {
                false
            }
        }
    }
    override fun getImplLayoutId(): Int = R.layout.dialog_edittext_for_lock
}
