/*
 * Shows a looping video preview of a wallpaper received through the intent and lets the user apply
 * it as a decoration. The user picks the targets with two checkboxes and sets an opacity with a
 * drag bar. Tapping set runs in order: a debounce, a check that a target is chosen, then an
 * optional pay gate with a rewarded-ad fallback, and finally trySetDecorate. trySetDecorate pushes
 * the choices to DecorateManager, makes sure overlay and accessibility permissions are held, then
 * either uses the local wallpaper file or downloads it first. On success the wallpaper is saved
 * and the success handler finishes the activity.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import kotlinx.android.synthetic.main.activity_decorate_detail.*
import unnamed.ActionCallback
import unnamed.AdEventListener
import unnamed.AdSlot2
import unnamed.AdSlotState
import unnamed.Callback3
import unnamed.DecorateManager
import unnamed.DownloadCallback
import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.MediaItem
import unnamed.PageTagHelper
import unnamed.PayCallback
import unnamed.StringDecoderFacade
import unnamed.VideoPlayer

/**
 * 描述：装饰详情
 */
class DecorateDetailActivity : BaseActivity() {

    /**
     * Filled by parseIntent. It stays null if the extra is missing or has the wrong type; then the
     * player gets no media and trySetDecorate only pushes the DecorateManager settings.
     */
    private var wallPaper: WallPaperBean? = null

    companion object {
        /**
         * The extra keys written here must match the ones parseIntent reads. isSetDisabled
         * defaults to false, so the pay gate in onSetClick runs unless the caller turns it off.
         */
        fun start(
            context: Context,
            bean: WallPaperBean,
            isSetDisabled: Boolean = false,
            pageTag: PageTag = PageTag.UNKNOWN
        ) {
            val intent = Intent(context, DecorateDetailActivity::class.java)
            intent.run {
                putExtra(StringDecoderFacade.decode(""), isSetDisabled)
                putExtra(StringDecoderFacade.decode(""), bean)
                PageTagHelper.putPageTag(this, pageTag)
            }
            context.startActivity(intent)

        }
    }

    /**
     * 进度
     */
    var downloadProgress = 100

    /**
     * 进度条隐藏
     */
    private fun hideDownloadProgress() {
        // Clears both texts as well as hiding the panel, so the next showDownloadProgress starts
        // from blank text.
        clDecorateDetailDownloadProgress.visibility = View.GONE
        clDecorateDetailDownloadProgress.findViewById<TextView>(R.id.tvDownloadProgress).text = ""
        clDecorateDetailDownloadProgress.findViewById<TextView>(R.id.tvDownLoadProgressHint).text =
            ""
    }

    /**
     * index is the checked radio button's view id, not a position. Any id other than rbWx or rbQq
     * leaves the preview as it is. Only the preview image changes here; the real targets come from
     * cbWxChoose and cbQqChoose.
     */
    private fun onDecorateTypeChanged(group: RadioGroup, index: Int) {
        when (index) {
            R.id.rbWx -> {
                imgPreView.setImageResource(R.mipmap.bg_decorate_pre_wx)
            }

            R.id.rbQq -> {
                imgPreView.setImageResource(R.mipmap.bg_decorate_pre_qq)
            }
        }
    }

