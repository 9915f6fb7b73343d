package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.base.LoadingDialog

/** The one loading pop-up of the app, shown over the top activity while a request or an ad loads. */
object LoadingDialogManager {
    private var dialog: LoadingDialog? = null

    @JvmStatic
    fun show() {
        val activity = ActivityUtils.getTopActivity() ?: return
        if (dialog?.isShow == true && dialog?.activity === activity) return
        dismiss()
        dialog = LoadingDialog(activity).also { it.show() }
    }

    @JvmStatic
    fun showLoading() = show()

    /** The loading pop-up with its text over the given activity. */
    @JvmStatic
    fun show(text: String, activity: Activity) {
        dismiss()
        dialog = LoadingDialog(activity, text).also { it.show() }
    }

    @JvmStatic
    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
