/*
 * Drives the text-lock feature: setTextLock chains a permission check (overlay plus
 * accessibility), a download when the wallpaper file is absent, and openTextLockFunction, which
 * turns the enabled flag on, persists the bean as JSON, binds TextLockService and saves the locked
 * app list. The binder from that service is kept only through a WeakReference, so hideTextLock and
 * refreshTextLock do nothing until the connection has delivered it, or after it is collected.
 * onAppForeground is the runtime entry point: it shows the lock view for packages in the saved
 * list, subject to a minimum interval, and hides it for all others. Most state lives in
 * preferences under decoded keys, so it survives process restarts; cachedWallpaper, lockedApps,
 * the callback and the timing fields are in memory only.
 */
package com.dalritro.pipi.wallpaper.lock

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.decorate.DecorateAccessibilityService
import com.dalritro.pipi.wallpaper.decorate.PermissionForDecorateViewActivity
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.dialog.Permission4TextLockDialog
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import java.io.File
import java.lang.ref.WeakReference
import unnamed.AppPrefs
import unnamed.Callback3
import unnamed.DialogHelper
import unnamed.DownloadCallback
import unnamed.MainConfigHelper
import unnamed.PageTagHelper
import unnamed.StringDecoderFacade
import unnamed.TextMatcher

/**
 * 文字壁纸
 */
object TextLockManager {
    /**
     * Single pending permission result; a new requestOverlayPermission call replaces any earlier
     * one, and each notify method fires it at most once before clearing it.
     */
    private var callback: PermissionCallback? = null
    /**
     * Lower bound for the gap between lock-view refreshes; setMinIntervalMillis never lets it drop
     * below 1000.
     */
    private var minIntervalMillis: Long = 1000

    /**
     * In-memory copy of the active wallpaper, filled by openTextLockFunction or lazily by
     * getWallpaperBean from the JSON stored under beanKey.
     */
    private var cachedWallpaper: WallPaperBean? = null
    private var binderRef: WeakReference<TextLockService.TextLockBinder>? = null

    interface PermissionCallback {
        fun onGranted()
        fun onFailed()
    }

