/*
 * Gates a wallpaper action behind VIP, single-pay or ad checks, applies the wallpaper, then
 * records the result. Video wallpapers go through VideoWallpaperService and static images through
 * WallpaperManager. A typical path runs handleOpenPayGate, which answers through a PayCallback,
 * then applyWallpaper or setStaticWallpaper, then handleSetSuccess, which bumps SPUtils counters,
 * reports to the server and opens a success dialog. The singleton fields sourceTag, detain and
 * popupRef, plus counters stored under decoded preference keys, carry state between calls. The
 * rest builds file and cache paths under the app's external folders, and many short functions near
 * the end forward to the main ones under other names.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.UriUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BasePopupView
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.AssortedWallpaperActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.PreView4CouplingDialog
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.decorate.DecorateDetailActivity
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.elment.SetSuccessRecommendDialog
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessful4DecorateDialog
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.detail.elment.ShareDialog
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeDetailAct
import com.dalritro.pipi.wallpaper.video_community.VideoCommunityBean
import com.dalritro.pipi.wallpaper.vip.FreeVipHelper
import com.dalritro.pipi.wallpaper.vip.dialog.NewOpenVipDialog
import com.dalritro.pipi.wallpaper.vip.dialog.SinglePayDialog
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.ActionCallback
import unnamed.AdSlot2
import unnamed.AdSlotState
import unnamed.ConfigUpdateEvent
import unnamed.DetailArgs
import unnamed.DialogHelper
import unnamed.EventReporter
import unnamed.EventTracker
import unnamed.ExecInfoProvider
import unnamed.ForegroundAdTracker
import unnamed.FreeUseLimiter
import unnamed.LoadingDialogManager
import unnamed.MainConfigHelper
import unnamed.PayCallback
import unnamed.StatCallback
import unnamed.StringDecoder
import unnamed.Tag2
import unnamed.VideoReadyEvent
import unnamed.WallpaperTypeMapper
import unnamed.AdShowHelper

object WallPaperModuleHelper {
    /**
     * Free-form tag that is only written by setSourceTag and read by getSourceTag; as a field of a
     * singleton object it lasts for the whole process.
     */
    private var sourceTag: String = ""
    /**
     * Written by applyWallpaper and setDetain and read by getDetain and isDetain, so it holds the
     * value from the most recent of those calls.
     */
    private var detain: Boolean = false
    /** The open support-author pop-up, which the VIP pages close once the user became VIP. */
    @get:JvmName("popupRefValue") @set:JvmName("popupRefValue")
    var popupRef: WeakReference<BasePopupView>? = null

    /**
     * Reads a boolean preference that is true when it was never saved; isMuted forwards here.
     */
    fun isPrefEnabled(): Boolean {
        return SPUtils.getInstance().getBoolean(StringDecoder.decodeString(""), true)
    }

    /**
     * Writes a boolean preference; setPrefEnabled and setVoiceEnabled both forward here.
     */
    fun saveFlag(z: Boolean) {
        SPUtils.getInstance().put(StringDecoder.decodeString(""), z)
    }

    /**
     * Decides whether a gated action may go ahead and answers through j, always with 0. onSuccess
     * lets the caller proceed; onFail blocks the action or leaves it to the caller's other path.
     * The checks run in order: any VIP flag, then a bean that FreeVipHelper already counts as
     * unlocked, then the restricted-channel rule, then the single-pay offer, and finally
     * checkVipAndProceed. A user with any VIP flag therefore never sees a dialog.
     */
    fun handleOpenPayGate(activity: Activity, helper: EventHelper, j: PayCallback<Int, Int>) {
        val bean = helper.getBean()
        val actionType = helper.getActionType()
        if (MainConfigHelper.hasAnyVipFlag()) {
            j.onSuccess(0)
            return
        }
        if (bean != null && bean is BaseBean && FreeVipHelper.isBeanUnlocked(bean)) {
            j.onSuccess(0)
            return
        }
        when {
            // On a restricted channel no dialog is shown: the caller gets onFail when AdManager
            // says an ad can be shown, and onSuccess when it cannot.
            MainConfigHelper.isRestrictedChannel() -> {
                if (AdManager.canShowAd()) {
                    j.onFail(0)
                } else {
                    j.onSuccess(0)
                }
            }
            // The single-pay dialog is offered only in IAA mode, to a logged-out user, for a bean
            // with execVipFeatures equal to 1 that FreeVipHelper reports as having paid access.
            // The is-check also smart-casts bean to BaseBean for that call.
            MainConfigHelper.isIaaMode() && !MainConfigHelper.isLoggedIn() && bean != null && bean.execVipFeatures == 1 && bean is BaseBean && FreeVipHelper.hasPaidAccess(
                bean
            ) -> {
                showSinglePayDialog(activity, helper, j)
            }
            else -> {
                checkVipAndProceed(activity, helper, j)
            }
        }
    }

    /**
     * Second stage of the gate, also reached directly from requestFreeAccess. A bean whose action
     * type is supported and whose execId may still play a video passes at once. A logged-in user
     * gets the VIP dialog only for a VIP-feature bean and otherwise fails. A logged-out user gets
     * the dialog for a VIP-feature bean, and in IAP mode also for other beans while the free-use
     * count is below 1.
     */
    private fun checkVipAndProceed(activity: Activity, helper: EventHelper, j: PayCallback<Int, Int>) {
        val bean = helper.getBean()
        val actionType = helper.getActionType()
        if (bean != null && FreeVipHelper.isSupportedType(actionType) && FreeVipHelper.canPlayVideo(bean.execId)) {
            j.onSuccess(0)
        } else if (MainConfigHelper.isLoggedIn()) {
            if (bean != null && bean.execVipFeatures == 1) {
                showOpenVipDialog(activity, helper, OpenVipCallback1(j))
            } else {
                j.onFail(0)
            }
        } else if (bean != null && bean.execVipFeatures == 1) {
            showOpenVipDialog(activity, helper, OpenVipCallback2(j))
        } else if (MainConfigHelper.isIapMode() && FreeUseLimiter.getCount(StringDecoder.decodeString("")) < 1) {
            helper.setDetain4DetailVip(false)
            showOpenVipDialog(activity, helper, OpenVipCallback3(j))
            FreeUseLimiter.record(StringDecoder.decodeString(""))
        } else {
            j.onFail(0)
        }
    }

    /**
     * Wraps the VIP dialog view in a DialogHelper dialog built with setCancelable(false). function
     * receives the dialog's result code and, from checkVipAndProceed, is one of the
     * OpenVipCallback wrappers around the caller's PayCallback.
     */
    private fun showOpenVipDialog(activity: Activity, helper: EventHelper, function: (Int) -> Unit) {
        val dialogBuilder = DialogHelper.DialogBuilder(activity)
            .setCancelable(false)
        val builder = NewOpenVipDialog.Builder(activity)
        builder.setHelper(helper)
        builder.setCallback(function)
        dialogBuilder
            .setView(builder.buildView())
            .show()
    }

    /**
     * The same PayCallback j is passed to the SinglePayDialog constructor and also, wrapped in
     * SinglePayCallback together with activity and helper, to setCallback.
     */
    private fun showSinglePayDialog(activity: Activity, helper: EventHelper, j: PayCallback<Int, Int>) {
        DialogHelper.DialogBuilder(activity)
            .setCancelable(false)
            .setView(SinglePayDialog(activity, SinglePayDialog.Scene.WALLPAPER, helper, j).also {
                it.setCallback(SinglePayCallback(activity, helper, j))
            })
            .show()
    }

    /**
     * Lighter gate than handleOpenPayGate: after the VIP flag it skips the unlocked-bean,
     * restricted-channel and single-pay checks and goes straight to checkVipAndProceed.
     */
    fun requestFreeAccess(activity: Activity, helper: EventHelper, j: PayCallback<Int, Int>) {
        if (MainConfigHelper.hasAnyVipFlag()) {
            j.onSuccess(0)
        } else {
            checkVipAndProceed(activity, helper, j)
        }
    }

    /**
     * Reports the event first, then picks one of three outcomes by scene. A dynamic wallpaper that
     * AssortedWallpaperActivity treats as an assorted ad opens that activity instead of a dialog.
     * A decorate wallpaper gets the decorate dialog, which receives function. Every other scene
     * gets SettingSuccessfulDialog with a SettingCallback, so function is passed on only in the
     * decorate case.
     */
    fun showSetSuccessDialog(
        activity: Activity,
        scene: SetSuccessScene,
        p: ExecInfoProvider?,
        tag: PageTag = PageTag.UNKNOWN,
        function: (Int) -> Unit = {}
    ) {
        reportSetSuccess(scene, p, tag)
        if (scene == SetSuccessScene.DYNAMIC_WALLPAPER && AssortedWallpaperActivity.isAssortedAd(p)) {
            AssortedWallpaperActivity.launch(activity, p)
        } else if (scene == SetSuccessScene.DECORATE_WALLPAPER) {
            DialogHelper.DialogBuilder(activity)
                .setCancelable(false)
                .setView(SettingSuccessful4DecorateDialog(activity, scene, p, function))
                .show()
        } else {
            DialogHelper.DialogBuilder(activity)
                .setCancelable(false)
                .setView(SettingSuccessfulDialog(activity, scene, SettingCallback(activity, scene, p), p))
                .show()
        }
    }

    /**
     * Sends one tracking event built from fixed decoded strings plus the scene info, the
     * provider's execId, a 0 and the page tag info; a null p gives an empty execId.
     */
    private fun reportSetSuccess(scene: SetSuccessScene, p: ExecInfoProvider?, tag: PageTag) {
        EventTracker.report(StringDecoder.decodeString(""), EventTracker.createEvent(
            StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), scene.getInfo(), p?.execId ?: "", 0, tag.getInfo()
        ))
    }

    /**
     * Opens the non-cancelable dialog in which the user picks how a static image is applied.
     */
    fun showSetupStaticWallpaperDialog(activity: Activity, bean: WallPaperBean) {
        DialogHelper.DialogBuilder(activity)
            .setCancelable(false)
            .setView(SetupStaticWallpaperDialog(activity, bean))
            .show()
    }

    /**
     * activity and p are cast with as, so they must be a FragmentActivity and a BaseBean; a null p
     * makes the cast throw.
     */
    fun showSetSuccessRecommendDialog(activity: Activity, scene: SetSuccessScene, p: ExecInfoProvider?) {
        DialogHelper.DialogBuilder(activity)
            .setCancelable(false)
            .setView(
                SetSuccessRecommendDialog(
                    activity as FragmentActivity, scene, p as BaseBean
                ).also {
                    it.setSuccessRecommendClickCallback = RecommendClickCallback(activity, scene)
                }
            )
            .show()
    }

    /**
     * Opens the detail page that matches s for the bean, after closing any open detail,
     * decorate-detail and theme-detail activity. The first branch accepts two values of s and
     * launches DetailPresenter with a one-item list starting at index 0. The page tag, target
     * scene and addListFlag are picked by comparing s again: addListFlag is intArrayOf(0),
     * intArrayOf(1) or null. A bean of the wrong type for its branch, or any other s, does
     * nothing.
     */
    fun openDetailForScene(activity: FragmentActivity, bean: BaseBean, scene: SetSuccessScene, s: String) {
        when (s) {
            StringDecoder.decodeString(""), StringDecoder.decodeString("") -> {
                if (bean is WallPaperBean) {
                    val tag =
                        if (s == StringDecoder.decodeString("")) PageTag.TEXT_LOCK_LIST_VIEW else PageTag.UNKNOWN
                    finishDetailActivities()
                    DetailPresenter.launch(
                        activity,
                        DetailArgs(mutableListOf(bean), 0),
                        0,
                        tag,
                        targetScene = if (s == StringDecoder.decodeString("")) DetailPresenter.TargetScene.SET_TEXT_LOCK else DetailPresenter.TargetScene.COMMON,
                        addListFlag = if (s == StringDecoder.decodeString("")) intArrayOf(0) else if (s == StringDecoder.decodeString("")) intArrayOf(
                            1
                        ) else null
                    )
                }
            }
            // Opens the decorate detail page for a WallPaperBean, passing true as the third
            // argument to DecorateDetailActivity.start.
            StringDecoder.decodeString("") -> if (s == StringDecoder.decodeString("") && bean is WallPaperBean) {
                finishDetailActivities()
                DecorateDetailActivity.start(activity, bean, true)
            }
            // Opens the theme detail page by the theme's execId; any other bean type does nothing
            // here.
            StringDecoder.decodeString("") -> if (s == StringDecoder.decodeString("") && bean is ThemeBean) {
                finishDetailActivities()
                ThemeDetailAct.launch(activity, bean.execId, true)
            }
        }
    }

    /**
     * Reads a stored int counter that is 0 when unset.
     */
    fun getStoredCount(): Int {
        return SPUtils.getInstance().getInt(StringDecoder.decodeString(""), 0)
    }

    /**
     * Adds one to a stored int preference that counts from 0 when unset, so the first call stores
     * 1; incrementStoredCount forwards here.
     */
    fun incrementSavedCount() {
        val i = SPUtils.getInstance().getInt(StringDecoder.decodeString(""), 0) + 1
        SPUtils.getInstance().put(StringDecoder.decodeString(""), i)
    }

    /**
     * Stores z in detain before setting the wallpaper; because z defaults to false, a call without
     * it clears a flag left by an earlier call.
     */
    fun applyWallpaper(bean: WallPaperBean, activity: Activity, requestCode: Int, z: Boolean = false) {
        detain = z
        setVideoWallpaper(bean, activity, requestCode)
    }

    /**
     * Saves the bean as the current local wallpaper and stops if its file is missing, then puts
     * the service into single mode. If this app's video wallpaper is already live, the service is
     * just asked to play. Otherwise an intent carrying the VideoWallpaperService component as an
     * extra is started for a result with requestCode.
     */
    fun setVideoWallpaper(bean: WallPaperBean, activity: Activity, requestCode: Int) {
        // The safe cast always succeeds for an Activity argument, so this is just the result of
        // cacheLocalWallpaper; false means the wallpaper file was not found.
        if (!(activity as? Activity)?.let { cacheLocalWallpaper(it, bean) }!!) {
            return
        }
        VideoWallpaperService.setSingleMode()
        if (isVideoWallpaperActive(activity)) {
            VideoWallpaperService.requestPlay(activity)
        } else {
            val intent = Intent(StringDecoder.decodeString(""))
            intent.putExtra(StringDecoder.decodeString(""),
                ComponentName(activity, VideoWallpaperService::class.java))
            try {
                // Launch-ad tracking is enabled and an ad is prepared before the external activity
                // is started.
                ForegroundAdTracker.enableLaunchAd()
                AdShowHelper.prepareAd(activity)
                activity.startActivityForResult(intent, requestCode)
            } catch (e: Exception) {
                e.printStackTrace()
                activity.setResult(Activity.RESULT_OK)
            }
        }
    }

    /**
     * Applies an image file as the lock wallpaper, the desktop wallpaper or both. It returns true
     * whenever the file exists, even when the work is handed to another activity through
     * setWallpaperByIntent, and returns false without touching the wallpaper when the file is
     * missing. The image is suggested and cropped to the full screen size: a 1080 by 2400 screen
     * gives Rect(0, 0, 1080, 2400).
     */
    @RequiresApi(24)
    fun setStaticWallpaper(context: Context, path: String, type: SetupStaticWallpaperDialog.StaticWallpaperType): Boolean {
        val file = File(path)
        if (file.exists()) {
            val manager = WallpaperManager.getInstance(context)
            val width = ScreenUtils.getScreenWidth()
            val height = ScreenUtils.getScreenHeight()
            manager.suggestDesiredDimensions(width, height)
            val inputStream = FileInputStream(file)
            when (type) {
                SetupStaticWallpaperDialog.StaticWallpaperType.LOCK -> {
                    // On Xiaomi ROMs the lock wallpaper is set by sending the file to an explicit
                    // component through setWallpaperByIntent instead of WallpaperManager.
                    if (RomUtils.isXiaomi()) {
                        setWallpaperByIntent(context, path)
                    } else {
                        manager.setStream(inputStream, Rect(0, 0, width, height), false, WallpaperManager.FLAG_LOCK)
                    }
                }
                SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP -> {
                    if (Build.VERSION.SDK_INT >= 24) {
                        manager.setStream(inputStream, Rect(0, 0, width, height), false, WallpaperManager.FLAG_SYSTEM)
                    } else {
                        manager.setStream(inputStream)
                    }
                }
                SetupStaticWallpaperDialog.StaticWallpaperType.ALL -> {
                    if (RomUtils.isXiaomi()) {
                        setWallpaperByIntent(context, path)
                    } else if (!RomUtils.isHuawei() && StringDecoder.decodeString("") != RomUtils.getRomInfo().name) {
                        manager.setStream(inputStream, Rect(0, 0, width, height), false, WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)
                    } else {
                        // These ROMs get lock and desktop set one after the other
                        manager.setStream(inputStream, Rect(0, 0, width, height), false, WallpaperManager.FLAG_LOCK)
                        // The recursive call opens its own stream on the same file, and its result
                        // is ignored because the file is already known to exist.
                        setStaticWallpaper(context, path, SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP)
                    }
                }
                else -> {}
            }
            return true
        }
        return false
    }

    // Hands the image file to a system activity that sets it as wallpaper
    private fun setWallpaperByIntent(context: Context, path: String) {
        // A missing file returns silently, and any exception, such as no activity matching the
        // component, is printed and swallowed.
        try {
            val file = File(path)
            if (!file.exists()) {
                return
            }
            val uri = UriUtils.file2Uri(file)
            val name = ComponentName(StringDecoder.decodeString(""), StringDecoder.decodeString(""))
            val intent = Intent(StringDecoder.decodeString(""))
            // Read permission on the URI from UriUtils is granted so that the receiving activity
            // can open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, StringDecoder.decodeString(""))
            intent.putExtra(StringDecoder.decodeString(""), StringDecoder.decodeString(""))
            intent.component = name
            // From an activity the intent is started for a result with request code 2 after an ad
            // is prepared; any other context starts it plainly.
            if (context is Activity) {
                AdShowHelper.prepareAd(context)
                context.startActivityForResult(intent, 2)
            } else {
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resolves the bean's local file: an existing localPathBean is used, else one is built from
     * getWallpaperFilePath. Type 0 means path is a file path and type 1 means a URI string
     * converted by UriUtils; the file must exist or false is returned, and other types skip the
     * check. On success the path bean is stored back on the bean and the whole bean is saved as
     * JSON in a preference.
     */
    private fun cacheLocalWallpaper(context: Context, bean: WallPaperBean): Boolean {
        val localPathBean = bean.localPathBean ?: LocalPathBean(getWallpaperFilePath(context, bean))
        val localPathBean2 = localPathBean
        if (localPathBean.type == 0) {
            if (!File(localPathBean.path).exists()) {
                return false
            }
        } else if (localPathBean.type == 1) {
            if (!UriUtils.uri2File(Uri.parse(localPathBean.path)).exists()) {
                return false
            }
        }
        bean.localPathBean = localPathBean2
        SPUtils.getInstance().put(StringDecoder.decodeString(""), GsonUtils.toJson(bean))
        return true
    }

    /**
     * Lowers a stored counter by one but never below 0, and does nothing when
     * MainConfigHelper.isVipTypeOne is true. An unset key reads as 1, so the first decrement
     * stores 0. Stored 3 becomes 2; stored 0 stays 0.
     */
    fun decrementStoredCount() {
        if (MainConfigHelper.isVipTypeOne()) {
            return
        }
        val i = SPUtils.getInstance().getInt(StringDecoder.decodeString(""), 1)
        if (i > 0) {
            SPUtils.getInstance().put(StringDecoder.decodeString(""), i - 1)
        }
    }

    /**
     * Adds i, which may be negative, to a stored counter that is 0 when unset, and logs the old
     * value, the delta and the new value; 5 plus 3 stores 8.
     */
    fun addToStoredCount(i: Int) {
        val i2 = SPUtils.getInstance().getInt(StringDecoder.decodeString(""), 0)
        val i3 = i2 + i
        Tag.logInfo(StringDecoder.decodeString("") + i2 + StringDecoder.decodeString("") + i + StringDecoder.decodeString("") + i3)
        SPUtils.getInstance().put(StringDecoder.decodeString(""), i3)
    }

    /**
     * Runs the post-set steps in this order: bump the per-type and overall counters, decrement the
     * stored counter for every scene except touch wallpaper, send the server record when p is
     * given, then show the success dialog or activity.
     */
    fun handleSetSuccess(activity: Activity, scene: SetSuccessScene, p: ExecInfoProvider? = null, tag: PageTag = PageTag.UNKNOWN, function: (Int) -> Unit = {}) {
        updateWallpaperCountFromType(scene.getCode())
        decrementForScene(scene)
        sendSetSuccessAction(scene, p)
        showSetSuccessDialog(activity, scene, p, tag, function)
    }

    /**
     * Posts an EventBus event once a set finishes. A multiclass scene returns before logging
     * anything. A dynamic wallpaper set by a logged-out user posts VideoReadyEvent when the video
     * count is 1 and Tag2 when it is 2, in place of ConfigUpdateEvent; those counts come from
     * updateWallpaperCountFromType. Text lock posts ConfigUpdateEvent(2), while touch and decorate
     * scenes post nothing.
     */
    fun postSetSuccessEvent(activity: Activity, scene: SetSuccessScene, p: ExecInfoProvider?) {
        if (scene == SetSuccessScene.MULTICLASS_WALLPAPER) {
            return
        }
        Tag.log(StringDecoder.decodeString("") + scene.getInfo())
        when (scene) {
            SetSuccessScene.TOUCH_WALLPAPER -> {
            }
            SetSuccessScene.GRAVITY_WALLPAPER, SetSuccessScene.DYNAMIC_WALLPAPER,
            SetSuccessScene.STATIC_WALLPAPER, SetSuccessScene.CHARGE_ANIM, SetSuccessScene.WALLPAPER_3D -> {
                if (scene == SetSuccessScene.DYNAMIC_WALLPAPER) {
                    if (getWallpaperTypeCount(WallpaperEnumType.VideoWallpaper) == 1 && !MainConfigHelper.isLoggedIn()) {
                        showVideoReadyEvent(activity)
                        return
                    }
                    if (getWallpaperTypeCount(WallpaperEnumType.VideoWallpaper) == 2 && !MainConfigHelper.isLoggedIn()) {
                        postWallpaperEvent()
                        return
                    }
                }
                EventBus.getDefault().post(ConfigUpdateEvent())
            }
            SetSuccessScene.TEXT_LOCK -> {
                EventBus.getDefault().post(ConfigUpdateEvent(2))
            }
            SetSuccessScene.DECORATE_WALLPAPER -> {}
            else -> {}
        }
    }

    private fun postWallpaperEvent() {
        Tag.log(StringDecoder.decodeString(""))
        EventBus.getDefault().post(Tag2())
    }

    private fun showVideoReadyEvent(activity: Activity) {
        Tag.log(StringDecoder.decodeString(""))
        EventBus.getDefault().post(VideoReadyEvent())
    }

    /**
     * Sends a record of type 3 for dynamic and static wallpapers and an action for 3D wallpapers;
     * other scenes and a null provider send nothing. execId must be a numeric string, since toInt
     * throws on anything else.
     */
    private fun sendSetSuccessAction(scene: SetSuccessScene, p: ExecInfoProvider? = null) {
        p ?: return
        when (scene) {
            SetSuccessScene.TOUCH_WALLPAPER -> {
            }
            SetSuccessScene.DYNAMIC_WALLPAPER, SetSuccessScene.STATIC_WALLPAPER -> {
                postWallpaperRecord(
                    3,
                    p.execId.toInt(),
                    0,
                    SetSuccessRecordCallback(p, scene)
                )
            }
            SetSuccessScene.GRAVITY_WALLPAPER -> {
            }
            SetSuccessScene.CHARGE_ANIM -> {
            }
            SetSuccessScene.WALLPAPER_3D -> {
                postWallpaperAction(p.execId.toInt(), SetSuccessCallback(p))
            }
            SetSuccessScene.DECORATE_WALLPAPER -> {
            }
            else -> {}
        }
    }

    /**
     * Touch wallpaper sets leave the stored counter alone; every other scene calls
     * decrementStoredCount.
     */
    private fun decrementForScene(scene: SetSuccessScene) {
        when (scene) {
            SetSuccessScene.TOUCH_WALLPAPER -> {
            }
            else -> {
                decrementStoredCount()
            }
        }
    }

    /**
     * Per-type set counter, 0 when never written.
     */
    fun getWallpaperTypeCount(type: WallpaperEnumType): Int {
        return SPUtils.getInstance().getInt(getWallpaperTypeKey(type), 0)
    }

    /**
     * Maps the scene code to a wallpaper type and adds one to that type's counter. Unless the type
     * is AllWallpaper itself, the AllWallpaper counter also rises, so it counts every set: video 1
     * and all 4 become video 2 and all 5.
     */
    private fun updateWallpaperCountFromType(i: Int) {
        val type = WallpaperTypeMapper.fromCode(i)
        val count = getWallpaperTypeCount(type) + 1
        SPUtils.getInstance().put(getWallpaperTypeKey(type), count)
        if (type != WallpaperEnumType.AllWallpaper) {
            SPUtils.getInstance().put(getWallpaperTypeKey(WallpaperEnumType.AllWallpaper), getWallpaperTypeCount(
                WallpaperEnumType.AllWallpaper) + 1)
        }
    }

    /**
     * The key is a decoded prefix plus the enum constant's name, so renaming a constant starts its
     * count again from 0.
     */
    private fun getWallpaperTypeKey(type: WallpaperEnumType): String {
        return StringDecoder.decodeString("") + type.name
    }

    /**
     * Starts VideoWallpaperService with one string extra; startWallpaperServiceCopy has the same
     * shape with its own extra.
     */
    fun startWallpaperService(context: Context) {
        val intent = Intent(context, VideoWallpaperService::class.java)
        intent.putExtra(StringDecoder.decodeString(""), StringDecoder.decodeString(""))
        context.startService(intent)
    }

    /**
     * Sends the video id in a JSON body through EventReporter, with callback, which may be null,
     * wrapped in EventCallback.
     */
    private fun postWallpaperAction(videoId: Int, callback: StatCallback? = null) {
        EventReporter().sendRequest(
            JSONObject().apply {
                put(StringDecoder.decodeString(""), videoId)
            },
            EventCallback(callback)
        )
    }

    /**
     * Sends three ints as a JSON record request. i is the record type: 2 for a click from
     * recordWallpaperClick and 3 for a set from sendSetSuccessAction. i2 is the item id and i3
     * defaults to 0. RecordCallback receives the callback together with i and i2.
     */
    fun postWallpaperRecord(i: Int, i2: Int, i3: Int = 0, callback: StatCallback? = null) {
        EventReporter().sendRecordRequest(
            JSONObject().apply {
                put(StringDecoder.decodeString(""), i)
                put(StringDecoder.decodeString(""), i2)
                put(StringDecoder.decodeString(""), i3)
            },
            RecordCallback(callback, i, i2)
        )
    }

    /**
     * Builds the same three-field body as postWallpaperRecord but sends it through sendStatRequest
     * with no caller callback; the alias functions near the end forward here with i3 left at 0.
     */
    fun postWallpaperStat(i: Int, i2: Int, i3: Int = 0) {
        EventReporter().sendStatRequest(
            JSONObject().apply {
                put(StringDecoder.decodeString(""), i)
                put(StringDecoder.decodeString(""), i2)
                put(StringDecoder.decodeString(""), i3)
            },
            StatRequestCallback(i, i2)
        )
    }

    fun startWallpaperServiceCopy(context: Context) {
        val intent = Intent(context, VideoWallpaperService::class.java)
        intent.putExtra(StringDecoder.decodeString(""), StringDecoder.decodeString(""))
        context.startService(intent)
    }

    /**
     * Closes open instances of the three detail activities through ActivityUtils, so that
     * openDetailForScene does not stack a new detail page on an old one.
     */
    private fun finishDetailActivities() {
        ActivityUtils.finishActivity(DetailActivity::class.java)
        ActivityUtils.finishActivity(DecorateDetailActivity::class.java)
        ActivityUtils.finishActivity(ThemeDetailAct::class.java)
    }

    /**
     * Unlike the pay and success dialogs, this dialog is built without setCancelable(false); fl
     * and helper are handed to it.
     */
    fun showSupportAuthorDialog(activity: Activity, helper: EventHelper, fl: ActionCallback) {
        DialogHelper.DialogBuilder(activity)
            .setView(SupportAuthorDialog(activity, fl, helper))
            .show()
    }

    /**
     * Runs function at once for users with any VIP flag. Otherwise it shows a loading indicator
     * and loads an auto-shown ad whose slot is chosen from s, with AdLoadCallback wrapping
     * function. An unknown s falls back to AD_44033.
     */
    private fun showRewardAd(activity: Activity, scene: SetSuccessScene, s: String, function: () -> Unit) {
        if (MainConfigHelper.hasAnyVipFlag()) {
            function.invoke()
            return
        }
        val adTag = when (s) {
            StringDecoder.decodeString("") -> AdTag.AD_44033
            StringDecoder.decodeString("") -> AdTag.AD_44031
            StringDecoder.decodeString("") -> AdTag.AD_44032
            StringDecoder.decodeString("") -> AdTag.AD_44034
            else -> AdTag.AD_44033
        }
        LoadingDialogManager.showLoading()
        AdSlot2.AdSlotBuilder(adTag)
            .setAutoShow()
            .setContainer(AdSlotState())
            .setListener(AdLoadCallback(function))
            .build()
            .loadAd(activity)
    }

    /**
     * Records a click, as record type 2, for the bean's id; WallpaperClickCallback receives
     * activity, i and the bean.
     */
    fun recordWallpaperClick(activity: Activity, i: Int, bean: WallPaperBean) {
        postWallpaperRecord(2, bean.id, 0, WallpaperClickCallback(activity, i, bean))
    }

    /**
     * When a view holder is given, its progress layout is made visible before the download starts.
     * DownloadCallback gets the same holder, and i goes both to the callback and to the download.
     */
    fun downloadWallpaper(activity: Activity, bean: WallPaperBean, i: Int = 0, viewHolder: BaseViewHolder? = null) {
        viewHolder?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)?.setVisibility(View.VISIBLE)
        DownloadHelper.download(activity, bean, DownloadCallback(activity, i, viewHolder), i)
    }

    /**
     * Creates a fresh bean with only the user-made flag and its id set, so getWallpaperFilePath
     * resolves the file by that id.
     */
    fun setUserMadeWallpaper(activity: Activity, s: String, i: Int) {
        setVideoWallpaper(WallPaperBean().also { it.userMakeWallpaper = true; it.userMakeWallpaperId = s }, activity, i)
    }

    fun setSourceTag(tag: String) {
        sourceTag = tag
    }

    fun getSourceTag(): String {
        return sourceTag
    }

    fun setDetain(z: Boolean) {
        detain = z
    }

    fun getDetain(): Boolean {
        return detain
    }

    // The names other callers use for the members above
    fun isDetain(): Boolean = getDetain()

    fun isMuted(): Boolean = isPrefEnabled()

    fun handlePayGate(activity: Activity, helper: EventHelper, j: PayCallback<Int, Int>) = handleOpenPayGate(activity, helper, j)

    fun setPrefEnabled(z: Boolean) = saveFlag(z)

    fun setDetainEnabled(z: Boolean) = setDetain(z)

    fun payGate(activity: Activity, helper: EventHelper, j: PayCallback<Int, Int>) = handleOpenPayGate(activity, helper, j)

    fun showUnlockGuide(activity: Activity, helper: EventHelper, callback: ActionCallback) =
        showSupportAuthorDialog(activity, helper, callback)

    fun postWallpaperClick(type: Int, itemId: Int) = postWallpaperStat(type, itemId)

    fun recordWallpaperAction(type: Int, itemId: Int) = postWallpaperStat(type, itemId)

    fun recordWallPaperAction(type: Int, itemId: Int) = postWallpaperStat(type, itemId)

    fun applyLocalWallpaper(activity: Activity, path: String): Boolean = setDesktopWallpaper(activity, path)

    /**
     * Shows the reward ad for the tag's info string and, once the ad callback runs (or at once for
     * users with any VIP flag), runs handleSetSuccess.
     */
    fun showSetRewardAdForBean(activity: Activity, scene: SetSuccessScene, p: ExecInfoProvider?, tag: PageTag) =
        showRewardAd(activity, scene, tag.getInfo()) { handleSetSuccess(activity, scene, p, tag) }

    fun setVoiceEnabled(z: Boolean) = saveFlag(z)

    fun incrementStoredCount() = incrementSavedCount()

    fun openDetailForSceneFrom(activity: Activity, scene: SetSuccessScene, p: ExecInfoProvider?, tag: PageTag) =
        handleSetSuccess(activity, scene, p, tag)

    /**
     * Always uses the dynamic-wallpaper scene and PageTag.UNKNOWN; a null function becomes a
     * no-op.
     */
    fun startDetail(activity: Activity, p: ExecInfoProvider?, i: Int, function: ((Int) -> Unit)?) =
        handleSetSuccess(activity, SetSuccessScene.DYNAMIC_WALLPAPER, p, PageTag.UNKNOWN, function ?: {})

    /**
     * With no provider, sendSetSuccessAction returns before any record is sent.
     */
    fun showRewardAdFrom(activity: Activity, scene: SetSuccessScene, pageInfo: PageTag) =
        showRewardAd(activity, scene, pageInfo.getInfo()) { handleSetSuccess(activity, scene, null, pageInfo) }

    fun checkBeforeSet(activity: Activity, helper: EventHelper, callback: ActionCallback) =
        showSupportAuthorDialog(activity, helper, callback)

    /**
     * This overload shows the chooser dialog instead of setting a file itself.
     */
    fun setStaticWallpaper(activity: Activity, bean: WallPaperBean) = showSetupStaticWallpaperDialog(activity, bean)

    /** Shows the wallpaper on a mock home screen over the detail page that plays it. */
    fun openPreview(activity: Activity, bean: WallPaperBean, type: Int) {
        // Only a DetailActivity supplies the player controller, so from any other activity nothing
        // is shown.
        val controller = (activity as? DetailActivity)?.getController() ?: return
        DialogHelper.DialogBuilder(activity)
            .setView(PreView4CouplingDialog(activity, bean, controller))
            .show()
    }

    @RequiresApi(24)
    fun setWallpaperByType(context: Context, s: String, type: SetupStaticWallpaperDialog.StaticWallpaperType): Boolean =
        setStaticWallpaper(context, s, type)

    /**
     * True only when the live wallpaper is this app's VideoWallpaperService: both the service
     * class name and the package must match, ignoring case. A null context, or a null
     * wallpaperInfo as with a static wallpaper, gives false.
     */
    fun isVideoWallpaperActive(context: Context?): Boolean {
        val wallpaperInfo = WallpaperManager.getInstance(context)?.wallpaperInfo
        if (wallpaperInfo != null && context != null && VideoWallpaperService::class.java.name.equals(wallpaperInfo.serviceName, ignoreCase = true) && context.packageName.equals(wallpaperInfo.packageName, ignoreCase = true)) {
            return true
        }
        return false
    }

    /**
     * Reads a stored counter that defaults to 1 in IAA mode and to 0 otherwise, and reports
     * whether it is non-zero. An unset key therefore counts as a free use only in IAA mode.
     */
    fun hasFreeUsesLeft(): Boolean {
        return SPUtils.getInstance().getInt(StringDecoder.decodeString(""), if (MainConfigHelper.isIaaMode()) 1 else if (MainConfigHelper.isIapMode()) 0 else 0) != 0
    }

    /**
     * Sets only the desktop wallpaper from s, read as a file path when i is 0 or as a URI string
     * when it is 1. Any other i gives File(""), which does not exist, so the method returns false.
     * It returns true once the stream has been handed to WallpaperManager.
     */
    fun setDesktopWallpaper(activity: Activity, s: String, i: Int = 0): Boolean {
        val file = when (i) {
            0 -> File(s)
            1 -> UriUtils.uri2File(Uri.parse(s))
            else -> File("")
        }
        if (file.exists()) {
            val manager = WallpaperManager.getInstance(activity)
            val width = ScreenUtils.getScreenWidth()
            val height = ScreenUtils.getScreenHeight()
            manager.suggestDesiredDimensions(width, height)
            val inputStream = FileInputStream(file)
            if (Build.VERSION.SDK_INT >= 24) {
                manager.setStream(inputStream, Rect(0, 0, width, height), false, WallpaperManager.FLAG_SYSTEM)
            } else {
                manager.setStream(inputStream)
            }
            return true
        }
        return false
    }

    /**
     * Sets the desktop wallpaper from a made file and reports the outcome in a non-cancelable
     * MakeWallpaperSetUpDialog, of success or failure type. An IOException from WallpaperManager
     * reaches the caller before the success dialog is shown.
     */
    @Throws(IOException::class)
    fun applyMadeWallpaper(activity: Activity, s: String?) {
        val file = File(s)
        if (file.exists()) {
            val manager = WallpaperManager.getInstance(activity)
            val width = ScreenUtils.getScreenWidth()
            val height = ScreenUtils.getScreenHeight()
            manager.suggestDesiredDimensions(width, height)
            val inputStream = FileInputStream(file)
            if (Build.VERSION.SDK_INT >= 24) {
                manager.setStream(inputStream, Rect(0, 0, width, height), false, WallpaperManager.FLAG_SYSTEM)
            } else {
                manager.setStream(inputStream)
            }
            DialogHelper.DialogBuilder(activity)
                .setCancelable(false)
                .setView(MakeWallpaperSetUpDialog(activity, SetUpDialogType.success, null, StringDecoder.decodeString("")))
                .show()
        } else {
            DialogHelper.DialogBuilder(activity)
                .setCancelable(false)
                .setView(MakeWallpaperSetUpDialog(activity, SetUpDialogType.failure, null))
                .show()
        }
    }

    /**
     * Parses a WallPaperBean from a JSON preference string; any parse exception gives null.
     */
    fun loadLastWallpaper(): WallPaperBean? {
        return try {
            GsonUtils.fromJson<WallPaperBean>(SPUtils.getInstance().getString(StringDecoder.decodeString("")), WallPaperBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Path of the bean's wallpaper in an external files folder. User-made wallpapers use
     * userMakeWallpaperId as the whole file name; others use the id plus a suffix chosen by the
     * make flag.
     */
    fun getWallpaperFilePath(context: Context, bean: WallPaperBean): String {
        return if (bean.userMakeWallpaper) {
            getWallpaperFilesDirPath(context) + File.separator + bean.userMakeWallpaperId
        } else if (bean.make) {
            getWallpaperFilesDirPath(context) + File.separator + bean.id + StringDecoder.decodeString("")
        } else {
            getWallpaperFilesDirPath(context) + File.separator + bean.id + StringDecoder.decodeString("")
        }
    }

    private fun getWallpaperFilesDirPath(context: Context): String {
        // If getExternalFilesDir returns null, the template writes the text null at the start of
        // the path.
        return "${context.getExternalFilesDir(StringDecoder.decodeString(""))?.getAbsolutePath()}"
    }

    /**
     * The file name is the id, an underscore, the current time in milliseconds, a dot and s: id 7
     * at 1234 ms with s "png" gives .../7_1234.png, so repeated saves of one code get different
     * names.
     */
    fun buildQrCodeFilePath(context: Context, bean: QRCodeWpBean, s: String): String {
        val currentTimeMillis = System.currentTimeMillis()
        return "${getExternalFilesDirPath(context)}${File.separator}${bean.id}_$currentTimeMillis.$s"
    }

    private fun getExternalFilesDirPath(context: Context): String {
        return "${context.getExternalFilesDir(StringDecoder.decodeString(""))?.getAbsolutePath()}"
    }

    /**
     * Same naming as buildQrCodeFilePath, but placed under the folder from getCacheSubDirF.
     */
    fun buildQrCodeCachePath(context: Context, bean: QRCodeWpBean, s: String): String {
        val currentTimeMillis = System.currentTimeMillis()
        return "${getCacheSubDirF(context)}${File.separator}${bean.id}_$currentTimeMillis.$s"
    }

    /**
     * A folder two decoded levels below the external cache directory, with no trailing separator.
     */
    fun getCacheSubDirE(context: Context): String {
        return "${context.getExternalCacheDir()?.getAbsolutePath()}${File.separator}${StringDecoder.decodeString("")}${File.separator}${StringDecoder.decodeString("")}"
    }

    fun getCacheSubDirF(context: Context): String {
        return "${context.getExternalCacheDir()?.getAbsolutePath()}${File.separator}${StringDecoder.decodeString("")}${File.separator}${StringDecoder.decodeString("")}"
    }

    /**
     * Two decoded folders under the external cache, then a folder named from a decoded prefix plus
     * s, then a file named from a decoded prefix, s1 and a decoded suffix.
     */
    fun buildCacheFilePath(context: Context, s: String, s1: String): String {
        return "${context.getExternalCacheDir()?.getAbsolutePath()}${File.separator}${StringDecoder.decodeString("")}${File.separator}${StringDecoder.decodeString("")}$s${File.separator}${StringDecoder.decodeString("")}$s1${StringDecoder.decodeString("")}"
    }

    /**
     * Here s is the extension: made beans put a decoded suffix before it, others a dot, so id 12
     * with s "mp4" gives .../12.mp4.
     */
    fun getWallpaperFilePathWithExt(context: Context, bean: WallPaperBean, s: String): String {
        return if (bean.make) {
            getMakeFilesDirPath(context) + File.separator + bean.id + StringDecoder.decodeString("") + s
        } else {
            getMakeFilesDirPath(context) + File.separator + bean.id + "." + s
        }
    }

    private fun getMakeFilesDirPath(context: Context): String {
        return "${context.getExternalFilesDir(StringDecoder.decodeString(""))?.getAbsolutePath()}"
    }

    /**
     * File for a community video, named by its videoId plus a decoded suffix, in a cache
     * subfolder.
     */
    fun getVideoCommunityPath(context: Context, bean: VideoCommunityBean): String {
        return "${context.getExternalCacheDir()?.getAbsolutePath()}${File.separator}${StringDecoder.decodeString("")}${File.separator}${bean.videoId}${StringDecoder.decodeString("")}"
    }

    /**
     * Cached copy named by the bean id plus a suffix directly under getCacheRootPath.
     */
    fun getCachedWallpaperPath(context: Context, bean: WallPaperBean): String {
        return "${getCacheRootPath(context)}${File.separator}${bean.id}${StringDecoder.decodeString("")}"
    }

    fun getCacheRootPath(context: Context): String {
        return "${context.getExternalCacheDir()?.getAbsolutePath()}${File.separator}${StringDecoder.decodeString("")}"
    }

    /**
     * ShareDialog receives i and a bean that may be null.
     */
    fun showShareDialog(activity: Activity, bean: WallPaperBean?, i: Int) {
        DialogHelper.DialogBuilder(activity)
            .setView(ShareDialog(activity, i, bean))
            .show()
    }

    /**
     * Java-style setter for popupRef; the VIP pages read the reference back to close the pop-up.
     */
    fun setPopupRef(basePopupView: WeakReference<BasePopupView>?) {
        popupRef = basePopupView
    }

    fun getPopupRef(): WeakReference<BasePopupView>? {
        return popupRef
    }

    /** The cache folders A and D also as properties, the form some callers read them in. */
    @get:JvmName("appCacheSubDirAValue")
    val appCacheSubDirA: String get() = getAppCacheSubDirA()

    @get:JvmName("appCacheSubDirDValue")
    val appCacheSubDirD: String get() = getAppCacheSubDirD()

    /** Where wallpapers are cached before they are set. */
    fun getWallpaperCacheDir(): String = getCacheRootPath(MainApplication.instance)

    fun showDetail(activity: Activity, scene: SetSuccessScene, p: ExecInfoProvider?, tag: PageTag) =
        handleSetSuccess(activity, scene, p, tag)

    /**
     * Each of these four takes the context from MainApplication and ends with a separator; a null
     * anywhere in the chain puts the text null into the path.
     */
    fun getAppCacheSubDirA(): String {
        return "${MainApplication.getAppInstance()?.getApplicationContext()?.getExternalCacheDir()?.getAbsolutePath()}${File.separator}${StringDecoder.decodeString("")}${File.separator}"
    }

    fun getAppCacheSubDirB(): String {
        return "${MainApplication.getAppInstance()?.getApplicationContext()?.getExternalCacheDir()?.getAbsolutePath()}${File.separator}${StringDecoder.decodeString("")}${File.separator}"
    }

    fun getAppCacheSubDirC(): String {
        return "${MainApplication.getAppInstance()?.getApplicationContext()?.getExternalCacheDir()?.getAbsolutePath()}${File.separator}${StringDecoder.decodeString("")}${File.separator}"
    }

    fun getAppCacheSubDirD(): String {
        return "${MainApplication.getAppInstance()?.getApplicationContext()?.getExternalCacheDir()?.getAbsolutePath()}${File.separator}${StringDecoder.decodeString("")}${File.separator}"
    }
}
