package unnamed

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens the app's guides and the system settings the guides point to. The tutorials, courses and guides
 * are the app's course page (the widget course web page); permission guides open the system setting
 * itself.
 */
object AppNavigator {

    private const val COURSE_PAGE = "com.dalritro.pipi.wallpaper.widget.WidgetCourseAct"

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun openCoursePage(context: Context) = start(context, Intent().setClassName(context, COURSE_PAGE))

    @JvmStatic fun navigate(context: Context) = openCoursePage(context)
    @JvmStatic fun openCourse(context: Context) = openCoursePage(context)
    @JvmStatic @JvmOverloads fun openTutorial(context: Context, fromTheme: Boolean = false) = openCoursePage(context)
    @JvmStatic fun openGuide(context: Context) = openCoursePage(context)
    @JvmStatic fun showGuide(context: Context) = openCoursePage(context)
    @JvmStatic fun showWidgetGuide(context: Context) = openCoursePage(context)
    @JvmStatic fun openProblemHelp(context: Context) = openCoursePage(context)
    @JvmStatic fun openCustomizeIconGuide(context: Context, fromTheme: Boolean) = openCoursePage(context)
    @JvmStatic fun openThemeDetailsGuide(context: Context, fromTheme: Boolean) = openCoursePage(context)
    @JvmStatic fun openPermissionGuide(context: Context, fromTheme: Boolean) = openCoursePage(context)

    /** When the launcher can't add the widget by itself: the guide to add it by hand. */
    @JvmStatic fun showPinDialog(context: Context) = openCoursePage(context)

    /** The app's page in the system settings. */
    @JvmStatic
    fun jump2AppDetail(context: Context) = start(
        context, Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
    )

    /** The Bluetooth settings (to pair earphones). */
    @JvmStatic
    fun openSettings(context: Context) = start(context, Intent(Settings.ACTION_BLUETOOTH_SETTINGS))

    /** The setting that lets the app draw over other apps. */
    @JvmStatic
    fun openFloatGuide(context: Context) = start(
        context, Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
    )

    @JvmStatic
    fun openAccessibilityGuide(context: Context) = start(context, Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))

    /** Asks every home-screen widget of the app to update. */
    @JvmStatic
    fun refreshWidgets(context: Context) {
        val manager = AppWidgetManager.getInstance(context) ?: return
        for (provider in manager.installedProviders) {
            if (provider.provider.packageName != context.packageName) continue
            val ids = manager.getAppWidgetIds(ComponentName(context, provider.provider.className))
            if (ids.isEmpty()) continue
            context.sendBroadcast(
                Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setComponent(provider.provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            )
        }
    }
}