    /**
     * Fallback taken when the pay gate fails. After the support dialog's action, it shows a
     * progress bar at 1 and loads a motivational ad that shows itself inside flDetailDecorateAd.
     */
    private fun setDecorateWithAd() {
        WallPaperModuleHelper.showSupportAuthorDialog(
            this,
            EventHelper().apply {
                bean = wallPaper
                actionType = 5
                fromPage = StringDecoderFacade.decode("")
            },
            object : ActionCallback {
                override fun onAction() {
                    MainConfigHelper.showProgressBar(
                        msg = StringDecoderFacade.decode(""),
                        currProgress = 1
                    )
                    AdSlot2.AdSlotBuilder(
                        adId = StringDecoderFacade.decode(""),
                        description = StringDecoderFacade.decode(""),
                        adType = AdType.MOTIVATIONAL
                    )
                        .setAutoShow()
                        .setContainer(
                            AdSlotState().apply {
                                setContainer(flDetailDecorateAd)
                            }
                        )
                        .setListener(object : AdEventListener() {
                            override fun onAdLoaded(ad: AdSlot2) {
                                EventTracker.track(
                                    StringDecoderFacade.decode(""), EventTracker.buildEventInfo(
                                        from = StringDecoderFacade.decode(""),
                                        source = StringDecoderFacade.decode(""),
                                        content = StringDecoderFacade.decode(""),
                                        name = StringDecoderFacade.decode(""),
                                        scene = StringDecoderFacade.decode(""),
                                    )
                                )
                            }

                            // A failed ad load still goes on to set the decoration, so the user is
                            // not blocked when no ad is available.
                            override fun onAdFailed(ad: AdSlot2) {
                                trySetDecorate()
                            }

                            // A click only removes the progress bar; setting waits for onAdClosed.
                            override fun onAdClicked(ad: AdSlot2) {
                                MainConfigHelper.removeProgressBar()
                            }

                            // Setting happens here, after the ad is dismissed.
                            override fun onAdClosed(ad: AdSlot2) {
                                MainConfigHelper.removeProgressBar()
                                trySetDecorate()
                            }

                            /**
                             * Ad display.
                             */
                            override fun onAdImpression(ad: AdSlot2) {
                                super.onAdImpression(ad)
                                EventTracker.track(
                                    StringDecoderFacade.decode(""), EventTracker.buildEventInfo(
                                        from = StringDecoderFacade.decode(""),
                                        source = StringDecoderFacade.decode(""),
                                        name = StringDecoderFacade.decode(""),
                                        scene = StringDecoderFacade.decode(""),
                                    )
                                )
                            }
                        })
                        .build().loadAd(this@DecorateDetailActivity)
                }
            })
    }

    /**
     * The media source is chosen in order: the cached file if it exists, else videoUrl if it is
     * non-empty, else downloadUrl. For example, with no cache file and an empty videoUrl,
     * downloadUrl is played. The player repeats the single item and starts as soon as it is ready.
     */
    private fun setupPlayer() {
        val localPlayer = VideoPlayer.ExoPlayerBuilder(this).build()
        // Kept in a field so onStart, onStop and onDestroy can drive it. Until the posted setup
        // runs, the field is null and those calls do nothing.
        player = localPlayer
        localPlayer?.repeatMode = Player.REPEAT_MODE_ONE
        player?.playWhenReady = true
        player?.prepare()
        player?.setVideoTextureView(playerView)
        wallPaper?.let {
            val localPath = WallPaperModuleHelper.getCachedWallpaperPath(this, it)
            val file = File(localPath)
            val uri = when {
                file.exists() -> {
                    Uri.fromFile(file)
                }

                !it.videoUrl.isNullOrEmpty() -> {
                    Uri.parse(it.videoUrl) // 播放远程视频
                }

                else -> {
                    Uri.parse(it.downloadUrl)
                }
            }
            val mediaItem = MediaItem.fromUri(uri)
            player?.setMediaItem(mediaItem)

        }

    }

    private var player: VideoPlayer? = null

    /**
     * Posting to playerView defers the setup until the view's message queue runs it. If playerView
     * is null, nothing is posted and no player is created.
     */
    private fun initVideoPlayer() {
        playerView?.post {
            setupPlayer()
        }
    }

    /**
     * Logs the tap, then closes the screen with no further checks.
     */
    private fun onBackClick(v: View) {
        EventTracker.track(
            StringDecoderFacade.decode(""), EventTracker.buildEventInfo(
                from = StringDecoderFacade.decode(""),
                source = StringDecoderFacade.decode(""),
                content = StringDecoderFacade.decode(""),
                name = StringDecoderFacade.decode(""),
            )
        )
        finish()
    }

    private fun onSetClick() {
        // A second tap on tvSet within 1000 ms of an accepted one is ignored.
        if (!DebouncingUtils.isValid(tvSet, 1000)) return
        EventTracker.track(
            StringDecoderFacade.decode(""), EventTracker.buildEventInfo(
                from = StringDecoderFacade.decode(""),
                source = StringDecoderFacade.decode(""),
                content = StringDecoderFacade.decode(""),
                name = StringDecoderFacade.decode(""),
            )
        )
        // 判断
        if (!cbWxChoose.isChecked && !cbQqChoose.isChecked) {
            // Returns before any gate or permission request when neither target is checked.
            ToastUtils.showShort(StringDecoderFacade.decode(""))
            return
        }
        // 支付门控
        if (canSetWithAd() && !isSetDisabled) {
            WallPaperModuleHelper.payGate(this, EventHelper().apply {
                // apply returns the same wallPaper object, so its beanType is changed on the
                // activity's field itself, not on a copy.
                bean = wallPaper?.apply {
                    beanType = BeanType.WALLPAPER_DYNAMIC
                }
                actionType = 5
                beanType = StringDecoderFacade.decode("")
                fromPage = StringDecoderFacade.decode("")
            }, object : PayCallback<Int, Int> {
                // A successful pay result sets the decoration directly; a failure falls back to
                // the ad path.
                override fun onSuccess(result: Int) {
                    trySetDecorate()
                }

                override fun onFail(errMsg: Int) {
                    setDecorateWithAd()
                }
            })
        } else {
            trySetDecorate()
        }
    }

