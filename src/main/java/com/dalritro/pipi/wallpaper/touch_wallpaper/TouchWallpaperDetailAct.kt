/*
 * This activity previews a touch wallpaper in an OpenGL view and lets the user set it as
 * wallpaper, either directly or after a pay gate or a rewarded ad. initData reads the bean and the
 * check-more flag from the intent and registers with EventBus. loadDetail hands the bean to
 * DetailLoader, and its success callback runs setupWithBean. That method builds the GLSurfaceView
 * and renderer, wires the set button, and starts either the renderer's guide or the lottie hint.
 * Touches are passed to the renderer on the GL thread. VIP events and ad rewards both end in
 * refreshUi, which resets the renderer and reports exposure again.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import kotlinx.android.synthetic.main.activity_touch_wallpaper_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActionCallback
import unnamed.AdEventListener
import unnamed.AdSlot2
import unnamed.DetailLoader
import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.PageTagHelper
import unnamed.PayCallback
import unnamed.StringDecoderFacade
import unnamed.UserInfoEvent
import unnamed.WallpaperHelper

/**
 * 触摸壁纸详情页：预览与设为壁纸
 */
class TouchWallpaperDetailAct : BaseActivity() {

    companion object {
        @JvmField
        val EXTRA_BEAN: String = StringDecoderFacade.decodeString("")
        @JvmField
        val EXTRA_FROM_LIST: String = StringDecoderFacade.decodeString("")

        /**
         * onActivityResult checks for this code; when that request returns and the touch wallpaper
         * is active, the set-success reward ad is shown.
         */
        const val REQUEST_CODE_PAY = 300

        /** 首次进入引导提示是否已展示过 */
        @JvmField
        val KEY_GUIDE_SHOWN: String = StringDecoderFacade.decodeString("")

        /**
         * Builds an explicit intent, stores the page tag through PageTagHelper, then adds the bean
         * and the check-more flag as extras; showCheckMore defaults to false.
         */
        fun launch(
            context: Context,
            bean: TouchWallpaperBean,
            showCheckMore: Boolean = false,
            pageTag: PageTag = PageTag.UNKNOWN
        ) {
            val intent = Intent(context, TouchWallpaperDetailAct::class.java)
            PageTagHelper.putPageTag(intent, pageTag)
            intent.putExtra(StringDecoderFacade.decodeString(""), bean)
            intent.putExtra(StringDecoderFacade.decodeString(""), showCheckMore)
            context.startActivity(intent)
        }
    }

    /**
     * Null until initData reads it, and stays null if the extra is not a TouchWallpaperBean; every
     * method that reads it returns early, skips, or falls back when it is null.
     */
    var wallpaperBean: TouchWallpaperBean? = null
    /**
     * glView and renderer are created together in setupGlView and are null until a detail load
     * succeeds, so the lifecycle callbacks check both.
     */
    private var glView: GLSurfaceView? = null
    private var renderer: TouchWallpaperRenderer? = null
    /**
     * Read from the intent in initData; updateCheckMore uses it to show or hide tvCheckMore.
     */
    private var checkMoreVisible: Boolean = false

    /** 记录 onStart 次数，仅从后台切回时才上报曝光 */
    private var startCount = 0

    /**
     * True while the hint is visible; the timeout or the first touch clears it, so the touch
     * handler hides the hint only once.
     */
    private var lottieShowing = false

