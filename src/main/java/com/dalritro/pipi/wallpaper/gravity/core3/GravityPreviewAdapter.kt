/*
 * Shows a list of gravity wallpapers and runs each item's live preview and its set-wallpaper flow.
 * Each item has a VIP badge, a static preview image and a set button. Selecting an item shows its
 * progress view and downloads its assets. When that download ends for the item still selected, a
 * GLSurfaceView4D built from the item's main and detail JSON goes into the row, and the static
 * image fades out. A set tap passes a debounce, an optional storage-permission check, a pay gate
 * and a rewarded-ad dialog before applyWallpaperSettings hands off to the system preview. The
 * flows share selectedPosition, holderMap, glView and previewBackground, and hostActivity must be
 * set before any click flow runs.
 */
package com.dalritro.pipi.wallpaper.gravity.core3

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.RenderObject
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.ThemesListObject
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.preview.GLSurfaceView4D
import com.dalritro.pipi.wallpaper.home.bean.GravityBean

import java.util.HashMap

import unnamed.ActionCallback
import unnamed.AdEventListener
import unnamed.AdSlot2
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.ElementGroupCallback
import unnamed.ReportEventSender
import unnamed.EventTracker
import unnamed.GravityImageTask
import unnamed.GravityJsonBuilder
import unnamed.ImageLoader4
import unnamed.MainConfigHelper
import unnamed.PageSource
import unnamed.PayCallback
import unnamed.ReportEvent
import unnamed.ReportSource
import unnamed.StringDecoderFacade
import unnamed.SystemPreviewHelper
import unnamed.ThemeBundleLoader

/**
 * A wallpaper preview adapter for gravity wallpapers.
 * 展示重力壁纸预览的相关Adapter
 */
