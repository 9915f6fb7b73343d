/*
 * Keeps app-wide settings and user state in one singleton: the app mode and main body type, the
 * server's main tab and insert-tag beans, a cached wallpaper profile and a ringtone config.
 * requestUserInfo fetches device info, merges its device-level fields into the user info, stores
 * it as JSON through SPUtils and posts it on EventBus. The first-day, sex, VIP and A/B flags read
 * and parse that stored JSON again on every call, so each shows the last saveUserInfo. Checks of
 * channel and app key against decoded constants decide the restriction rules and choose the title,
 * hint and subtitle texts. It also adds or removes a progress overlay on an activity's decor view,
 * counts launches and builds a signed JSON of app and device fields.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import unnamed.AesUtils as AESUtils

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.pipi.wallpaper.base.DeviceInformation
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.base.AppMode
import com.dalritro.pipi.wallpaper.base.AppStyle
import com.dalritro.pipi.wallpaper.base.MainBodyType
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.appconfig.VideoRingtoneConfig
import com.dalritro.pipi.wallpaper.base.bean.DeviceInfo
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.MainTabBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.HomeInsertTagBean
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * State is kept in the object for the life of the process. Only user info, the launch count, the
 * banner flag and the wallpaper profile are read from SPUtils. The mode, body type, beans, flag,
 * ringtone config and FLAG_KEY start from their initial values again in each new process.
 */
object MainConfigHelper {

    /**
     * Defaults to IAA until setAppMode is called; isIaaMode and isIapMode both read this field.
     */
    private var appMode = AppMode.IAA
    /**
     * Defaults to COMPANY, so isCompanyBody is true and isPersonalBody false until setMainBodyType
     * changes it.
     */
    private var mainBodyType = MainBodyType.COMPANY

    /** The main tabs the server gave; set and read as mainTabBean or through getMainTabBean()/setMainTabBean(). */
    var mainTabBean: MainTabBean? = null
        /**
         * The JvmName renames stop these generated accessors from clashing on the JVM with the
         * explicit getMainTabBean and setMainTabBean, which have the same signatures.
         */
        @JvmName("mainTabBeanValue") get
        @JvmName("mainTabBeanSet") set

    // 是否在渠道限制判断中检查公司主体用户
    private val checkCompanyMember = true

    /**
     * Set by requestInsertTag on success, and set to null when that response body is null; it is
     * held in memory only.
     */
    private var insertTagBean: HomeInsertTagBean? = null

    /**
     * Only an explicit false from the server turns this off; having no bean counts as true.
     */
    private val controlAppStyle get() = mainTabBean?.controlAppStyle != false

    private val appStyle: AppStyle
        get() {
            val bean = mainTabBean
            // NO_NATURAL_MODE only when a bean exists and its naturalStatus is false; with no bean
            // it falls back to NATURAL_MODE.
            return if (bean != null && !bean.naturalStatus) AppStyle.NO_NATURAL_MODE else AppStyle.NATURAL_MODE
        }

    fun getMainTabBean(): MainTabBean? {
        return mainTabBean
    }

    // 当前渠道或用户状态是否命中限制规则
    fun isRestrictedChannel(): Boolean {
        // True if any of the five terms holds. Terms are checked left to right and stop at the
        // first true one, so later app key and registration lookups may be skipped. Because
        // checkCompanyMember is fixed at true, the first term reduces to isCompanyMember().
        return (checkCompanyMember && isCompanyMember())
                || isVipWithCompany()
                || (AppHelper.getAppKey() == StringDecoderFacade.decodeString("") && isLoggedIn())
                || (AppHelper.getAppKey() == StringDecoderFacade.decodeString("") && isLoggedIn())
                || (AppHelper.getAppKey() == StringDecoderFacade.decodeString("") && isCompanyMember())
    }

    val isPersonalBody get() = mainBodyType == MainBodyType.PERSONAL

    val isCompanyBody get() = mainBodyType == MainBodyType.COMPANY

