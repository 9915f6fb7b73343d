/*
 * A centred popup about permissions that hands its two buttons to an optional callback. Each
 * button dismisses the popup first and then calls onConfirm or close, so a null callback simply
 * closes it. For the reject type, the details text is replaced with decoded text that has a
 * coloured span.
 */
package com.dalritro.pipi.wallpaper.make.dialog

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.StringDecoderFacade

class MakePermissionDialog(val activity: Activity, val dialogType: PermissionDialogType, val callback: PermissionCallback?) : BaseCenterPopupView(activity) {
    override fun initPopupContent() {
        super.initPopupContent()
        // Other types keep whatever details text the layout supplies.
        if (dialogType == PermissionDialogType.reject) {
            val content = StringDecoderFacade.decode("")
            val spannableString = SpannableStringBuilder(content)
            // The span covers indices 2 to 4, because the end index 5 is exclusive. The decoded
            // text must be at least 5 characters long, or setSpan throws. INCLUSIVE_INCLUSIVE also
            // colours text later inserted at either edge of the span.
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor(StringDecoderFacade.decode(""))), 2, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            findViewById<TextView>(R.id.makePermissionDetails).text = spannableString
        }
        findViewById<TextView>(R.id.makePermissionSure).setOnClickListener {
            // Dismissing before the callback means the popup closes even when no callback was
            // given.
            dismiss()
            callback?.onConfirm()
        }
        findViewById<ImageView>(R.id.makePermissionClose).setOnClickListener {
            dismiss()
            callback?.close()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_make_permission
    }

    interface PermissionCallback {
        fun onConfirm()
        fun close()
    }
}
