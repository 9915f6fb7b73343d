/*
 * A centered popup for renaming an app entry. It opens with the current name filled in and the
 * cursor at the end. Cancel and close only dismiss it, while confirm runs submitAppName, which
 * checks the typed text before passing it back. The constructor's position travels back unchanged
 * with the new name, so the caller can tell which item was renamed.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker
import unnamed.StringDecoderFacade

class EditAppNameDialog(
    val activity: Activity,
    val layoutPosition: Int,
    val appName: String,
    val callback: AppNameCallback
) : BaseCenterPopupView(activity) {

    interface AppNameCallback {
        /**
         * layoutPosition is the value given to the constructor, which lets the receiver match the
         * new name to its row.
         */
        fun onAppNameChanged(layoutPosition: Int, appName: String)
    }

    public override fun getImplLayoutId(): Int = R.layout.dialog_edit_app_name

    public override fun initView() {
        super.initView()

        EventTracker.track(StringDecoderFacade.decodeString(""), EventTracker.createEventParams(
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString("")
        ))

        findViewById<EditText>(R.id.editAppNameEditText).run {
            setText(appName)
            // Places the cursor after the text just set, so for the name "Camera" the selection
            // index is 6.
            setSelection(findViewById<EditText>(R.id.editAppNameEditText).text.toString().length)
        }
        findViewById<TextView>(R.id.editAppNameCancel).setOnClickListener {
            dismissDialog()
        }
        findViewById<ImageView>(R.id.editAppNameClose).setOnClickListener {
            dismissDialog()
        }
        findViewById<TextView>(R.id.editAppNameSure).setOnClickListener {
            submitAppName()
        }
    }

    private fun submitAppName() {
        // This local shadows the constructor's appName, so everything below uses the edited text.
        val appName = findViewById<EditText>(R.id.editAppNameEditText).text.toString()
        if (!TextUtils.isEmpty(appName)) {
            // Names of 10 or more characters are rejected
            if (appName.length >= 10) {
                // A 9-character name passes, while a 10-character one shows this toast and keeps
                // the dialog open for editing.
                ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                return
            } else {
                EventTracker.track(StringDecoderFacade.decodeString(""), EventTracker.createEventParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                ))
                callback.onAppNameChanged(layoutPosition, appName)
                // Dismissal happens only after the callback, so every rejected input leaves the
                // dialog on screen.
                dismissDialog()
            }
        } else {
            ToastUtils.showShort(StringDecoderFacade.decodeString(""))
        }
    }
}