    /**
     * setFlagShown sets it to true and isFlagShown reads it. Nothing here sets it back, and it
     * lives only in memory, so it starts false in each process.
     */
    var flag = false

    /**
     * In-memory cache of the wallpaper profile. setWallpaperInfo replaces it without storing it,
     * and loadWallpaperInfo fills it from SPUtils while it is empty.
     */
    private var wallpaperInfo: Profile? = null

    /** 1 on the user's first day, else 0; read as firstDayFlag or getFirstDayFlag(). */
    val firstDayFlag: Int
        @JvmName("firstDayFlagValue")
        get() = getFirstDayFlag()

    /**
     * Parses the stored user info on each call. No saved info, or firstDay false, gives 0;
     * otherwise it gives 1.
     */
    fun getFirstDayFlag(): Int {
        val pre = getUserInfo()
        return if (pre != null && pre.firstDay) 1 else 0
    }

    fun getWallpaperInfo(): Profile? {
        return wallpaperInfo
    }

    fun setWallpaperInfo(wn: Profile?) {
        this.wallpaperInfo = wn
    }

    /**
     * Checks only the in-memory cache and does not call loadWallpaperInfo, so a profile stored in
     * SPUtils but not yet loaded reads as false.
     */
    fun hasWallpaperInfo(): Boolean {
        return wallpaperInfo != null
    }

    /**
     * First asks AppCore to show the login dialog. Only when that succeeds are all activities
     * finished and the launcher started. A failure code is ignored and the current screen stays as
     * it is.
     */
    fun restartToLauncher(activity: Activity) {
        AppCore.showLoginDialog(activity, object :
            ActionCallback {
            override fun onSuccess() {
                onAccountLoginSuccess(activity)
            }

            override fun onFailure(code: Int) {
            }
        })
    }

