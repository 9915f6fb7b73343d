/*
 * Adjusts an activity's or dialog's window so content draws under the status bar, sets the bar
 * colour and icon shade by API level, and reports the status bar height. The activity setters
 * return early on a null activity or window. On API 21 and up they clear translucent status, set
 * the layout flags and set the bar colour, while API 19–20 only toggles FLAG_TRANSLUCENT_STATUS.
 * The height is found once by reflection and cached in statusBarHeight.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * 状态栏设置帮助类
 */
object StatusBarUtil {

    /**
     * Cached pixel height; 0 means not yet read or a failed read, so the lookup is tried again on
     * the next call.
     */
    private var statusBarHeight = 0

    /**
     * 获取状态栏高度
     * @param resources
     * @return
     */
    private fun readStatusBarHeight(resources: Resources?): Int {
        // Reflection runs only while no positive height is cached and resources is present. With
        // null resources it returns the cached value, which is 0 before any success.
        if (statusBarHeight <= 0 && resources != null) {
            try {
                val c = Class.forName(StringDecoder.decode(""))
                val o = c.newInstance()
                val field = c.getField(StringDecoder.decode(""))
                // The field value is used as a resource id through its string form. Any failure
                // here, such as a missing class or field or a non-numeric value, is caught and
                // leaves the cache unchanged.
                val x = field[o].toString().toInt()
                statusBarHeight = resources.getDimensionPixelSize(x)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return statusBarHeight
    }

    /**
     * 设置状态栏黑色背景，布局延伸进状态栏区域
     * @param activity
     */
    fun setTransparentStatusBar(activity: Activity?) {
        if (activity == null) return
        val window = activity.window ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // These flags let content extend beneath the status bar while keeping stable insets.
            // The assignment replaces any visibility flags set before.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for statusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // -0x1000000 is the ARGB value 0xFF000000, an opaque black bar.
            window.statusBarColor = -0x1000000
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Before Lollipop no colour is set here; only translucency is cleared.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * 设置状态栏颜色
     * @param activity
     */
    fun setStatusBarColor(activity: Activity?, color: Int) {
        if (activity == null) return
        val window = activity.window ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR requests dark icons whatever colour is passed.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19–20 the bar is made translucent and color is not applied.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * 设置对话框状态栏透明
     *
     * @param dialog
     */
    fun setDialogTransparentStatusBar(dialog: Dialog) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The dialog must have a window; !! throws otherwise, since there is no null check as
            // in the activity setters.
            val window = dialog.window!!
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // 0 is a fully transparent colour, so the dialog content shows behind the bar.
            window.statusBarColor = 0
        } else {
            // This branch has no KitKat check and runs on every API below 21.
            val window = dialog.window!!
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * 获取状态栏高度
     * @param resources
     * @return
     */
    fun getStatusBarHeight(resources: Resources?): Int {
        // Below API 19 this returns 0 without trying the lookup.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            readStatusBarHeight(resources)
        } else 0
    }

    /**
     * 设置状态栏深色暗黑模式、状态栏背景透明色
     * @param activity
     * @param isDarkMode true表示是深色暗黑模式，反之false表示是浅色模式
     */
    fun setStatusBarDarkMode(activity: Activity?, isDarkMode: Boolean) {
        if (activity == null) return
        val window = activity.window ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Dark mode keeps light icons; light mode adds LIGHT_STATUS_BAR for dark icons.
            if (isDarkMode) { // 深色暗黑模式(活动页面背景为深色)
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            } else { // 浅色模式(活动页面背景为浅色)
                //浅色模式改变状态栏图标颜色
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR//改变状态栏图标颜色
                // When RomChecker.needsIconFix() reports true, StatusBarIconHelper.setDarkIcons is
                // also called for this activity.
                if (RomChecker.needsIconFix()) {
                    StatusBarIconHelper.setDarkIcons(activity, true)
                }
            }
            //以下属性设置为透明、并使布局全屏延伸进状态栏区域
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)// 增加系统状态栏区域背景着色
            window.statusBarColor = Color.TRANSPARENT //透明色着色
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Before Lollipop the bar is made translucent regardless of isDarkMode.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

}
