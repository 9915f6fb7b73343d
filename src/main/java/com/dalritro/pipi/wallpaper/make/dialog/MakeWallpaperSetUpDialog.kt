/*
 * A centered popup that reports a success or failure outcome. onCreate builds a message from
 * decoded text, colors characters 2 to 12 of it, swaps in a failure logo when the type is not
 * success, and logs an event on success. Each of its two buttons dismisses the popup before
 * calling the matching callback method, and on success the confirm button also logs a second
 * event.
 */
package com.dalritro.pipi.wallpaper.make.dialog

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker
import unnamed.StringDecoderFacade

class MakeWallpaperSetUpDialog(
    val activity: Activity,
    private val type: SetUpDialogType,
    val callback: SetUpDialogCallback?,
    private val content: String = ""
) : BaseCenterPopupView(activity) {

    /**
     * Base message; each onCreate call appends a type-specific part to it.
     */
    private var text = StringDecoderFacade.decode("")

    override fun getImplLayoutId() = R.layout.layout_dialog_make_setup
    override fun onCreate() {
        super.onCreate()
        // Any type other than success takes the failure branch; the success case keeps whatever
        // logo the layout defines.
        if (type == SetUpDialogType.success) {
            text += StringDecoderFacade.decode("")
            // eventSource here is the constructor's content property, because the local content
            // below is not declared yet.
            EventTracker.sendEvent(
                StringDecoderFacade.decode(""), EventTracker.eventBuilder(
                    eventType = StringDecoderFacade.decode(""),
                    eventId = StringDecoderFacade.decode(""),
                    eventAct = StringDecoderFacade.decode(""),
                    eventSource = content
                )
            )
        } else {
            text += StringDecoderFacade.decode("")
            findViewById<ImageView>(R.id.makeDialogSetupLogo).setImageResource(R.mipmap.make_dialog_setup_failure_logo)
        }
        // This local shadows the constructor's content property for the rest of onCreate.
        val content = SpannableStringBuilder(text)
        // Colors indices 2 until 12, which is ten characters; setSpan throws if the text is
        // shorter than 12 characters.
        content.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoderFacade.decode(""))),
            2,
            12,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        findViewById<TextView>(R.id.makeDialogSetupDetails).text = content
        findViewById<TextView>(R.id.makeDialogSetupSure).setOnClickListener { onSureClick(it) }
        findViewById<ImageView>(R.id.makeDialogSetupClose).setOnClickListener { onCloseClick(it) }
    }

    /**
     * Dismisses before notifying the callback; with a null callback only the dismissal and the
     * success logging happen.
     */
    private fun onSureClick(v: View) {
        dismiss()
        callback?.confirm()
        // Only the success dialog logs the confirm event; eventSource is the constructor's
        // content, which defaults to an empty string.
        if (type == SetUpDialogType.success)
            EventTracker.sendEvent(
                StringDecoderFacade.decode(""), EventTracker.eventBuilder(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    eventAct = StringDecoderFacade.decode(""),
                    eventSource = content
                )
            )
    }

    /**
     * Closing never logs an event.
     */
    private fun onCloseClick(v: View) {
        dismiss()
        callback?.close()
    }

    /**
     * The caller implements this to learn which button ended the dialog; both methods are called
     * after dismiss().
     */
    interface SetUpDialogCallback {
        fun confirm()
        fun close()
    }
}