    /** Restarts the app from the launcher with a tag for where it came from. */
    fun restartWithTag(tag: String, activity: Activity) {
        // Finishing every activity first leaves the launcher as the only screen afterwards. The
        // tag is passed in an extra under a decoded key, and NEW_TASK starts the launcher in a
        // task of its own.
        ActivityUtils.finishAllActivities()
        activity.startActivity(Intent(activity, MyLauncherActivity::class.java)
            .putExtra(StringDecoderFacade.decodeString(""), tag)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Unlike restartWithTag, no tag extra and no NEW_TASK flag are added here.
     */
    private fun onAccountLoginSuccess(activity: Activity) {
        ActivityUtils.finishAllActivities()
        activity.startActivity(Intent(activity, MyLauncherActivity::class.java))
    }

    fun setAppMode(appMode: AppMode) {
        MainConfigHelper.appMode = appMode
    }

    fun getAppMode(): AppMode {
        return appMode
    }

    fun setMainBodyType(bodyType: MainBodyType) {
        mainBodyType = bodyType
    }

    fun getMainBodyType(): MainBodyType {
        return mainBodyType
    }

    fun isIaaMode(): Boolean {
        return appMode == AppMode.IAA
    }

    val isFlagShown get() = flag

    fun isIapMode(): Boolean {
        return appMode == AppMode.IAP
    }

    /**
     * Logged in here only means the device is registered with DeviceRegistrar; no user info is
     * read.
     */
    fun isLoggedIn(): Boolean {
        return DeviceRegistrar.isRegistered()
    }

    /** Whether the VIP and paid entries stay hidden: for the restricted channels and users. */
    fun needsUpgrade(): Boolean = isRestrictedChannel()

    /**
     * Both must hold: the device is registered and the APK channel equals a decoded constant.
     */
    fun isCompanyMember(): Boolean {
        return DeviceRegistrar.isRegistered() && AppHelper.getApkChannel() == StringDecoderFacade.decodeString("")
    }

    fun isVipWithCompany(): Boolean {
        return DeviceRegistrar.isRegistered() && AppHelper.getApkChannel() == StringDecoderFacade.decodeString("")
    }

    /**
     * The decoded constant is on the left of ==, so a null channel from ChannelChecker gives false
     * instead of throwing.
     */
    fun matchesChannel(v: Int): Boolean {
        return StringDecoderFacade.decodeString("") == ChannelChecker.getChannel(v)
    }

    fun matchesChannelB(v: Int): Boolean {
        return StringDecoderFacade.decodeString("") == ChannelChecker.getChannel(v)
    }

    /**
     * Same test as getFirstDayFlag, returned as a Boolean.
     */
    fun isFirstDay(): Boolean
        {
            val userInfo = getUserInfo()
            return userInfo != null && userInfo.firstDay
        }

    /** The user's sex from the saved user info (0 unknown); read as sex or getSex(). */
    val sex: Int
        @JvmName("sexValue")
        get() {
            val userInfo = getUserInfo()
            // No saved user info, or no sex value, gives 0.
            return userInfo?.sex ?: 0
        }

    fun getSex(): Int = sex

    fun isVipTypeOne(): Boolean {
        return hasVipType(1)
    }

    fun isVipTypeTwo(): Boolean {
        return hasVipType(2)
    }

    fun isTypeThreeVip(): Boolean {
        return hasVipType(3)
    }

    /**
     * True when the VIP list holds type 1, 3 or 2. Each check parses the stored user info again,
     * so one call can parse it up to three times.
     */
    fun hasAnyVipFlag(): Boolean {
        return isVipTypeOne() || isTypeThreeVip() || isVipTypeTwo()
    }

    /**
     * 检查用户是否有指定类型的VIP权限
     */
    private fun hasVipType(vipType: Int): Boolean {
        // A missing user info, VIP DTO or list gives false, and so does an empty list, because any
        // finds nothing. Example: vip types [2, 5] make hasVipType(2) true and hasVipType(1)
        // false.
        val userInfo = getUserInfo()
        return userInfo?.wallpaperVipDto?.wallpaperVipList?.any { it.vipType == vipType } ?: false
    }

    fun canUseTypeFlag(): Boolean {
        // All three must hold: the device is registered, and the activity channel and the app key
        // each equal their decoded constant.
        return isLoggedIn() && AppHelper.getActivityChannel() == StringDecoderFacade.decodeString("")
                && AppHelper.getAppKey() == StringDecoderFacade.decodeString("")
    }

    /**
     * True only while the stored count is exactly 1, that is after incrementLaunchCount has run
     * once. Before any increment the count reads 0, so this is false.
     */
    fun isFirstLaunch(): Boolean {
        return launchCount == 1
    }

    /**
     * Uses the given activity, or the top activity when none is given; with neither it returns
     * without doing anything.
     */
    fun showProgressBar(msg: String = StringDecoderFacade.decodeString(""), currProgress: Int = 0, activity: Activity? = null) {
        try {
            val activity = activity ?: ActivityUtils.getTopActivity() ?: return
            val flContent = activity.window.decorView as ViewGroup
            // 移除旧布局
            val existingLayout = flContent.findViewById<ViewGroup>(R.id.clProgressRoot)
            // Removing any earlier overlay first keeps repeated calls from stacking overlays, as
            // long as the inflated layout carries the clProgressRoot id. A new call then replaces
            // the text.
            if (existingLayout != null) {
                flContent.removeView(existingLayout)
            }
            // 创建新布局
            val progressView: View = LayoutInflater.from(activity).inflate(R.layout.layout_progress_bar, null)
            // The progress value is only stored as the view's tag; nothing in this method draws
            // it.
            progressView.tag = currProgress
            val tvProgress = progressView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvProgress)
            tvProgress.text = msg
            flContent.addView(progressView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The progress bar on a given screen, for the callers that name it target. */
    @JvmName("showProgressBarOn")
    fun showProgressBar(msg: String = StringDecoderFacade.decodeString(""), currProgress: Int = 0, target: Activity) =
        showProgressBar(msg, currProgress, activity = target)

    /**
     * Removes the overlay from the given activity, or from the top one. With no overlay it does
     * nothing, and any error is printed and swallowed.
     */
    fun removeProgressBar(activity: Activity? = null) {
        try {
            val activity = activity ?: ActivityUtils.getTopActivity() ?: return
            val flContent = activity.window.decorView as ViewGroup
            // 移除旧布局
            val existingLayout = flContent.findViewById<ViewGroup>(R.id.clProgressRoot)
            if (existingLayout != null) {
                flContent.removeView(existingLayout)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Read from SPUtils under a decoded key, with 0 when nothing has been stored yet;
     * incrementLaunchCount updates the count.
     */
    val launchCount: Int
        @JvmName("launchCountValue")
        get() = SPUtils.getInstance().getInt(StringDecoderFacade.decodeString(""), 0)

    fun getLaunchCount(): Int = launchCount

    /**
     * Adds one to the stored count, logs and toasts the new value, then saves it. Example: a
     * stored 0 becomes 1, after which isFirstLaunch is true.
     */
    fun incrementLaunchCount() {
        val count = SPUtils.getInstance().getInt(StringDecoderFacade.decodeString(""), 0) + 1
        Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString("") + count)
        SPUtils.getInstance().put(StringDecoderFacade.decodeString(""), count)
    }

    fun getUserInfo(): DevicesUserInfo? {
        // A missing or empty string gives null. Otherwise the JSON is parsed on every call, so
        // callers that check several flags parse it several times.
        val userInfoJson = SPUtils.getInstance().getString(StringDecoderFacade.decodeString(""))
        return if (TextUtils.isEmpty(userInfoJson)) {
            null
        } else {
            GsonUtils.fromJson(userInfoJson, DevicesUserInfo::class.java)
        }
    }

    val isQqWxSkinEnabled: Boolean
        get() {
            val userInfo = getUserInfo()
            // Defaults to enabled: no user info counts as 1, so only another stored value turns
            // the skin off.
            val qqWxSkinAB = userInfo?.qqWxSkinAB ?: 1
            return qqWxSkinAB == 1
        }

    fun saveUserInfo(info: DevicesUserInfo) {
        // Replaces the stored JSON in full. getUserInfo, and every flag built on it, sees the new
        // value from its next call.
        SPUtils.getInstance().put(StringDecoderFacade.decodeString(""), GsonUtils.toJson(info))
    }

    var ringtoneConfig: VideoRingtoneConfig = VideoRingtoneConfig()
        /**
         * Starts as a default VideoRingtoneConfig and the type is non-null, so readers never get
         * null. The renames avoid a clash with getRingtoneConfig and setRingtoneConfig.
         */
        @JvmName("ringtoneConfigValue") get
        @JvmName("ringtoneConfigSet") set

    fun getRingtoneConfig(): VideoRingtoneConfig = ringtoneConfig

    fun setRingtoneConfig(config: VideoRingtoneConfig) {
        ringtoneConfig = config
    }

    val titleText: String
        @JvmName("titleTextValue")
        get() = getTitleText()

    /**
     * Picks the title in three steps. First, the xyzb resource when it is non-empty and the APK
     * channel matches a decoded constant. Second, the xy3_ resource when it is non-empty. Third, a
     * table keyed by app key and then by channel, where some entries put the app key between two
     * decoded pieces.
     */
    fun getTitleText(): String
        {
            val apkChannelStr = AppHelper.getApkChannel()
            val tempStr = StringUtils.getString(R.string.xyzb)
            if (!tempStr.isNullOrEmpty() && apkChannelStr == StringDecoderFacade.decodeString("")) {
                return tempStr
            }
            // Once this resource is non-empty, the table below is never reached. Changes to the
            // table only take effect when the resource is empty.
            val defaultStr = StringUtils.getString(R.string.xy3_)
            if (!defaultStr.isNullOrEmpty()) {
                return defaultStr
            }
            // Branches are compared in order and the first equal key wins. The else entry covers
            // any other app key and still varies by channel. getAppKey is read again inside each
            // entry that embeds it.
            return when (AppHelper.getAppKey()) {
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("") + AppHelper.getAppKey() + StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("") + AppHelper.getAppKey() + StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("") + AppHelper.getAppKey() + StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }

                else -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("") + AppHelper.getAppKey() + StringDecoderFacade.decodeString("")
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("") + AppHelper.getAppKey() + StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("") + AppHelper.getAppKey() + StringDecoderFacade.decodeString("")
                }
            }
        }

    /**
     * Uses the same three-step selection as getTitleText, with xyeg as the channel-specific text
     * and xyn_ as the default, and then its own table of app key and channel.
     */
    fun getHintText(): String
        {
            val apkChannelStr = AppHelper.getApkChannel()
            val tempStr = StringUtils.getString(R.string.xyeg)
            if (!tempStr.isNullOrEmpty() && apkChannelStr == StringDecoderFacade.decodeString("")) {
                return tempStr
            }
            val defaultStr = StringUtils.getString(R.string.xyn_)
            if (!defaultStr.isNullOrEmpty()) {
                return defaultStr
            }
            return when (AppHelper.getAppKey()) {
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("") + AppHelper.getAppKey() + StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("") + AppHelper.getAppKey() + StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }

                else -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("") + AppHelper.getAppKey() + StringDecoderFacade.decodeString("")
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("") + AppHelper.getAppKey() + StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("") + AppHelper.getAppKey() + StringDecoderFacade.decodeString("")
                }
            }
        }

    /** The auto-renew agreement address (the subtitle text). */
    fun getPrefFlagKey(): String = getSubtitleText()

    /**
     * Uses the same three-step selection as getTitleText, with xysu and xyai and its own table;
     * getPrefFlagKey returns this same text.
     */
    fun getSubtitleText(): String
        {
            val apkChannelStr = AppHelper.getApkChannel()
            val tempStr = StringUtils.getString(R.string.xysu)
            if (!tempStr.isNullOrEmpty() && apkChannelStr == StringDecoderFacade.decodeString("")) {
                return tempStr
            }
            val defaultStr = StringUtils.getString(R.string.xyai)
            if (!defaultStr.isNullOrEmpty()) {
                return defaultStr
            }
            return when (AppHelper.getAppKey()) {
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("") + AppHelper.getAppKey() + StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("") + AppHelper.getAppKey() + StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }
                StringDecoderFacade.decodeString("") -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("")
                }

                else -> when (apkChannelStr) {
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("") + AppHelper.getAppKey() + StringDecoderFacade.decodeString("")
                    StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("") + AppHelper.getAppKey() + StringDecoderFacade.decodeString("")
                    else -> StringDecoderFacade.decodeString("") + AppHelper.getAppKey() + StringDecoderFacade.decodeString("")
                }
            }
        }

