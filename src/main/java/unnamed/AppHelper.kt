/*
 * Keeps process-wide app state in one object: initialize stores the Application and EssentialInfo
 * once, and every getter that needs them throws RuntimeException until it has run. Test mode is
 * read live from AppSettings.debugMode, so it can change after start. In test mode a stored
 * preference can override the network mode, and a single debug float view may be shown. The
 * get/set functions near the end expose the same properties as plain method calls.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.widget.Toast
import com.pipi.wallpaper.base.modify.SqWindowManagerFloatView

object AppHelper {

    /**
     * Starts as an empty string, not null, and is read only through getOverrideChannel.
     */
    private var overrideChannel: String? = ""

    private var application: Application? = null

    private var essentialInfo: EssentialInfo? = null

    private var floatViewShown = false

    fun initialize(app: Application, essentialInfo: EssentialInfo) {
        // Only the first call counts: later calls keep the first Application and info, even if
        // they pass different ones.
        if (this.essentialInfo != null) {
            return
        }
        this.application = app
        this.essentialInfo = essentialInfo

        if (isTestMode || essentialInfo.defaultNetMode == 0) {
            showTestModeToast(app)
        }
    }

    private fun showTestModeToast(application: Application) {
        // Posting to the main looper lets initialize be called from any thread, since the toast
        // needs a looper thread.
        Handler(application.mainLooper).post {
            Toast.makeText(application.applicationContext, "您正处于测试模式", Toast.LENGTH_SHORT).show()
        }
    }

    @get:JvmName("isTestModeValue")
    val isTestMode: Boolean
        get() = AppSettings.debugMode

    /** Debug logs (and their toasts) show in test mode only. */
    fun isLogEnabled(): Boolean = isTestMode

    @get:JvmName("application2Value")
    val application2: Application
        get() = this.application ?: throw RuntimeException("Please setup Application module first")

    @get:JvmName("networkModeValue")
    val networkMode: Int
        get() = if (isTestMode) {
            // -1 marks an unset preference. A stored 2 yields 2, and a missing key falls back to
            // defaultNetMode. Outside test mode the stored value is ignored.
            val mode = AppPrefs.spUtils.getInt("NET_MODE", -1)
            if (mode == -1) {
                getEssentialInfo().defaultNetMode
            } else mode

        } else {
            getEssentialInfo().defaultNetMode
        }

    val marketChannel: String
        get() = getEssentialInfo().marketChannel

    @get:JvmName("apkChannelValue")
    val apkChannel: String
        get() = ChannelUtils.getChannel(application2)

    @get:JvmName("activityChannelValue")
    @set:JvmName("activityChannelSet")
    var activityChannel: String
        get() = AppPrefs.spUtils.getString("activityChannel", "")
        set(value) {
            AppPrefs.spUtils.put("activityChannel", value)
        }

    val sdkVersion: String
        get() = getEssentialInfo().sdkVersion

    @get:JvmName("appKeyValue")
    val appKey: String
        get() = getEssentialInfo().appKey

    val appToken: String
        get() = getEssentialInfo().appToken

    fun getEssentialInfo(): EssentialInfo {
        return essentialInfo ?: throw RuntimeException("Please setup EssentialInfo module first")
    }

    @get:JvmName("contextValue")
    val context: Context
        get() {
            return this.application?.applicationContext ?: throw RuntimeException("Please setup Context module first")
        }

    fun showFloatView(activity: Activity) {
        // The flag is set before showing and never cleared, so at most one float view is shown per
        // process, even across activities.
        if (!floatViewShown && isTestMode) {
            floatViewShown = true
            SqWindowManagerFloatView(activity).show()
        }
    }

    fun getOverrideChannel(): String? {
        return overrideChannel
    }

    fun setOverrideChannel(channel: String?) {
        overrideChannel = channel
    }

    // The same values in the call form most of the app uses.
    fun isTestMode(): Boolean = isTestMode
    fun getApplication(): Application = application2
    fun getApplication2(): Application = application2
    fun getNetworkMode(): Int = networkMode
    fun getApkChannel(): String = apkChannel
    fun getActivityChannel(): String = activityChannel
    fun setActivityChannel(channel: String) {
        activityChannel = channel
    }
    fun getAppKey(): String = appKey
    fun getContext(): Context = context
    fun getAppContext(): Context = context

    /** Whether the app may read the location (fine or coarse). */
    fun isLocPermissionGranted(): Boolean =
        androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
            android.content.pm.PackageManager.PERMISSION_GRANTED ||
            androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
            android.content.pm.PackageManager.PERMISSION_GRANTED
}