    /**
     * Shows the hint only when WallpaperHelper reports that no wallpaper is set, and records in
     * SPUtils that the guide was shown at the moment it appears.
     */
    private fun showLottieHint() {
        if (!WallpaperHelper.isWallpaperSet()) {
            lottieView?.visibility = View.VISIBLE
            lottieShowing = true
            // 记录引导已展示过
            SPUtils.getInstance().put(KEY_GUIDE_SHOWN, true)
            // Hides the hint after 3500 ms; if a touch already hid it, setting GONE again changes
            // nothing.
            lottieView?.postDelayed({
                lottieView?.visibility = View.GONE
                lottieShowing = false
            }, 3500L)
        } else {
            lottieView?.visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_touch_wallpaper_detail

    /**
     * ThreadMode.MAIN delivers this on the main thread; a null userInfo or a vip value other than
     * 1 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserInfoEvent) {
        val userInfo = event.userInfo
        if (userInfo != null && userInfo.vip == 1) {
            // 只在主线程刷新按钮状态
            refreshUi()
        }
    }

    override fun updateCheckMore() {
        tvCheckMore.visibility = if (checkMoreVisible) View.VISIBLE else View.GONE
    }

    /**
     * Back only finishes; check-more first tracks a click, then opens the list with the
     * TOUCH_WALLPAPER_DETAIL tag and finishes this screen, so the list takes its place.
     */
    override fun bindListeners() {
        super.bindListeners()
        imgBack.setOnClickListener { finish() }
        tvCheckMore.setOnClickListener {
            EventTracker.track(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    viewMode = StringDecoderFacade.decodeString(""),
                    viewPageTag = StringDecoderFacade.decodeString(""),
                    contentType = getTypeTag(),
                    contentId = wallpaperBean?.id ?: "",
                    locPageTag = getPageTag().info,
                    vipWallpaperTips = StringDecoderFacade.decodeString(
                        if (wallpaperBean?.execVipFeatures == 1) "" else ""
                    )
                )
            )
            TouchWallpaperListAct.launch(this, PageTag.TOUCH_WALLPAPER_DETAIL)
            finish()
        }
    }

    /**
     * With a null wallpaperBean nothing loads and the GL preview is never built.
     */
    override fun loadDetail() {
        super.loadDetail()
        wallpaperBean?.let { DetailLoader(it, object : PayCallback<TouchWallpaperBean, TouchWallpaperBean> {
            // setupWithBean receives the loaded object, while the wallpaperBean field keeps the
            // intent copy used by reportExposure, requestRewardAndSet and applyWallpaper.
            override fun onSuccess(data: TouchWallpaperBean) {
                Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString(""))
                setupWithBean(data)
            }
            // Failure only shows a toast; the screen stays without a preview.
            override fun onFailure(data: TouchWallpaperBean) {
                ToastUtils.showShort(StringDecoderFacade.decodeString(""))
            }
        }).load() }
    }

    override fun initData() {
        super.initData()
        // Paired with the unregister in onDestroy, which must run so the bus does not keep a
        // reference to the finished activity.
        EventBus.getDefault().register(this)
        wallpaperBean = intent.getSerializableExtra(EXTRA_BEAN) as? TouchWallpaperBean
        checkMoreVisible = intent.getBooleanExtra(EXTRA_FROM_LIST, false)
    }

    /**
     * The counter is raised before the check, so the first start (count 1) reports nothing and
     * setupWithBean sends the first exposure; returning from the background (count 2, 3 and so on)
     * reports again.
     */
    override fun onStart() {
        startCount++
        super.onStart()
        // 每次从后台回到前台时上报曝光
        if (startCount > 1) {
            reportExposure()
        }
    }