    fun setInsertTagBean(insertTagBean: HomeInsertTagBean?) {
        this.insertTagBean = insertTagBean
    }

    fun getInsertTagBean(): HomeInsertTagBean? {
        return insertTagBean
    }

    fun setMainTabBean(mainTabBean: MainTabBean?) {
        this.mainTabBean = mainTabBean
    }

    /**
     * Fetches the insert tag and calls back with 0 on failure and 1 on success. A success with a
     * null body still reports 1 but sets the cached bean to null.
     */
    fun requestInsertTag(callback: ResultCallback) {
        EventReporter().fetchHomeInsertTag(object :
            JsonRequests.JsonCallback {
            override fun onFailure(jsonObject: JSONObject?) {
                callback.onCallback(0)
            }

            override fun onSuccess(jsonObject: JSONObject?) {
                val tempInfo = if (jsonObject != null) {
                    // The bean is parsed from one string field of the response; optString gives an
                    // empty string when that field is absent.
                    GsonUtils.fromJson(jsonObject.optString(StringDecoderFacade.decodeString("")), HomeInsertTagBean::class.java)
                } else {
                    null
                }
                setInsertTagBean(tempInfo)
                callback.onCallback(1)
            }
        })
    }

    // 获取用户信息
    fun requestUserInfo(callback: ResultCallback? = null) {
        // Fetches device info, copies its device-level fields into the nested user info and hands
        // taskAB to TaskConfig. It then saves the user info and posts a UserInfoEvent before
        // calling back with 1. A failed request calls back with 0. The callback may be null, and a
        // success without user info saves and posts nothing.
        EventReporter().fetchDeviceInfo(object :
            JsonRequests.JsonCallback {
            override fun onFailure(jsonObject: JSONObject?) {
                callback?.onCallback(0)
            }

            override fun onSuccess(jsonObject: JSONObject?) {
                val deviceInfo = if (jsonObject != null) {
                    GsonUtils.fromJson(jsonObject.optString(StringDecoderFacade.decodeString("")), DeviceInfo::class.java)
                } else {
                    null
                }
                val userInfo = deviceInfo?.userInfo
                if (userInfo != null) {
                    // Each copy falls back when the device info lacks the value. vipDoc becomes
                    // empty, popVipWindows, firstStartAdPositionAB and isPopAdForSlideHomeList
                    // become 0, and qqWxSkinAB becomes 1, which keeps isQqWxSkinEnabled on.
                    userInfo.vipDoc = deviceInfo?.vipDoc ?: ""
                    userInfo.popVipWindows = deviceInfo?.popVipWindows ?: 0
                    userInfo.qqWxSkinAB = deviceInfo?.qqWxSkinAB ?: 1
                    userInfo.firstStartAdPositionAB = deviceInfo?.firstStartAdPositionAB ?: 0
                    userInfo.isPopAdForSlideHomeList = deviceInfo?.isPopAdForSlideHomeList ?: 0
                    TaskConfig.updateTaskAB(deviceInfo?.taskAB)
                    // Saving before posting the event means subscribers that call getUserInfo or
                    // the VIP checks already see the new data.
                    saveUserInfo(userInfo)
                    val event = UserInfoEvent()
                    event.userInfo = userInfo
                    event.vipDoc = deviceInfo?.vipDoc ?: ""
                    EventBus.getDefault().post(event)
                    callback?.onCallback(1)
                }
            }
        })
    }

