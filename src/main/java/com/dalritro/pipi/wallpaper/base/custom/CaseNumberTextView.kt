/*
 * A text view that opens a URI in another activity when clicked. The intent action and data come
 * from decoded strings. Any click listener set from outside is discarded, so a click always
 * launches that intent.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import unnamed.StringDecoderFacade

class CaseNumberTextView : AppCompatTextView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // Passing null still installs the link-opening handler, because the override ignores its
        // argument. This makes the view clickable from construction.
        setOnClickListener(null)
    }

    private fun openUrl() {
        val url = StringDecoderFacade.decodeString("")
        val intent = Intent(StringDecoderFacade.decodeString(""), Uri.parse(url))
        context.startActivity(intent)
    }

    // 忽略外部传入的监听，点击时始终打开链接
    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener {

            openUrl()
        }
    }
}