    /**
     * Below Android M overlays need no runtime grant, so this returns true there without asking
     * PermissionUtils.
     */
    fun canDrawOverlays(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()

    private val targetKey = StringDecoderFacade.decodeString("")
    private val lockEnabledKey = StringDecoderFacade.decodeString("")

    private val pendingKey = StringDecoderFacade.decodeString("")

    /**
     * 手动关闭标记
     */
    private val dismissedKey = StringDecoderFacade.decodeString("")
    private val packageKey = StringDecoderFacade.decodeString("")
    private val labelKey = StringDecoderFacade.decodeString("")

    /**
     * 完整壁纸 Bean JSON（用于恢复 cachedWallpaper）
     */
    private val beanKey = StringDecoderFacade.decodeString("")

    /**
     * 周期检查
     */
    private var lastCheckTime: Long = 0
    private val appListKey = StringDecoderFacade.decodeString("")

    /**
     * 首次引导标记
     */
    private val guideShownKey = StringDecoderFacade.decodeString("")
    private val serviceFlagKey = StringDecoderFacade.decodeString("")

    fun setTextLock(
        context: Activity?,
        bean: WallPaperBean?,
        setSuccessfulCallBack: () -> Unit = {},
    ) {
        // A null activity or bean ends the flow silently, with no callback and no message.
        if (context == null) return
        if (bean == null) return

        //权限检查
        checkPermission(context) {
            Tag.logAndToast(StringDecoderFacade.decodeString(""))

            //下载
            downloadIfMissing(context, bean) {
                Tag.logAndToast(StringDecoderFacade.decodeString(""))

                //文字壁纸
                openTextLockFunction(context, bean, setSuccessfulCallBack)
            }
        }
    }

    /**
     * The callback runs only with 200: at once when both overlay and accessibility are already
     * granted, otherwise only if the dialog reports 200; any other dialog result ends the chain
     * without calling it.
     */
    private fun checkPermission(activity: Activity, call: (Int) -> Unit) {
        if (TextLockManager.canDrawOverlays() && TextLockManager.isAccessibilityEnabled(activity)) {
            call.invoke(200)
            return
        }

        DialogHelper.DialogBuilder(activity).setDialog(
            Permission4TextLockDialog(activity) {
                if (it == 200) {
                    call.invoke(200)
                }
            }
        ).show()
    }

    /**
     * Invokes function with 200 only when the file exists, either at once or after a successful
     * download; on error the progress bar is removed and function is never called.
     */
    private fun downloadIfMissing(
        activity: Activity,
        bean: WallPaperBean,
        function: (Int) -> Unit,
    ) {
        val filePath = WallPaperModuleHelper.getWallpaperFilePath(activity, bean)
        val exists = File(filePath).exists()

        if (exists) {
            function.invoke(200)
        } else {
            MainConfigHelper.showProgressBar(
                StringDecoderFacade.decodeString(""),
                activity = activity
            )

            DownloadHelper.download(
                activity,
                bean,
                object : DownloadCallback<WallPaperBean> {
                    override fun onProgress(
                        current: Int,
                        total: Int,
                    ) {
                    }

                    override fun onSuccess(downloadedBean: WallPaperBean) {
                        MainConfigHelper.removeProgressBar(activity)
                        // A destroyed activity must not continue the flow, so success after the
                        // page closed is dropped.
                        if (!activity.isDestroyed) {
                            // 按请求时的壁纸重新检测文件
                            val jianceIfExists = WallPaperModuleHelper.getWallpaperFilePath(activity, bean)
                            val exists = File(jianceIfExists).exists()
                            if (exists) {
                                function.invoke(200)
                            }
                        }
                    }

                    override fun onError() {
                        MainConfigHelper.removeProgressBar(activity)
                    }
                })
        }
    }

    /**
     * Order of steps: the enabled flag and stored bean are written before binding, so state is
     * already persisted when the service starts; bindService is asynchronous, so the binder is not
     * yet available when function runs.
     */
    fun openTextLockFunction(
        activity: Activity,
        bean: WallPaperBean,
        function: () -> Unit = {},
    ) {
        // 启用开关
        enableTextLock()

        // SP 全量保存
        cachedWallpaper = bean
        val json = GsonUtils.toJson(bean)
        SPUtils.getInstance().put(beanKey, json)

        // 绑定服务
        bindTextLockService(activity)
        WallPaperModuleHelper.handleSetSuccess(
            activity,
            SetSuccessScene.TEXT_LOCK,
            bean,
            PageTagHelper.getPageTag(activity)
        )

        // Saves whatever setLockedApps last stored; if that is null, an empty JSON list is
        // written.
        persistLockedApps()
        markGuideShown()

        function.invoke()
    }

    private fun persistLockedApps() {
        saveLockedApps(lockedApps)
    }

    private fun markGuideShown() {
        SPUtils.getInstance().put(guideShownKey, true)
    }

    /**
     * Selection held in memory until persistLockedApps writes only the package names to
     * preferences.
     */
    private var lockedApps: ArrayList<AppInfoBean>? = null

    fun setLockedApps(lockedApps: ArrayList<AppInfoBean>?) {
        this.lockedApps = lockedApps
    }

    fun getLockedApps(): ArrayList<AppInfoBean>? = lockedApps

    /**
     * 以解码出的 action 启动页面
     */
    fun startActionIntent(context: Context) {
        // The action string is decoded at call time; startActivity throws if no activity handles
        // it.
        context.startActivity(Intent(StringDecoderFacade.decodeString("")))
    }

    /**
     * Converts the PermissionCallback result into resultCallback values: 1 on grant, 0 on failure;
     * PermissionForDecorateViewActivity is expected to call notifyPermissionGranted or
     * notifyPermissionFailed.
     */
    fun requestOverlayPermission(
        context: Context,
        resultCallback: Callback3<Int>,
    ) {
        callback = object : PermissionCallback {
            override fun onGranted() {
                resultCallback.call(1)
            }

            override fun onFailed() {
                resultCallback.call(0)
            }
        }
        context.startActivity(Intent(context, PermissionForDecorateViewActivity::class.java))
    }

    fun notifyPermissionGranted() {
        callback?.onGranted()
        callback = null
    }

    fun notifyPermissionFailed() {
        callback?.onFailed()
        callback = null
    }

    /**
     * No-op when the service is not bound or the weak binder has been collected.
     */
    fun hideTextLock() {
        val binder = getBinder()
        binder?.hideLockView()
    }

    fun refreshTextLock() {
        // Shows the view only when a wallpaper bean can be found and more than minIntervalMillis
        // has passed since lastCheckTime; lastCheckTime is advanced only by updateLastCheckTime.
        if (getWallpaperBean() == null || !isCheckIntervalElapsed()) return
        getBinder()?.showLockView()
    }

    private fun bindTextLockService(context: Context) {
        val intent = Intent(context, TextLockService::class.java)
        // BIND_AUTO_CREATE starts the service if needed; the binder arrives later in
        // serviceConnection.onServiceConnected.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Used to restore the feature, for example after a restart: it rebinds only when the persisted
     * flag is already on and never turns it on by itself.
     */
    fun resumeTextLock(context: Context) {
        if (isTextLockEnabled()) {
            enableTextLock()
            bindTextLockService(context)
        }
    }

    private var serviceConnection: ServiceConnection =
        object : ServiceConnection {
            override fun onServiceConnected(
                name: ComponentName,
                service: IBinder,
            ) {
                Tag.logAndToast(StringDecoderFacade.decodeString(""))
                // The cast throws ClassCastException if the service returns a different binder
                // type.
                val binder = service as TextLockService.TextLockBinder
                // Only a weak reference is kept, so the binder held here can be collected and
                // getBinder then returns null.
                setBinderRef(WeakReference(binder))
            }

            override fun onServiceDisconnected(name: ComponentName) {
                // Only logs; binderRef is left as it is.
                Tag.logAndToast(StringDecoderFacade.decodeString(""))
            }
        }

    private fun getBinder(): TextLockService.TextLockBinder? = binderRef?.get()

    fun setBinderRef(ref: WeakReference<TextLockService.TextLockBinder>?) {
        this.binderRef = ref
    }

    fun getBinderRef(): WeakReference<TextLockService.TextLockBinder>? = binderRef

    /**
     * Two-step check: the integer setting must equal 1 (a missing setting counts as 0), then the
     * colon-separated enabled-services string must contain an entry matching "package/canonical
     * class name" of DecorateAccessibilityService.
     */
    fun isAccessibilityEnabled(context: Context): Boolean {
        val expectedComponentName = "${context.packageName}/${DecorateAccessibilityService::class.java.canonicalName}"
        val accessibilityEnabled =
            try {
                Settings.Secure.getInt(
                    context.applicationContext.contentResolver,
                    StringDecoderFacade.decodeString("")
                )
            } catch (_: Settings.SettingNotFoundException) {
                0
            }

        if (accessibilityEnabled == 1) {
            val splitter = TextUtils.SimpleStringSplitter(':')
            val enabledServices = Settings.Secure.getString(
                context.applicationContext.contentResolver,
                StringDecoderFacade.decodeString("")
            )
            // A null services string leaves the loop unrun and the method returns false.
            if (enabledServices != null) {
                splitter.setString(enabledServices)
                while (splitter.hasNext()) {
                    val componentName = splitter.next()
                    if (TextMatcher.matches(componentName, expectedComponentName, true)) {
                        return true
                    }
                }
            }
        }

        return false
    }

    /**
     * 保存包和标签
     */
    fun savePackageAndLabel(
        packageName: String,
        pageTitle: String,
    ) {
        // Both values go to AppPrefs, unlike most other flags here, which use SPUtils.
        savePackage(packageName)
        saveLabel(pageTitle)
    }

    private fun savePackage(packageName: String) {
        AppPrefs.prefs().put(packageKey, packageName)
    }

    private fun saveLabel(pageTitle: String) {
        AppPrefs.prefs().put(labelKey, pageTitle)
    }

    /** The source a text-lock event is tracked under: the page the text lock was opened from. */
    fun getTrackSource(fromPage: String?): String = fromPage ?: ""

    /**
     * 标记为已经手动关闭了
     */
    fun markDismissed() {
        // Persists across restarts until clearDismissed writes false.
        SPUtils.getInstance().put(dismissedKey, true)
    }

    /**
     * 是否关闭文字栏
     */
    fun isDismissed() = SPUtils.getInstance().getBoolean(dismissedKey, false)

    /**
     * 清除文字栏的标记
     */
    fun clearDismissed() {
        SPUtils.getInstance().put(dismissedKey, false)
    }

    /**
     * 引导是否已标记
     */
    fun isGuideShown(): Boolean = SPUtils.getInstance().getBoolean(guideShownKey, false)

    fun setServiceFlag() {
        SPUtils.getInstance().put(serviceFlagKey, true)
    }

    fun isServiceFlagSet(): Boolean {
        return SPUtils.getInstance().getBoolean(serviceFlagKey, false)
    }

    /**
     * 获取包
     */
    fun getPackage(): String = AppPrefs.prefs().getString(packageKey, "")

    /**
     * 获取标签
     */
    fun getLabel(): String = AppPrefs.prefs().getString(labelKey, "")

    /**
     * 保存跳转目标
     */
    fun saveTarget(target: String) {
        SPUtils.getInstance().put(targetKey, target)
    }

    /**
     * 获取跳转的目标
     */
    fun getTarget(): String {
        // When nothing was saved, the decoded default is returned instead of an empty result.
        return SPUtils.getInstance().getString(targetKey, StringDecoderFacade.decodeString(""))
    }

    /** The saved jump target, as the events report it beside the lock being set. */
    fun getTarget(password: String?): String = getTarget()

    /**
     * 启用文字栏
     */
    fun enableTextLock() {
        SPUtils.getInstance().put(lockEnabledKey, true)
    }

    /**
     * 禁用文字栏
     */
    fun disableTextLock() {
        SPUtils.getInstance().put(lockEnabledKey, false)
    }

    /**
     * 文字栏是否被启用了
     */
    fun isTextLockEnabled() = SPUtils.getInstance().getBoolean(lockEnabledKey, false)

    /**
     * 设置最小切换间隔
     */
    fun setMinIntervalMillis(interval: Long) {
        // Example: 300 becomes 1000, while 5000 stays 5000.
        minIntervalMillis = if (interval < 1000) 1000 else interval
    }

    /**
     * 检查切换间隔
     */
    private fun isCheckIntervalElapsed(): Boolean {
        val now = System.currentTimeMillis()
        // Strictly greater than: with the default 1000, a gap of exactly 1000 ms still counts as
        // too soon; with lastCheckTime at 0 the first check passes.
        return (now - lastCheckTime) > minIntervalMillis
    }

    /**
     * 保存选中应用的包名
     */
    fun saveLockedApps(list: ArrayList<AppInfoBean>?) {
        // Only package names are stored; a null list yields an empty JSON array, so the saved
        // selection is cleared.
        val packageNames = mutableListOf<String>().apply {
            list?.forEach { add(it.packageName) }
        }
        val json = GsonUtils.toJson(packageNames)
        SPUtils.getInstance().put(appListKey, json)
    }

    /**
     * 更新检查时间
     */
    fun updateLastCheckTime() {
        lastCheckTime = System.currentTimeMillis()
    }

    /**
     * 获取选中的包名
     */
    fun getLockedPackageNames(): List<String> {
        // Parses the JSON string list written by saveLockedApps, falling back to a decoded default
        // when nothing is stored.
        val listType = GsonUtils.getListType(String::class.java)
        return GsonUtils.fromJson(
            SPUtils.getInstance().getString(appListKey, StringDecoderFacade.decodeString("")),
            listType
        )
    }

    /**
     * App 前台化事件：仅在已启用且目标包命中时才自动展示，否则确保隐藏
     *
     * @param packageName 最近一次的前台包名
     */
    fun onAppForeground(packageName: String) {
        // With the flag off the method neither shows nor hides the view.
        if (!isTextLockEnabled()) return
        // Each call reads and parses the stored list again, so changes from saveLockedApps apply
        // immediately.
        if (packageName in getLockedPackageNames()) {
            refreshTextLock() // 检查间隔后刷新
        } else {
            hideTextLock()
        }
    }

    /**
     * 返回文字壁纸的 Bean
     */
    fun getWallpaperBean(): WallPaperBean? {
        // Cache first; the preference JSON is read only when the in-memory copy is null.
        cachedWallpaper?.let { return it }
        val json = SPUtils.getInstance().getString(beanKey)
        if (!TextUtils.isEmpty(json)) {
            // A parse failure is swallowed and the method falls through to return null, leaving
            // the cache empty so the next call tries again.
            try {
                val bean = GsonUtils.fromJson(json, WallPaperBean::class.java)
                cachedWallpaper = bean
                return bean
            } catch (_: Exception) { /* ignore */
            }
        }
        return null
    }

    // 取页面标题
    fun getPageTitle(pageTag: String?): String {
        // Chooses the title by matching pageTag against PageTag info values; null or any unknown
        // tag falls through to the else branch.
        return when (pageTag) {
            PageTag.TEXT_LOCK_LIST_VIEW.info -> StringDecoderFacade.decodeString("")
            PageTag.VIDEO_COMMUNITY.info -> StringDecoderFacade.decodeString("")
            else -> StringDecoderFacade.decodeString("")
        }
    }
}