    fun saveBannerFlag() {
        // Stores true under the current FLAG_KEY. If setFlagKey changes the key later, banner
        // reads the new key and is false again until this runs.
        SPUtils.getInstance().put(FLAG_KEY, true)
    }

    fun getFlagKey(): String {
        return FLAG_KEY
    }

    /**
     * False until saveBannerFlag has written under the current key.
     */
    val banner: Boolean
        get() = SPUtils.getInstance().getBoolean(FLAG_KEY, false)

    /**
     * Declared after banner, but banner reads it only in its getter, so the order in which the
     * object initialises does not matter. setFlagKey is the only way to change it, and a changed
     * key is not stored, so it is lost on restart.
     */
    private var FLAG_KEY = StringDecoderFacade.decodeString("")
        private set

    fun setFlagKey(key: String) {
        FLAG_KEY = key
    }

    fun hasWallpapersDownloaded(): Boolean {
        // True once WallPaperModuleHelper counts at least one wallpaper of type AllWallpaper.
        return WallPaperModuleHelper.getWallpaperTypeCount(WallpaperEnumType.AllWallpaper) > 0
    }

    fun setFlagShown() {
        this.flag = true
    }

    val wallpaperName: String
        get() = if (wallpaperInfo != null && wallpaperInfo?.name != null) {
            wallpaperInfo!!.name!!
        } else ""