    override fun onPause() {
        super.onPause()
        // The GL view must be paused and resumed with the activity; the null checks cover the time
        // before setupGlView has run.
        if (renderer != null && glView != null) {
            glView?.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (renderer != null && glView != null) {
            glView?.onResume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        renderer?.release()
    }

    // ==================== GLSurfaceView ====================

    @SuppressLint("ClickableViewAccessibility")
    private fun setupGlView(bean: TouchWallpaperBean) {
        // WallpaperHelper gets the bean as the preview bean before the renderer is created.
        WallpaperHelper.setPreviewBean(bean)
        glView = GLSurfaceView(this)
        // The GLES 2 context version must be set before setRenderer, as GLSurfaceView requires.
        glView!!.setEGLContextClientVersion(2)
        renderer = TouchWallpaperRenderer(this, TouchWallpaperRenderer.Type.PREVIEW)
        glView!!.setRenderer(renderer)
        glContainer.removeView(glView)
        glContainer.addView(glView)

        // 触摸事件：按下/移动时传递触摸点，松手时通知渲染器
        glView?.setOnTouchListener { _, event ->
            when (event.action) {
                // Returning true on DOWN is what lets MOVE and UP reach this listener. Coordinates
                // go through queueEvent so the renderer handles them on the GL thread.
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    if (lottieShowing) {
                        lottieView.visibility = View.GONE
                        lottieShowing = false
                    }
                    glView!!.queueEvent { renderer?.onTouchMove(event.x, event.y) }
                    true
                }
                // The tracking call and onTouchRelease are queued after any earlier moves, so the
                // release runs after them. Other actions, including ACTION_CANCEL, return false
                // and reach neither branch.
                MotionEvent.ACTION_UP -> {
                    glView!!.queueEvent {
                        EventTracker.track(
                            StringDecoderFacade.decodeString(""),
                            EventTracker.buildEvent(
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                viewPageTag = StringDecoderFacade.decodeString(""),
                                contentType = getTypeTag(),
                                contentId = bean.id,
                                locPageTag = getPageTag().info,
                                vipWallpaperTips = StringDecoderFacade.decodeString(
                                    if (bean.execVipFeatures == 1) "" else ""
                                )
                            )
                        )
                        renderer?.onTouchRelease()
                    }
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Resets the renderer state, sets the button label and then runs the hint check.
     */
    private fun updateSetButton() {
        renderer?.resetState()
        tvSetWallpaper?.text = StringDecoderFacade.decodeString("")
        showLottieHint()
    }


    /**
     * The click handler reads the guide state on every tap, so the tracked viewMode and the choice
     * between the reward flow and applying directly follow the renderer's state at that moment.
     */
    private fun setupWithBean(bean: TouchWallpaperBean) {
        setupGlView(bean)

        val btn = tvSetWallpaper
        btn.setOnClickListener {
            EventTracker.track(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    viewMode = StringDecoderFacade.decodeString(
                        if (renderer != null && renderer?.isGuideShowing() == true) "" else ""
                    ),
                    viewPageTag = StringDecoderFacade.decodeString(""),
                    contentId = bean.id,
                    locPageTag = getPageTag().info,
                    vipWallpaperTips = StringDecoderFacade.decodeString(
                        if (bean.execVipFeatures == 1) "" else ""
                    )
                )
            )

            // 可展示广告且引导未在展示时走激励流程，否则直接设置
            if (AdManager.canShowAd() && renderer?.isGuideShowing() != true) {
                // Goes through the pay gate first; applyWallpaper is not called on this path.
                requestRewardAndSet()
            } else {
                applyWallpaper()
            }
        }

        // 可展示广告且非 VIP 时，由渲染器展示引导动画
        if (AdManager.canShowAd() && !MainConfigHelper.hasAnyVipFlag() && renderer?.isGuideShowing() == false) {
            // The guide path is taken only when isGuideShowing returns exactly false; otherwise
            // the hint is shown and the button state is reset.
            btn.text = StringDecoderFacade.decodeString("")
            renderer?.showGuide(rlGuideAnimContainer)
        } else {
            showLottieHint()
            updateSetButton()
        }

        // Sends the first exposure, because onStart skips the first start.
        reportExposure()
    }


    private fun requestRewardAndSet() {
        val bean = wallpaperBean ?: return

        // actionType 13 marks the pay-gate request; showInterstitialAd uses 14 for the support
        // dialog.
        val eventBean = EventHelper().apply {
            this.bean = bean
            this.actionType = 13
        }
        WallPaperModuleHelper.handlePayGate(this, eventBean, object : PayCallback<Int, Int> {
            override fun onSuccess(data: Int) {
                refreshUi()
            }
            override fun onFailure(data: Int) {
                // 仅非 VIP 功能壁纸弹出激励广告弹窗
                if (wallpaperBean?.execVipFeatures == 1) return
                showInterstitialAd(wallpaperBean!!)
            }
        })
    }

    /**
     * Shared by the VIP event, pay-gate success and ad reward, so each of them resets the button
     * and reports exposure again.
     */
    private fun refreshUi() {
        updateSetButton()
        reportExposure()
    }

    /**
     * contentId falls back to an empty string when no bean is loaded.
     */
    private fun reportExposure() {
        EventTracker.track(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                viewPageTag = StringDecoderFacade.decodeString(""),
                contentType = getTypeTag(),
                contentId = wallpaperBean?.id ?: "",
                locPageTag = getPageTag().info,
                vipWallpaperTips = StringDecoderFacade.decodeString(
                    if (wallpaperBean?.execVipFeatures == 1) "" else ""
                )
            )
        )
    }

    private fun showInterstitialAd(bean: TouchWallpaperBean) {
        val eventBean = EventHelper().apply {
            this.bean = bean
            this.actionType = 14
        }
        WallPaperModuleHelper.showSupportAuthorDialog(this, eventBean, object : ActionCallback {
            override fun onAction() {
                // Shows the progress bar, then loads an auto-showing AD_44035 slot into this
                // activity.
                MainConfigHelper.showProgressBar(StringDecoderFacade.decodeString(""), 1)
                AdSlot2.AdSlotBuilder(AdTag.AD_44035)
                    .setAutoShow()
                    .setListener(object : AdEventListener() {
                        override fun onAdRewarded(ad: AdSlot2) {
                            refreshUi()
                        }
                        override fun onAdClosed(ad: AdSlot2) {
                            // Closing or failing the ad refreshes wallpaper info through
                            // MainConfigHelper; failure also shows a toast. Only onAdRewarded
                            // refreshes this screen.
                            MainConfigHelper.getWallpaperInfo()
                        }
                        override fun onAdFailed(ad: AdSlot2) {
                            MainConfigHelper.getWallpaperInfo()
                            ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                        }
                        override fun onAdReady(ad: AdSlot2) {
                            // In a special channel, a forced, auto-showing AD_22020 slot is also
                            // loaded on whatever activity is currently on top.
                            if (AdManager.isInSpecialChannel()) {
                                val splashAd = AdSlot2.AdSlotBuilder(AdTag.AD_22020)
                                    .setForced().setAutoShow().build()
                                splashAd.loadAd(ActivityUtils.getTopActivity())
                            }
                        }
                    })
                    .build()
                    .loadAd(this@TouchWallpaperDetailAct)
            }
        })
    }

    private fun applyWallpaper() {
        val bean = wallpaperBean ?: return
        // The trailing lambda runs as WallpaperHelper's callback and shows the set-success reward
        // ad for the TOUCH_WALLPAPER scene.
        WallpaperHelper.applyWallpaper(this, bean) {
            WallPaperModuleHelper.showSetRewardAdForBean(
                this@TouchWallpaperDetailAct,
                SetSuccessScene.TOUCH_WALLPAPER,
                bean,
                getPageTag()
            )
        }
    }

    private fun getTypeTag(): String {
        // Returns an empty tag when ads can't be shown; otherwise it returns one of two decoded
        // tags, chosen by whether the renderer's guide is showing.
        if (!AdManager.canShowAd()) return ""
        return StringDecoderFacade.decodeString(
            if (renderer != null && renderer?.isGuideShowing() == true) "" else ""
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_PAY) {
            if (WallpaperHelper.isTouchWallpaperActive(this)) {
                WallPaperModuleHelper.showSetRewardAdForBean(
                    this,
                    SetSuccessScene.TOUCH_WALLPAPER,
                    wallpaperBean,
                    getPageTag()
                )
            }
        }
    }
}