class GravityPreviewAdapter : BaseQuickAdapter<GravityBean, BaseViewHolder>(
    R.layout.item_gravity_preview
), LoadMoreModule {


    /**
     * Used by the permission request, the pay gate, the support dialog, ad loading and
     * applyWallpaperSettings; as a lateinit, reading it before setActivity throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var hostActivity: GravityPreviewActivity

    /**
     * Background image of the row whose preview was last scheduled; resetPreviewState sets it and
     * renderPreview fades it out once the GL view is attached.
     */
    private var previewBackground: ImageView? = null

    /**
     * At most one live GL surface is kept; resetPreviewState and destroyPreview destroy it and
     * clear the reference before any new one is created.
     */
    private var glView: GLSurfaceView4D? = null

    private var previewContainer: FrameLayout? = null

    /**
     * -1 means nothing is selected, and resetPreviewState skips rendering and tracking in that
     * case.
     */
    private var selectedPosition = -1
    /**
     * Filled in convert and keyed by layout position; entries are overwritten when a position is
     * bound again and are never removed.
     */
    private val holderMap = HashMap<Int, BaseViewHolder>()

    fun setActivity(activity: GravityPreviewActivity) {
        this.hostActivity = activity
    }

    /**
     * 设置预览布局容器
     * @param container FrameLayout
     */
    fun setPreviewContainer(container: FrameLayout) {
        this.previewContainer = container
    }

    /**
     * Expects position to be inside data and its holder to be already bound by convert, since both
     * are read directly.
     */
    fun selectItem(position: Int) {
        EventTracker.track( StringDecoderFacade.decodeString(""), EventTracker.buildEvent( StringDecoderFacade.decodeString(""),  StringDecoderFacade.decodeString(""),
            action = StringDecoderFacade.decodeString(""),
            info = GravityPreviewActivity.instance.getInfo()))
        val gravityBean = data[position]

        ReportEventSender.reportEvent(ReportEvent(
            gravityBean.id.toString(),
            PageSource.gravityPage(),
            ReportSource.previewSource()).apply {
            firstDay = MainConfigHelper.getFirstDayFlag().toString()
            sex = MainConfigHelper.sex.toString()
        })

        // Must be set before bindDownloadCallback, because the download callbacks and every later
        // step read the item through selectedPosition.
        selectedPosition = position
        Tag.issue( StringDecoderFacade.decodeString("") + selectedPosition)

        holderMap[selectedPosition]!!.itemView.findViewById<RelativeLayout>(R.id.rlProgress).visibility =
            View.VISIBLE //显示进度条
        bindDownloadCallback()
    }

    /**
     * 绑定下载回调
     */
    private fun bindDownloadCallback() {
        // Both callbacks compare classId with the item selected now, so a late result for an
        // earlier pick is dropped; e.g. pick item 2 (id 10), then item 3 (id 11): when id 10
        // finishes, getItem(3).id is 11, so nothing changes.
        GravityImageTask(object : ElementGroupCallback {
            override fun onDownloadFinished(classId: Int) {
                if (this@GravityPreviewAdapter.getItem(selectedPosition).id != classId) {
                    return
                }
                // On success the progress bar is removed only after the id check; on failure it is
                // removed before the check, for any item.
                MainConfigHelper.removeProgressBar()

                holderMap[selectedPosition]?.itemView?.findViewById<BoomTextView>(R.id.tvSetWallpaper)?.isEnabled =
                    true


                holderMap[selectedPosition]?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)?.visibility =
                    View.GONE //隐藏进度条

                //绘制预览
                resetPreviewState()
            }

            override fun onDownloadFailed(classId: Int) {
                MainConfigHelper.removeProgressBar()
                if (this@GravityPreviewAdapter.getItem(selectedPosition).id != classId) {
                    return
                }
                Toast.makeText(
                    context,
                    StringDecoderFacade.decodeString(""),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }).startDownload(getItem(selectedPosition))
    }

    /**
     * 绘制预览
     */
    private fun renderPreview() {
        // Builds the preview from two JSON documents made from the same item: the main JSON, with
        // the cache directory, feeds ThemesListObject, and the detail JSON feeds RenderObject;
        // ThemeData.fromObjects joins them for the view.
        val comicBean = getItem(selectedPosition)

        //根据以下两个json构建
        val gravityJsonBuilder = GravityJsonBuilder(comicBean)
        val themesListContent: ThemesListObject = ThemesListObject(
            WallPaperModuleHelper.getAppCacheSubDirD(), gravityJsonBuilder.buildMainJson()
        )

        val renderContent: RenderObject = RenderObject(
            gravityJsonBuilder.buildDetailJson()
        )

        //创建GLSurfaceView并添加到previewView中
        glView =
            GLSurfaceView4D(context, themesListContent, ThemeBundleLoader.ThemeData.fromObjects(renderContent, themesListContent))
        // Clearing the row's previewView first keeps a single GL view in it when the same row is
        // rendered again.
        holderMap[selectedPosition]!!.itemView.findViewById<FrameLayout>(R.id.previewView)
            .run {
                this.removeAllViews()
                this.addView(
                    glView,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
            }

        // Fades the static image out over 1200 ms; previewBackground must already be set by
        // resetPreviewState, which calls this method.
        AnimationUtils.animate(
            previewBackground!!,
            AnimationUtils.AnimationState.STATE_HIDDEN,
            1200
        )
    }

    /**
     * 销毁GLSurfaceView
     */
    fun destroyPreview() {
        // Lets the host release the GL surface, for example when leaving the screen; a later
        // selection creates a new one.
        glView?.destroy()
        glView = null
    }


    override fun convert(holder: BaseViewHolder, item: GravityBean) {
        // Records the holder so selection and download callbacks can find the row's views by
        // position.
        holderMap[holder.layoutPosition] = holder
        bindPreviewItem(holder, item)
    }

    /**
     * 绘制预览界面
     * @param holder BaseViewHolder
     * @param item GravityBean
     */
    private fun bindPreviewItem(holder: BaseViewHolder, item: GravityBean) {
        // Only the value 1 shows the badge; both branches set visibility because a recycled holder
        // may still show the previous item's state.
        if (item.vipFeatures == 1) {
            holder.itemView.findViewById<ImageView>(R.id.imgVipTag4Wallpaper).visibility =
                View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.imgVipTag4Wallpaper).visibility =
                View.GONE
        }

        ImageLoader4
            .with(context)
            .load(item.previewImage)
            .into(holder.itemView.findViewById<ImageView>(R.id.previewBackground))
        // The button background depends on login state when the row is bound, so it does not
        // change until the row is bound again.
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper)
            .setBackgroundResource(
                if (MainConfigHelper.isLoggedIn()) {
                    R.drawable.bg_theme_c35_nature
                } else {
                    R.drawable.bg_common_button_c35
                }
            )
        // The listener captures this row's item, so a tap acts on that item; later steps still
        // read the item at selectedPosition.
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper)
            .setOnClickListener { onItemSetClick(item, it) }

    }


    /**
     * 事件：设置壁纸
     */
    private fun onItemSetClick(item: GravityBean, view: View) {
        // Taps on the same view within 1000 ms of the last accepted tap are ignored.
        if (DebouncingUtils.isValid(view, 1000)) {

            EventTracker.track(
                 StringDecoderFacade.decodeString(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    contentId = item.id.toString(),
                    sex = MainConfigHelper.sex,
                    info = GravityPreviewActivity.instance.getInfo()
                )
            )
            // When canUseTypeFlag is false, the flow skips the storage permission; otherwise it
            // waits for the grant, and a denial shows a toast and ends the flow.
            if (!MainConfigHelper.canUseTypeFlag()) {
                trackAndShowAd(item)
            } else {
                PermissionHelper.requestStoragePermission(
                    hostActivity,
                    object : PermissionHelper.PermissionCallback {
                        override fun onGranted() {
                            trackAndShowAd(item)
                        }

                        override fun onDenied() {
                            ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                        }
                    },
                )
            }
        }
    }

    /**
     * Order matters: the old GL view is destroyed and the previous row's image shown again before
     * the new row's image is captured and its render posted.
     */
    private fun resetPreviewState() {
        glView?.destroy()
        glView = null
        // Still points to the previously selected row here, so that row goes back to its static
        // image.
        previewBackground?.visibility = View.VISIBLE

        val pos = selectedPosition
        if (pos != -1) {
            holderMap[pos]!!.itemView.findViewById<ImageView>(R.id.previewBackground)
                .let {
                    previewBackground = it
                    // Posting defers renderPreview to a later message on the view's UI thread
                    // instead of building the GL view inside the download callback.
                    it.post {
                        renderPreview()
                    }
                }

            val gravityBean = getItem(selectedPosition)
            EventTracker.track( StringDecoderFacade.decodeString(""),
                EventTracker.buildEvent( StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""),
                    contentId = gravityBean?.id.toString(),
                    sex = MainConfigHelper.sex,
                    info = GravityPreviewActivity.instance.getInfo()))
        }
    }


    /**
     * Opens the support dialog; only its action starts a rewarded ad, which is loaded and shown
     * automatically under a progress bar.
     */
    private fun showInterstitialAd() {
        val gravityBean = getItem(selectedPosition)
        WallPaperModuleHelper.showSupportAuthorDialog(
            hostActivity,
            EventHelper().apply {
                bean = gravityBean
                actionType = 4
                fromPage = StringDecoderFacade.decodeString("")
            },
            object : ActionCallback {
                override fun onAction() {
                    MainConfigHelper.showProgressBar(
                        StringDecoderFacade.decodeString(""),
                        1
                    )
                    AdSlot2.AdSlotBuilder(
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        AdType.MOTIVATIONAL
                    )
                        .setAutoShow()
                        .setListener(object : AdEventListener() {
                            // Only removes the progress bar; the wallpaper is applied when the ad
                            // closes or fails.
                            override fun onAdShown(adSlot: AdSlot2) {
                                MainConfigHelper.removeProgressBar()
                            }

                            // A failed ad still applies the wallpaper, so the user is not blocked
                            // by ad loading.
                            override fun onAdFailed(adSlot: AdSlot2) {
                                MainConfigHelper.removeProgressBar()
                                applyWallpaperSettings()
                            }

                            override fun onAdClosed(adSlot: AdSlot2) {
                                //这里是走统计逻辑
                                EventTracker.track(StringDecoderFacade.decodeString(""),
                                    EventTracker.buildEvent(
                                        StringDecoderFacade.decodeString(""),
                                        StringDecoderFacade.decodeString(""),
                                        StringDecoderFacade.decodeString(""),
                                        StringDecoderFacade.decodeString(""),
                                        StringDecoderFacade.decodeString(""),
                                    ))
                                applyWallpaperSettings() // 在看广告的逻辑中，要在广告关闭后触发设置
                            }

                            override fun onAdClicked(adSlot: AdSlot2) {
                                //这里是走统计逻辑
                                EventTracker.track(StringDecoderFacade.decodeString(""),
                                    EventTracker.buildEvent(
                                        StringDecoderFacade.decodeString(""),
                                        StringDecoderFacade.decodeString(""),
                                        action = StringDecoderFacade.decodeString(""),
                                        result = StringDecoderFacade.decodeString(""),
                                    ))
                            }
                        })
                        .build()
                        .loadAd(hostActivity)
                }
            })
    }

    /**
     * Reports the set attempt, then either applies directly or goes through the pay gate,
     * depending on shouldShowAd.
     */
    private fun trackAndShowAd(item: GravityBean) {

        ReportEventSender.reportEvent(ReportEvent(
            item.id.toString(),
            PageSource.gravityPage(),
            ReportSource.gravitySource()).apply {
            firstDay = MainConfigHelper.getFirstDayFlag().toString()//是否新用户
            sex = MainConfigHelper.sex.toString()
        })
        if (shouldShowAd()) {
            WallPaperModuleHelper.handlePayGate(
                hostActivity,
                EventHelper().apply {
                    bean = item
                    actionType = 4
                    beanType = StringDecoderFacade.decodeString("")
                    fromPage = StringDecoderFacade.decodeString("")
                },
                object : PayCallback<Int, Int> {
                    // A successful pay-gate result applies at once; a failure falls back to the
                    // support dialog and rewarded ad.
                    override fun onSuccess(message: Int) {
                        applyWallpaperSettings()
                    }

                    override fun onFailure(message: Int) {
                        showInterstitialAd()
                    }
                })
        } else {
            applyWallpaperSettings()
        }
    }

    /**
     * True only if ads may show, the user has none of the three VIP types, and either channel 288
     * matches or no free uses remain; e.g. ads allowed, no VIP, no channel match, free uses left
     * gives false, so the wallpaper is applied directly.
     */
    private fun shouldShowAd(): Boolean {
        return (AdManager.canShowAd() && !MainConfigHelper.isVipTypeOne() && !MainConfigHelper.isVipTypeTwo() && !MainConfigHelper.isTypeThreeVip()
                && (MainConfigHelper.matchesChannel(288) || !WallPaperModuleHelper.hasFreeUsesLeft()))
    }


    /**
     * Always works on the item at selectedPosition, which may differ from the item whose button
     * was tapped if the selection changed in between.
     */
    private fun applyWallpaperSettings() {
        val gravityJsonBuilder = GravityJsonBuilder(getItem(selectedPosition))
        val isPreviewGoing = SystemPreviewHelper.isPreviewSupported(this@GravityPreviewAdapter.context)

        // Only when the system preview is supported does it record the set-success scene and store
        // both JSON documents as strings in shared preferences.
        if (isPreviewGoing) {
            WallPaperModuleHelper.handleSetSuccess(
                this@GravityPreviewAdapter.hostActivity,
                SetSuccessScene.WALLPAPER_3D,
                getItem(selectedPosition),
                this@GravityPreviewAdapter.hostActivity.getPageTag()
            )
            SPUtils.getInstance()
                .put(StringDecoderFacade.decodeString(""), gravityJsonBuilder.buildMainJson().toString())
            SPUtils.getInstance()
                .put(StringDecoderFacade.decodeString(""), gravityJsonBuilder.buildDetailJson().toString())
        }

        // Runs whether or not the preview is supported, passing freshly built main and detail JSON
        // and the same cache directory used for rendering.
        SystemPreviewHelper.checkPreviewState(
            this@GravityPreviewAdapter.hostActivity,
            200,
            SystemPreviewHelper.PreviewState(
                gravityJsonBuilder.buildMainJson(), gravityJsonBuilder.buildDetailJson(),
                WallPaperModuleHelper.getAppCacheSubDirD()
            )
        )
    }

}