    /**
     * Builds a new JSONObject on each call with app key, version, channel and device fields under
     * decoded keys. The device id is AES-encrypted before it is added, and the registration state
     * is put last as a Boolean.
     */
    fun buildReportJson(): JSONObject
        {
            // One clock read is used for both the time field and the sign input, so the two always
            // carry the same timestamp.
            val timeNow = System.currentTimeMillis()
            val jsonObject = JSONObject()
            jsonObject.put(StringDecoderFacade.decodeString(""), AppHelper.getAppKey())
            jsonObject.put(StringDecoderFacade.decodeString(""), AppHelper.getAppKey())
            jsonObject.put(StringDecoderFacade.decodeString(""), AESUtils.encrypt(DeviceInformation.getDeviceId()))
            jsonObject.put(StringDecoderFacade.decodeString(""), timeNow) // 时间戳
            jsonObject.put(StringDecoderFacade.decodeString(""), AESUtils.generateSign(timeNow, StringDecoderFacade.decodeString("")))
            jsonObject.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            jsonObject.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            jsonObject.put(StringDecoderFacade.decodeString(""), ReportHelper.getVersionName(AppHelper.getAppContext()))
            jsonObject.put(StringDecoderFacade.decodeString(""), ReportHelper.getVersionCode(AppHelper.getAppContext()))
            // The version code is put once as a number above and once as a string here.
            jsonObject.put(StringDecoderFacade.decodeString(""), ReportHelper.getVersionCode(AppHelper.getAppContext()).toString())
            jsonObject.put(StringDecoderFacade.decodeString(""), ReportHelper.getVersionName(AppHelper.getAppContext()))
            jsonObject.put(StringDecoderFacade.decodeString(""), DeviceInformation.getAndroidId())
            jsonObject.put(StringDecoderFacade.decodeString(""), DeviceInformation.getAndroidId())
            jsonObject.put(StringDecoderFacade.decodeString(""), DeviceInformation.getModel())
            jsonObject.put(StringDecoderFacade.decodeString(""), DeviceInformation.getBrand())
            jsonObject.put(StringDecoderFacade.decodeString(""), ReportHelper.getSdkVersion())
            jsonObject.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            jsonObject.put(StringDecoderFacade.decodeString(""), AppHelper.getActivityChannel())
            jsonObject.put(StringDecoderFacade.decodeString(""), AppHelper.getApkChannel())
            jsonObject.put(StringDecoderFacade.decodeString(""), AppHelper.getApkChannel())
            jsonObject.put(StringDecoderFacade.decodeString(""), DeviceInformation.getModel())
            jsonObject.put(StringDecoderFacade.decodeString(""), DeviceInformation.getOsVersion())
            jsonObject.put(StringDecoderFacade.decodeString(""), DeviceInformation.getPackageName())
            jsonObject.put(StringDecoderFacade.decodeString(""), DeviceInformation.getOaid())
            jsonObject.put(StringDecoderFacade.decodeString(""), DeviceRegistrar.isRegistered())
            return jsonObject
        }