    /**
     * The target and opacity settings are pushed before the null check on wallPaper, so they reach
     * DecorateManager even when there is no bean.
     */
    private fun trySetDecorate() {
        DecorateManager.setLockScreenEnabled(cbWxChoose.isChecked);
        DecorateManager.setHomeScreenEnabled(cbQqChoose.isChecked);
        // Passes the drag bar's last value, or 100 if the bar was never moved.
        DecorateManager.setOpacity(downloadProgress);
        wallPaper?.let { bean ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                PermissionUtils.isGrantedDrawOverlays() && DecorateManager.isAccessibilityEnabled(
                    this
                )
            ) {
                performSetDecorateView(bean)
            } else {
                DecorateManager.requestPermission(this, object : Callback3<Int> {
                    override fun call(arg: Int) {
                        if (arg == 1) {
                            performSetDecorateView(bean)
                        } else {
                            ToastUtils.showShort(StringDecoderFacade.decode(""))
                        }
                    }
                })
            }
        }
    }

    /**
     * Logs the tap and opens AppSwitchActivity; this screen stays open underneath.
     */
    private fun onSwitchClick(v: View) {
        EventTracker.track(
            StringDecoderFacade.decode(""), EventTracker.buildEventInfo(
                from = StringDecoderFacade.decode(""),
                source = StringDecoderFacade.decode(""),
                content = StringDecoderFacade.decode(""),
                name = StringDecoderFacade.decode(""),
            )
        )
        startActivity(Intent(this, AppSwitchActivity::class.java))
    }

    /**
     * progressSource picks the hint text: 0 and 1 each have their own, and any other value leaves
     * it blank. This activity only passes 0.
     */
    private fun showDownloadProgress(progressSource: Int = 0) {
        clDecorateDetailDownloadProgress.visibility = View.VISIBLE
        clDecorateDetailDownloadProgress.findViewById<TextView>(R.id.tvDownloadProgress).text = ""
        clDecorateDetailDownloadProgress.findViewById<TextView>(R.id.tvDownLoadProgressHint).text =
            when (progressSource) {
                0 -> StringDecoderFacade.decode("")
                1 -> StringDecoderFacade.decode("")
                else -> ""
            }
    }

    /**
     * 进度百分比文本
     */
    private fun formatProgress(progress: Int, maxProgress: Int): String {
        // The ratio is formatted to two decimals and then scaled and truncated. For example, 30 of
        // 120 gives 0.25, which becomes 25 and then "25%". Any exception while formatting or
        // parsing yields empty text instead of crashing.
        return try {
            val value =
                (NumberUtils.format((progress * 1.0f) / (maxProgress), 2).toFloat() * 100).toInt()
            "$value%"
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Shows the panel, updates the percentage text on each progress callback, and hides the panel
     * on both success and error. Errors give the user no message.
     */
    private fun downLoadCompleteVideo2SetDecorateView(wallpaperBean: WallPaperBean) {
        showDownloadProgress(0)
        DownloadHelper.download(
            this, wallpaperBean, object : DownloadCallback<WallPaperBean> {
                override fun onProgress(progress: Int, maxProgress: Int) {
                    val text = formatProgress(progress, maxProgress)
                    clDecorateDetailDownloadProgress.findViewById<TextView>(R.id.tvDownloadProgress).text =
                        text
                }

                override fun onSuccess(t: WallPaperBean) {
                    hideDownloadProgress()
                    // The download can finish after the activity is gone, so nothing is saved and
                    // no success flow starts in that case.
                    if (!isDestroyed) {
                        val filePath =
                            WallPaperModuleHelper.getWallpaperFilePath(this@DecorateDetailActivity, wallpaperBean)
                        val file = File(filePath)
                        // Success is applied only if the file is really at the expected path;
                        // otherwise the panel just closes.
                        if (file.exists()) {
                            DecorateManager.saveWallpaper(this@DecorateDetailActivity, wallpaperBean)
                            WallPaperModuleHelper.handleSetSuccess(
                                this@DecorateDetailActivity,
                                SetSuccessScene.DECORATE_WALLPAPER,
                                wallpaperBean,
                                getPageTag(),
                                { finish() }
                            )
                        }
                    }
                }

                override fun onError() {
                    hideDownloadProgress()
                }
            })
    }

    /**
     * True only when ads can show, the user is none of the three VIP kinds, and either channel 288
     * matches or no free uses are left. For example, a non-VIP user on another channel who still
     * has free uses gets false and sets directly.
     */
    private fun canSetWithAd(): Boolean {
        return AdManager.canShowAd() &&
                !MainConfigHelper.isVipTypeOne() &&
                !MainConfigHelper.isVipTypeTwo() &&
                !MainConfigHelper.isTypeThreeVip() && (
                MainConfigHelper.matchesChannel(288) || !WallPaperModuleHelper.hasFreeUsesLeft()
                )
    }

    /**
     * Checks the path from getWallpaperFilePath, not the cache path used for the preview. If the
     * file is missing, it downloads first and finishes the same way.
     */
    private fun performSetDecorateView(bean: WallPaperBean) {
        val filePath = WallPaperModuleHelper.getWallpaperFilePath(this, bean)
        val file = File(filePath)
        if (file.exists()) {
            DecorateManager.saveWallpaper(this, bean)
            WallPaperModuleHelper.handleSetSuccess(
                this,
                SetSuccessScene.DECORATE_WALLPAPER,
                bean,
                getPageTag(),
                { finish() }
            )
        } else {
            downLoadCompleteVideo2SetDecorateView(bean)
        }
    }

    /**
     * The player is stopped before it is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.stop()
        player?.release()
    }

    /**
     * Resumes playback each time the screen becomes visible. On the first start the player may
     * still be null, in which case playWhenReady starts it later.
     */
    override fun onStart() {
        super.onStart()
        player?.play()
        EventTracker.track(
            StringDecoderFacade.decode(""), EventTracker.buildEventInfo(
                from = StringDecoderFacade.decode(""),
                source = StringDecoderFacade.decode(""),
                name = StringDecoderFacade.decode(""),
            )
        )
    }

    /**
     * Pauses when the screen is hidden, so the looping video does not play in the background.
     */
    override fun onStop() {
        super.onStop()
        player?.pause()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_decorate_detail
    }

    override fun initView() {
        super.initView()
        tvTitle.text = StringDecoderFacade.decode("")
        // The title is set first; the player setup is only scheduled here.
        initVideoPlayer()
    }

    override fun initListener() {
        llBackTitle?.setOnClickListener { v ->
            onBackClick(v)
        }
        // Stores the value for setOpacity and maps it to a preview alpha of 0.1 plus 0.4 times
        // p/100. For example, 0 gives 0.1, 50 gives 0.3, and 100 gives 0.5. View updates go
        // through runOnUiThread, so they work whichever thread the callback comes on.
        dragProgress.setProgressCallBack(object : DragProgressBar.ProgressListener {
            override fun onProgressChanged(progress: Int) {
                downloadProgress = progress
                val progressStr = "$progress%"
                runOnUiThread {
                    tvAlphaNum.text = progressStr
                    playerView.alpha = 0.1f + 0.4f * (progress.toFloat() / 100)
                }
            }
        })
        tvSet.setOnClickListener {
            onSetClick()
        }
        imgSwitchDetail.setOnClickListener { v ->
            onSwitchClick(v)
        }
        // Only swaps the preview image; it does not touch the checkboxes.
        rgDecorate.setOnCheckedChangeListener { group, checkedId ->
            onDecorateTypeChanged(
                group, checkedId
            )
        }
    }

    /**
     * When true, onSetClick skips the pay gate and ad and sets the decoration directly.
     */
    private var isSetDisabled: Boolean = false;

    override fun parseIntent() {
        super.parseIntent()
        // Missing extra reads as false, so the gate stays on.
        isSetDisabled = intent.getBooleanExtra(StringDecoderFacade.decode(""), false)
        try {
            // A null or wrongly typed extra makes the cast throw. The exception is caught, and
            // wallPaper keeps its previous value, null on first parse.
            val serializable = intent.getSerializableExtra(StringDecoderFacade.decode(""))
            wallPaper = serializable as WallPaperBean
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
