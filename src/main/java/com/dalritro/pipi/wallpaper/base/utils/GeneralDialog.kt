package com.dalritro.pipi.wallpaper.base.utils

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

/**
 * The app's plain two-button dialog: a title, a text and a left (cancel) and right (confirm) button. Either button
 * closes the dialog after telling the listener. [Mode.LEFT] aligns a long text to the left.
 */
class GeneralDialog(context: Context) : BaseCenterPopupView(context) {

    enum class Mode { CENTER, LEFT }

    /** Right is the confirming button, left the cancelling one; callers implement the pair they name. */
    interface GeneralDialogListener {
        fun rightClick() {}
        fun leftClick() {}
        fun onConfirm() {}
        fun onCancel() {}
    }

    private var title: CharSequence = ""
    private var content: CharSequence = ""
    private var mode: String = Mode.CENTER.name
    private var listener: GeneralDialogListener? = null

    fun setTitle(title: CharSequence) = apply { this.title = title }

    fun setContent(content: CharSequence) = apply { this.content = content }

    fun setMessage(message: CharSequence) = setContent(message)

    fun setMode(mode: String) = apply { this.mode = mode }

    fun setListener(listener: GeneralDialogListener) = apply { this.listener = listener }

    override fun getImplLayoutId(): Int = R.layout.dialog_general

    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    override fun getPopupWidth(): Int = getMaxWidth()

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvGeneralTitle).text = title
        findViewById<TextView>(R.id.tvGeneralContent).apply {
            text = content
            gravity = if (mode == Mode.LEFT.name) Gravity.START else Gravity.CENTER
        }
        findViewById<TextView>(R.id.tvGeneralLeft).setOnClickListener {
            listener?.leftClick()
            listener?.onCancel()
            dismiss()
        }
        findViewById<TextView>(R.id.tvGeneralRight).setOnClickListener {
            listener?.rightClick()
            listener?.onConfirm()
            dismiss()
        }
    }
}