    fun isSlideAdEnabled(): Boolean {
        // On only when the stored isPopAdForSlideHomeList equals 1. Missing user info counts as 0,
        // so the default is off.
        val userInfo = getUserInfo()
        val popAdForSlideHomeList = userInfo?.isPopAdForSlideHomeList ?: 0
        return popAdForSlideHomeList == 1
    }

    /**
     * Returns the cache when it is set. Otherwise it parses the profile stored in SPUtils into the
     * cache and returns it, or returns null when nothing is stored. A parse that yields null
     * leaves the cache empty, so the next call reads SPUtils again.
     */
    fun loadWallpaperInfo(): Profile? {
        if (wallpaperInfo != null) {
            return wallpaperInfo
        }
        val wallpaperInfoJson = SPUtils.getInstance().getString(StringDecoderFacade.decodeString(""))
        if (!TextUtils.isEmpty(wallpaperInfoJson)) {
            wallpaperInfo = GsonUtils.fromJson(wallpaperInfoJson, Profile::class.java)
            return wallpaperInfo
        }
        return null
    }

    fun isExtraFeatureEnabled(): Boolean {
        return false
    }

    /** Gets the user-info result (1 loaded, 0 failed); implement onCallback, or onResult that it hands on to. */
    interface ResultCallback {
        /**
         * By default onCallback hands on to onResult, and onResult does nothing by default. An
         * implementation must override at least one of them to receive results.
         */
        fun onCallback(result: Int) = onResult(result)

        fun onResult(result: Int) {}
    }
}
