/*
 * Shared base for the wallpaper detail-page adapters. It turns the page's buttons (set, download,
 * charge animation, like, favorite, preview, share, decorate) into tracked and reported actions,
 * and for users without any of the three VIP types it can route them through a gate first. Set,
 * download and charge-animation clicks log an event and then either go straight to the action or
 * pass through WallPaperModuleHelper.handlePayGate. The gate's failure branch opens a
 * support-author dialog that loads a rewarded ad and continues once the ad closes. The actions
 * check for a local file and download it first when it is missing, driving the activity's shared
 * download panel through show, percentage updates and hide. The adapter's wallpaperType (0 or 1)
 * picks the dynamic or static path, the report source and the event parameters, and binding runs
 * convert → onBindItem → bindViewHolder.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.dialog.PermissionHintDialog
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.core.WallpaperMode
import com.dalritro.pipi.wallpaper.decorate.DecorateDetailActivity
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.MulticlassWallpaperSetHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.detail.elment.RequestPermissionDialog
import com.dalritro.pipi.wallpaper.detail.elment.SetMultiWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import java.io.File
import unnamed.AdSlot2
import unnamed.AdSlotState
import unnamed.ActionCallback
import unnamed.AppHelper
import unnamed.DecorateManager
import unnamed.DialogHelper
import unnamed.DownloadCallback
import unnamed.EventReporter
import unnamed.EventTracker
import unnamed.ForegroundAdTracker
import unnamed.ImageLoader
import unnamed.MainConfigHelper
import unnamed.PageSource
import unnamed.PageTagHelper
import unnamed.PayCallback
import unnamed.ReportEvent
import unnamed.ReportSource
import unnamed.SimpleAdListener
import unnamed.StringDecoderFacade
import unnamed.WallPaperSaver

/**
 * 描述： 详情页基类
 */
abstract class BaseDetailAdapter(open var activity: AppCompatActivity, pos: Int = 0, var fromPage: String? = "", layoutResId: Int) :
    BaseQuickAdapter<WallPaperBean, BaseViewHolder>(layoutResId) {

    /** 0: dynamic (video) wallpapers, 1: static ones (the constructor's pos). */
    open var wallpaperType: Int = pos

    /**
     * Starts at COMMON; in this class it changes only through updateAdapterMode.
     */
    var adapterMode: AdapterMode = AdapterMode.COMMON

    /**
     * Seeded at construction, so the first computeElapsedTime result measures the time since the
     * adapter was built. After that it holds the time of the last call that returned a positive
     * duration.
     */
    var lastClickTime = System.currentTimeMillis()

    /**
     * Computed once, on first access, from the activity's page tag and then kept for the adapter's
     * lifetime. Every event this adapter reports therefore carries the same page info, even if the
     * tag changes later.
     */
    val fromPageInfo: String by lazy { PageTagHelper.getPageTag(activity).info }

    /**
     * 点击设置壁纸，以及上报
     * @param holder BaseViewHolder
     * @param bean WallPaperBean
     * @param isFromAd 是否来源于广告
     */
    open fun handlePriceyList(holder: BaseViewHolder, bean: WallPaperBean, isFromAd: Boolean = false) {
        // Logs the set click. The duration parameter comes from computeElapsedTime, which also
        // resets the click clock, so it is the time since the previous call (or since
        // construction), or -1 if the clock did not move forward. A null category is sent as the
        // text "null" because toString runs on the nullable result.
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                (DetailPresenter.category?.name).toString(),
                bean.id.toString(),
                MainConfigHelper.sex,
                fromPageInfo,
                if (wallpaperType == 0) StringDecoderFacade.decode("") else StringDecoderFacade.decode(""),
                duration = computeElapsedTime()
            )
        )
        // Reports the set action as WALLPAPER_DETAIL. A wallpaperType of 0 gives DYNAMIC_PAGE; any
        // other value gives STATIC_PAGE.
        EventReporter.reportEvent(
            ReportEvent(
                bean.id.toString(),
                if (wallpaperType == 0) PageSource.DYNAMIC_PAGE else PageSource.STATIC_PAGE,
                ReportSource.WALLPAPER_DETAIL
            ).apply {
                // With no category loaded, this becomes the text "null" rather than an empty
                // value.
                this.categoryId = DetailPresenter.category?.id.toString()
                this.firstDayFlag = MainConfigHelper.getFirstDayFlag().toString()
                this.sex = MainConfigHelper.sex.toString()
            }
        )

        // True only when the host is a DetailActivity whose int array contains 0; a null array
        // counts as false. On that page the gate is skipped and the wallpaper is set directly,
        // even for users who would otherwise be gated.
        val isIdentifyPage = this.activity is DetailActivity && (this.activity as DetailActivity).getIntArray()?.contains(0) == true
        // The gate check runs after both reports, so the click is counted whether or not the user
        // later unlocks the wallpaper.
        if (canShowUnlockAd() && !isIdentifyPage) {
            EventHelper().apply {
                this.bean = bean.apply {
                    // Inside bean.apply the explicit this is the bean. This when therefore reads
                    // the bean's own wallpaperType, not the adapter field used in the EventHelper
                    // lines that follow.
                    this.beanType = when (this.wallpaperType) {
                        0 -> BeanType.WALLPAPER_DYNAMIC
                        1 -> BeanType.WALLPAPER_STATIC
                        else -> BeanType.NONE
                    }
                }
                // 7 when isFromAd is true, otherwise 0. reportApplyEvent repeats this choice, so
                // the support dialog receives the same action type.
                this.actionType = if (isFromAd) 7 else 0
                // This beanType and fromPage belong to the EventHelper and are chosen from the
                // adapter's wallpaperType. Types other than 0 and 1 give empty strings.
                this.beanType = when (wallpaperType) {
                    0 -> StringDecoderFacade.decode("")
                    1 -> StringDecoderFacade.decode("")
                    else -> ""
                }
                this.fromPage = when (wallpaperType) {
                    0 -> StringDecoderFacade.decode("")
                    1 -> StringDecoderFacade.decode("")
                    else -> ""
                }
            }.run {
                // On success the wallpaper is set at once. On failure the flow moves to the
                // support-author dialog and rewarded ad, which set the wallpaper only after the ad
                // closes.
                WallPaperModuleHelper.handlePayGate(activity, this, object : PayCallback<Int, Int> {
                    override fun onSuccess(data: Int) {
                        /** 设置壁纸 */
                        performSetWallpaper(holder, bean)
                    }

                    override fun onFailure(data: Int) {
                        /** 应用壁纸 */
                        reportApplyEvent(holder, bean, isFromAd)
                    }
                })
            }
        } else {
            /** 设置壁纸 */
            performSetWallpaper(holder, bean)
        }
    }

    /**
     * 下载单纯的动态、静态壁纸
     * @param holder BaseViewHolder
     * @param bean WallPaperBean
     */
    private fun executeDownload(bean: WallPaperBean, holder: BaseViewHolder) {
        // One callback serves both download kinds. Progress text is written straight into the
        // shared panel, while completion and errors are handed to action objects, built with this
        // adapter, and run through runOnMain.
        val callBack = object : WallPaperSaver.SaveCallback {
            override fun onProgress(currentLength: Int, totalLength: Int) {
                val text = formatPercent(currentLength, totalLength)
                activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
                    .findViewById<TextView>(R.id.tvDownloadProgress).text = text
            }

            override fun onComplete() {
                runOnMain(DownloadCompleteAction(this@BaseDetailAdapter, bean))
            }

            override fun onError() {
                runOnMain(DownloadErrorAction(this@BaseDetailAdapter))
            }
        }
        // Any wallpaperType other than 0 or 1 starts no download and shows no progress panel,
        // because showDownloadProgress is called only inside the two branches.
        when (wallpaperType) {
            0 -> downloadDynamicWallpaper(holder, bean, callBack)
            1 -> downloadStaticWallpaper(holder, bean, callBack)
        }
    }

    /**
     * 下载动态壁纸
     * @param holder BaseViewHolder
     * @param bean WallPaperBean
     * @param callback SaveCallback
     */
    private fun downloadDynamicWallpaper(holder: BaseViewHolder, bean: WallPaperBean, callback: WallPaperSaver.SaveCallback) {
        // The local file name is the bean id plus a fixed decoded suffix, and
        // WallPaperSaver.exists checks it under type 0.
        val wallpaperName: String = bean.id.toString() + StringDecoderFacade.decode("")
        /** 显示进度 */
        showDownloadProgress(1)
        // When the file is already saved, the panel is shown and then hidden again on the main
        // thread with a toast, and no download or callback runs. Otherwise saveWallpaper reports
        // through the callback.
        if (WallPaperSaver.exists(activity, wallpaperName, 0)) {
            /** 壁纸已经存在时 */
            runOnMain {
                ToastUtils.showShort(StringDecoderFacade.decode(""))
                hideDownloadProgress()
            }
        } else {
            WallPaperSaver.saveWallpaper(activity, bean, callback)
        }
    }

    /**
     * 下载静态壁纸
     * @param holder BaseViewHolder
     * @param bean WallPaperBean
     * @param callback SaveCallback
     */
    private fun downloadStaticWallpaper(holder: BaseViewHolder, bean: WallPaperBean, callback: WallPaperSaver.SaveCallback) {
        // Static counterpart of downloadDynamicWallpaper: the same name rule and existence check,
        // but with type 1 and downloadBigImage for the file.
        val wallpaperName: String = bean.id.toString() + StringDecoderFacade.decode("")
        /** 显示进度 */
        showDownloadProgress(1)
        if (WallPaperSaver.exists(activity, wallpaperName, 1)) {
            /** 壁纸已经存在时 */
            runOnMain {
                ToastUtils.showShort(StringDecoderFacade.decode(""))
                hideDownloadProgress()
            }
        } else {
            WallPaperSaver.downloadBigImage(activity, bean, callback)
        }
    }

    /**
     * 下载前弹出支持作者弹窗，并加载激励广告
     * @param holder BaseViewHolder
     * @param bean WallPaperBean
     */
    private fun reportDownloadEvent(holder: BaseViewHolder, bean: WallPaperBean) {
        // Download path after a failed gate. The support-author dialog gets actionType 1 and a
        // page tag chosen by wallpaperType, and its onAction shows a progress bar and loads a
        // rewarded ad into the item's flDetailVideoAd frame.
        WallPaperModuleHelper.showSupportAuthorDialog(activity,
            EventHelper().apply {
                this.bean = bean
                this.actionType = 1
                this.fromPage = when (wallpaperType) {
                    0 -> PageTag.DYNAMIC_DETAIL.des
                    1 -> PageTag.STATIC_DETAIL.des
                    else -> ""
                }
            },
            object : ActionCallback {
                override fun onAction() {
                    MainConfigHelper.showProgressBar(StringDecoderFacade.decode(""), 1)

                    // The ad slot id is chosen by wallpaperType: 0 takes the first decoded id and
                    // any other value takes the second.
                    val adSlot = StringDecoderFacade.decode(if (wallpaperType == 0) "" else "")
                    // Built with auto-show, so the ad plays as soon as it loads. Only onAdClosed
                    // is overridden, and closing the ad continues to the storage permission check
                    // and then the download.
                    AdSlot2.AdSlotBuilder(adSlot, StringDecoderFacade.decode(""), AdType.MOTIVATIONAL)
                        .setAutoShow()
                        .setContainer(AdSlotState().apply {
                            this.setContainer(holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd))
                        })
                        .setListener(object : SimpleAdListener() {
                            override fun onAdClosed() {
                                requestWritePermission(holder, bean)
                            }
                        })
                        .build()
                        .loadAd(activity)
                }
            })
    }

    /**
     * 设置前弹出支持作者弹窗，并加载激励广告
     * @param holder BaseViewHolder
     * @param bean WallPaperBean
     */
    private fun reportSetEvent(holder: BaseViewHolder, bean: WallPaperBean) {
        // Charge-animation path after a failed gate. It uses actionType 2 and a single ad slot
        // whatever the wallpaperType, and closing the ad leads to the overlay permission check
        // instead of the storage check.
        WallPaperModuleHelper.showSupportAuthorDialog(activity, EventHelper().apply {
            this.bean = bean
            this.actionType = 2
            this.fromPage = when (wallpaperType) {
                0 -> PageTag.DYNAMIC_DETAIL.des
                1 -> PageTag.STATIC_DETAIL.des
                else -> ""
            }
        }, object : ActionCallback {
            override fun onAction() {
                MainConfigHelper.showProgressBar(StringDecoderFacade.decode(""), 1)
                AdSlot2.AdSlotBuilder(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), AdType.MOTIVATIONAL)
                    .setAutoShow()
                    .setContainer(AdSlotState().apply {
                        this.setContainer(holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd))
                    })
                    .setListener(object : SimpleAdListener() {
                        override fun onAdClosed() {
                            requestOverWindowPermission(holder, bean)
                        }
                    })
                    .build()
                    .loadAd(activity)
            }
        })

    }

    /**
     * 申请读写权限
     */
    private fun requestWritePermission(holder: BaseViewHolder, bean: WallPaperBean) {
        // Both decoded permissions must already be granted to download at once. Otherwise a hint
        // dialog stays up while the system request runs, and it is dismissed on either outcome.
        if (PermissionUtils.isGranted(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))) {
            executeDownload(bean, holder)
        } else {
            // Uses the adapter's context here, while the denial dialog uses the activity.
            PermissionHintDialog.show(context, StringDecoderFacade.decode(""))

            PermissionUtils.permission(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode("")
            ).callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    PermissionHintDialog.dismiss()
                    executeDownload(bean, holder)
                }

                // On denial, a RequestPermissionDialog offers to open this app's settings page.
                // Cancelling ends the flow with nothing downloaded, and returning from settings
                // does not restart it.
                override fun onDenied() {
                    PermissionHintDialog.dismiss()
                    DialogHelper.DialogBuilder(activity)
                        .setDialog(RequestPermissionDialog(activity).withCallback(object : RequestPermissionDialog.RequestPermissionCallback {
                            override fun onConfirm() {
                                PermissionUtils.launchAppDetailsSettings()
                            }

                            override fun onCancel() {
                            }
                        }))
                        .show()
                }
            }).request()
        }
    }

    /**
     * 申请悬浮窗权限
     * @param holder BaseViewHolder
     * @param bean WallPaperBean
     */
    private fun requestOverWindowPermission(holder: BaseViewHolder, bean: WallPaperBean) {
        // Before Android 6.0 the overlay permission is granted at install time, so the charge
        // animation is applied without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isGrantedDrawOverlays()) {
                applyChargeWallpaper(bean)
            } else {
                DialogHelper.DialogBuilder(activity)
                    .setDialog(RequestFloatPermissionDialog(activity, object : RequestFloatPermissionDialog.RequestFloatPermissionCallback {
                        // ForegroundAdTracker.enableLaunchAd runs before the overlay request is
                        // made. A denied request ends the flow silently.
                        override fun onOpen() {
                            ForegroundAdTracker.enableLaunchAd()
                            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                                override fun onGranted() {
                                    applyChargeWallpaper(bean)
                                }

                                override fun onDenied() {
                                }
                            })
                        }
                    }))
                    .show()
            }
        } else {
            applyChargeWallpaper(bean)
        }
    }

    /**
     * 下载后应用
     * @param t 实体类
     * @param action 0 应用壁纸，1 充电动画，2 装饰品
     */
    private fun downloadAndApply(t: WallPaperBean, action: Int) {
        /** 显示进度 */
        showDownloadProgress(0)
        // Progress arrives as (progress, max) and is shown through formatPercent. On success or
        // error, the panel is hidden before anything else happens.
        DownloadHelper.startDownload(activity, t, object : DownloadCallback<WallPaperBean> {

            override fun onProgress(progress: Int, max: Int) {
                val percent = formatPercent(progress, max)
                activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
                    .findViewById<TextView>(R.id.tvDownloadProgress).text = percent
            }

            override fun onSuccess(downloadedBean: WallPaperBean) {
                hideDownloadProgress()
                // Requires a LinearLayoutManager, or the cast throws. When no item is fully
                // visible the position is -1, getOrNull returns null and nothing is applied.
                val currentItem = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                val currentBean = data.getOrNull(currentItem)
                // Applies the wallpaper only if the page fully in view is still the downloaded one
                // and the activity is alive. A download that finishes after the user has paged
                // away or closed the screen is kept but not applied.
                if (currentBean != null && downloadedBean.id == currentBean.id && !activity.isDestroyed) {
                    val path: String = WallPaperModuleHelper.getWallpaperFilePath(activity, downloadedBean)
                    val file = File(path)
                    // The file is checked again at its expected path. If nothing is there, no
                    // action runs and no error is shown.
                    if (file.exists()) {
                        // Actions 1 and 2 also call handleSetSuccess with their own scene and the
                        // current page tag, while action 0 calls applyWallpaper only. Any other
                        // action value does nothing.
                        when (action) {
                            0 -> WallPaperModuleHelper.applyWallpaper(downloadedBean, activity, 1, false)
                            1 -> {
                                /** 充电动画 */
                                ChargeManager.setWallPaper(activity, downloadedBean)
                                WallPaperModuleHelper.handleSetSuccess(activity, SetSuccessScene.CHARGE_ANIM, downloadedBean, PageTagHelper.getPageTag(activity))
                            }
                            2 -> {
                                /** 装饰品 */
                                DecorateManager.saveWallpaper(activity, downloadedBean)
                                WallPaperModuleHelper.handleSetSuccess(activity, SetSuccessScene.DECORATE_WALLPAPER, downloadedBean, PageTagHelper.getPageTag(activity))
                            }
                        }
                    }
                }
            }

            // Errors only hide the panel; no message is shown here.
            override fun onError() {
                hideDownloadProgress()
            }
        })
    }

    /**
     * 应用充电动画，未下载时先下载
     */
    private fun applyChargeWallpaper(bean: WallPaperBean) {
        // If the file exists, the charge animation is set at once. Otherwise downloadAndApply with
        // action 1 fetches it and applies it only if the same page is still in view.
        val filePath: String = WallPaperModuleHelper.getWallpaperFilePath(activity, bean)
        val file = File(filePath)
        if (file.exists()) {
            ChargeManager.setWallPaper(activity, bean)
            WallPaperModuleHelper.handleSetSuccess(activity, SetSuccessScene.CHARGE_ANIM, bean, PageTagHelper.getPageTag(activity))
        } else {
            downloadAndApply(bean, 1)
        }
    }

    /**
     * 应用前弹出支持作者弹窗，并加载激励广告
     * @param holder BaseViewHolder
     * @param bean WallPaperBean
     * @param isFromAd Boolean
     */
    private fun reportApplyEvent(holder: BaseViewHolder, bean: WallPaperBean, isFromAd: Boolean) {
        // Set path after a failed gate: closing the rewarded ad calls performSetWallpaper, the
        // same step a successful gate reaches.
        WallPaperModuleHelper.showSupportAuthorDialog(activity,
            EventHelper().apply {
                this.bean = bean
                this.actionType = if (isFromAd) 7 else 0
                this.fromPage = when (wallpaperType) {
                    0 -> PageTag.DYNAMIC_DETAIL.des
                    1 -> PageTag.STATIC_DETAIL.des
                    else -> ""
                }
            },
            object : ActionCallback {
                override fun onAction() {
                    MainConfigHelper.showProgressBar(StringDecoderFacade.decode(""), 1)
                    // The slot id is chosen by wallpaperType, as in reportDownloadEvent.
                    val adSlot = StringDecoderFacade.decode(if (wallpaperType == 0) "" else "")
                    AdSlot2.AdSlotBuilder(adSlot, StringDecoderFacade.decode(""), AdType.MOTIVATIONAL)
                        .setAutoShow()
                        .setContainer(AdSlotState().apply {
                            this.setContainer(holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd))
                        })
                        .setListener(object : SimpleAdListener() {
                            override fun onAdClosed() {
                                performSetWallpaper(holder, bean)
                            }
                        })
                        .build()
                        .loadAd(activity)
                }
            })
    }

    /**
     * 应用单个壁纸
     * @param bean WallPaperBean
     */
    private fun applySingleWallpaper(bean: WallPaperBean) {
        /** 需要判断壁纸文件是否已下载，若未下载则先下载再应用，若已下载直接应用 */
        val filePath: String = WallPaperModuleHelper.getWallpaperFilePath(activity, bean)
        val file = File(filePath)
        if (file.exists()) {
            /** 应用壁纸 */
            WallPaperModuleHelper.applyWallpaper(bean, activity, 1, false)
        } else {
            /** 下载壁纸后然后设置壁纸 */
            downloadAndApply(bean, 0)
        }
    }

    /**
     * 设置充电动画点击
     * @param holder BaseViewHolder
     * @param bean WallPaperBean
     */
    fun collectClick(holder: BaseViewHolder, bean: WallPaperBean) {
        // Logs the charge-animation click without a content type or duration, unlike the set and
        // download events.
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                (DetailPresenter.category?.name).toString(),
                bean.id.toString(),
                MainConfigHelper.sex,
                fromPageInfo
            )
        )
        // Uses canShowMotivationalAd, so users with free uses left skip the gate here. Download
        // and set use canShowUnlockAd, which can ignore the remaining free uses.
        if (canShowMotivationalAd()) {
            EventHelper().apply {
                // As in handlePriceyList, the inner when reads the bean's own wallpaperType and
                // writes the bean's beanType.
                this.bean = bean.apply {
                    this.beanType = when (this.wallpaperType) {
                        0 -> BeanType.WALLPAPER_DYNAMIC
                        1 -> BeanType.WALLPAPER_STATIC
                        else -> BeanType.NONE
                    }
                }
                // actionType 2 matches the value reportSetEvent gives the support dialog.
                this.actionType = 2
                this.beanType = when (wallpaperType) {
                    0 -> StringDecoderFacade.decode("")
                    1 -> StringDecoderFacade.decode("")
                    else -> ""
                }
                this.fromPage = when (wallpaperType) {
                    0 -> StringDecoderFacade.decode("")
                    1 -> StringDecoderFacade.decode("")
                    else -> ""
                }
            }.run {
                WallPaperModuleHelper.handlePayGate(activity, this, object : PayCallback<Int, Int> {
                    override fun onSuccess(data: Int) {
                        /** 解锁成功 */
                        requestOverWindowPermission(holder, bean)
                    }

                    override fun onFailure(data: Int) {
                        /** 解锁失败，弹窗支持作者 */
                        reportSetEvent(holder, bean)
                    }
                })
            }
        } else {
            requestOverWindowPermission(holder, bean)
        }
    }

    /**
     * 下载点击
     * @param holder BaseViewHolder
     * @param bean WallPaperBean
     */
    fun downloadClick(holder: BaseViewHolder, bean: WallPaperBean) {
        // Download event, with the content type chosen by wallpaperType. No duration is sent, so
        // the click clock stays unchanged.
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                (DetailPresenter.category?.name).toString(),
                bean.id.toString(),
                MainConfigHelper.sex,
                fromPageInfo,
                if (wallpaperType == 0) StringDecoderFacade.decode("") else StringDecoderFacade.decode("")
            )
        )
        // Reported as DOWNLOAD before the gate, so the count includes clicks whose download never
        // starts.
        EventReporter.reportEvent(
            ReportEvent(
                bean.id.toString(),
                if (wallpaperType == 0) PageSource.DYNAMIC_PAGE else PageSource.STATIC_PAGE,
                ReportSource.DOWNLOAD
            ).apply {
                this.categoryId = DetailPresenter.category?.id.toString()
                this.firstDayFlag = MainConfigHelper.getFirstDayFlag().toString()
                this.sex = MainConfigHelper.sex.toString()
            }
        )
        // Unlike handlePriceyList there is no DetailActivity exception: every download is gated
        // when canShowUnlockAd is true. Success goes to the storage check, and failure goes to the
        // support dialog and ad.
        if (canShowUnlockAd()) {
            EventHelper().apply {
                this.bean = bean.apply {
                    this.beanType = when (this.wallpaperType) {
                        0 -> BeanType.WALLPAPER_DYNAMIC
                        1 -> BeanType.WALLPAPER_STATIC
                        else -> BeanType.NONE
                    }
                }
                this.actionType = 1
                this.beanType = when (wallpaperType) {
                    0 -> StringDecoderFacade.decode("")
                    1 -> StringDecoderFacade.decode("")
                    else -> ""
                }
                this.fromPage = when (wallpaperType) {
                    0 -> StringDecoderFacade.decode("")
                    1 -> StringDecoderFacade.decode("")
                    else -> ""
                }
            }.run {
                WallPaperModuleHelper.handlePayGate(activity, this, object : PayCallback<Int, Int> {
                    override fun onSuccess(data: Int) {
                        requestWritePermission(holder, bean)
                    }

                    override fun onFailure(data: Int) {
                        reportDownloadEvent(holder, bean)
                    }
                })
            }
        } else {
            requestWritePermission(holder, bean)
        }
    }

    /**
     * 添加标签
     * @param recyclerView RecyclerView
     * @param tags String
     */
    fun addTag(recyclerView: RecyclerView, tags: String?) {
        // Hidden first, so null tags or a parse failure leave the list invisible.
        recyclerView.visibility = View.INVISIBLE
        tags?.let {
            var tempString = it
            // Two decoded markers are removed from the whole string, and the result is then split
            // on a decoded separator.
            tempString = tempString.replace(StringDecoderFacade.decode(""), "")
            tempString = tempString.replace(StringDecoderFacade.decode(""), "")
            try {
                val arrayOfString = tempString.split(StringDecoderFacade.decode(""))
                val arrayList = ArrayList<String>()
                for (str in arrayOfString) {
                    // Each piece loses its first and last character, so a six-character piece
                    // keeps its middle four. A piece shorter than two characters makes substring
                    // throw, and the empty catch then leaves the list hidden.
                    arrayList.add(str.substring(1, str.length - 1))
                }
                if (arrayList.size > 0) {
                    recyclerView.visibility = View.VISIBLE
                    val tagAdapter = TagAdapter()
                    // Flexbox rows that wrap and start at the start edge, so the tags flow over as
                    // many lines as they need. A new TagAdapter and layout manager are created on
                    // every call.
                    val flexboxLayoutManager = FlexboxLayoutManager(activity).apply {
                        flexDirection = FlexDirection.ROW
                        flexWrap = FlexWrap.WRAP
                        justifyContent = JustifyContent.FLEX_START
                    }
                    recyclerView.run {
                        this.layoutManager = flexboxLayoutManager
                        this.adapter = tagAdapter
                    }
                    tagAdapter.setList(arrayList)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 点赞点击
     * @param bean WallPaperBean
     */
    fun likeClick(bean: WallPaperBean) {
        // Like event, sent before the login check, so clicks by logged-out users are counted too.
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                (DetailPresenter.category?.name).toString(),
                bean.id.toString(),
                fromPage = fromPageInfo
            )
        )
        EventReporter.reportEvent(
            ReportEvent(
                bean.id.toString(),
                if (wallpaperType == 0) PageSource.DYNAMIC_PAGE else PageSource.STATIC_PAGE,
                ReportSource.LIKE
            ).apply {
                this.categoryId = DetailPresenter.category?.id.toString()
                this.firstDayFlag = MainConfigHelper.getFirstDayFlag().toString()
                this.sex = MainConfigHelper.sex.toString()
            }
        )
        // Logged-out users get a LoginDialog built with setCancelable(false), and no like request
        // is sent.
        if (MainConfigHelper.isLoggedIn().not()) {
            /** 未登录，弹窗 */
            DialogHelper.DialogBuilder(activity)
                .setCancelable(false)
                .setDialog(LoginDialog(activity))
                .show()
        } else {
            // The current likeStatus picks the call: liked beans go to postWallpaperStat and the
            // others to postWallpaperRecord, both with 1. collect uses the same pair with 0. The
            // bean's own status is not changed here.
            if (bean.likeStatus) {
                /** 设置成为未点赞 */
                WallPaperModuleHelper.postWallpaperStat(1, bean.id)
            } else {
                /** 设置成为点赞 */
                WallPaperModuleHelper.postWallpaperRecord(1, bean.id)
            }
        }
    }

    /**
     * 收藏
     * @param bean WallPaperBean
     */
    fun collect(bean: WallPaperBean) {
        // Favorite event, sent before the login check, with the content type chosen by
        // wallpaperType. Unlike likeClick, no report event is sent.
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                (DetailPresenter.category?.name).toString(),
                bean.id.toString(),
                fromPage = fromPageInfo,
                contentType = StringDecoderFacade.decode(if (wallpaperType == 0) "" else "")
            )
        )
        if (MainConfigHelper.isLoggedIn().not()) {
            /** 未登录，弹窗 */
            DialogHelper.DialogBuilder(activity)
                .setCancelable(false)
                .setDialog(LoginDialog(activity))
                .show()
        } else {
            // Same toggle as likeClick, keyed by collectStatus and the value 0.
            if (bean.collectStatus) {
                /** 设置成为未收藏 */
                WallPaperModuleHelper.postWallpaperStat(0, bean.id)
            } else {
                /** 设置成为收藏 */
                WallPaperModuleHelper.postWallpaperRecord(0, bean.id)
            }
        }
    }

    /**
     * 执行设置动态、静态壁纸
     * @param holder BaseViewHolder
     * @param bean WallPaperBean
     */
    private fun performSetWallpaper(holder: BaseViewHolder, bean: WallPaperBean) {
        // wallpaperType 0 follows the video wallpaper service's mode, 1 sets a static wallpaper,
        // and any other value does nothing.
        when (wallpaperType) {
            0 -> {
                // In SINGLE mode the wallpaper is applied directly. In MULTICLASS mode the dialog
                // asks whether to apply it alone (model 1) or add it to the multi-class list.
                // Other modes do nothing.
                when (VideoWallpaperService.getWallpaperMode()) {
                    WallpaperMode.SINGLE -> {
                        /** 应用单个壁纸 */
                        applySingleWallpaper(bean)
                    }

                    WallpaperMode.MULTICLASS -> {
                        /** 询问是否应用单个壁纸 */
                        DialogHelper.DialogBuilder(context)
                            .setDialog(SetMultiWallpaperDialog(context) { continueShow, applyWallpaperModel ->
                                if (applyWallpaperModel == 1) {
                                    /** 应用单个壁纸 */
                                    applySingleWallpaper(bean)
                                } else {
                                    /** 添加到多分类壁纸列表 */
                                    MulticlassWallpaperSetHelper.addWallpaper(activity, bean)
                                }
                            })
                            .show()
                    }

                    else -> {
                    }
                }
            }
            // Static wallpapers go to setStaticWallpaper with no local file check or download step
            // in this class.
            1 -> WallPaperModuleHelper.setStaticWallpaper(activity, bean)
        }
    }

    /**
     * 跳转多分类页面
     */
    fun openMulticlassWallpaper(bean: WallPaperBean) {
        MulticlassWallpaperAct.launchWithBean(activity, bean)
    }

    /**
     * 装饰品
     * @param holder BaseViewHolder
     * @param bean WallPaperBean
     */
    fun decorateDetail(holder: BaseViewHolder, bean: WallPaperBean) {
        // Logs the decorate click and then opens the decorate detail screen, with no gate or login
        // check.
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                contentId = bean.id.toString(),
                fromPage = fromPageInfo
            )
        )
        DecorateDetailActivity.start(activity, bean)
    }

    /**
     * 预览点击
     * @param holder BaseViewHolder
     * @param bean WallPaperBean
     */
    fun previewClick(holder: BaseViewHolder, bean: WallPaperBean) {
        // The preview event carries only the content id and no page info. The preview itself
        // receives the adapter's wallpaperType.
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                contentId = bean.id.toString()
            )
        )
        WallPaperModuleHelper.openPreview(activity, bean, wallpaperType)
    }

    /**
     * 展示下载进度
     * @param type 0 下载后应用，1 保存壁纸
     */
    private fun showDownloadProgress(type: Int = 0) {
        // Each call looks up clDetailDownloadProgress in the activity, so the host layout must
        // contain it. Otherwise findViewById returns null and setting a property on it throws.
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress).visibility = View.VISIBLE
        // The percentage is cleared, so it stays empty until the first progress call. The hint
        // text is chosen by type, and types other than 0 and 1 leave it empty.
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownloadProgress).text = ""
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownLoadProgressHint).text = when (type) {
            0 -> StringDecoderFacade.decode("")
            1 -> StringDecoderFacade.decode("")
            else -> ""
        }
    }

    /**
     * 格式化百分比
     * @param progress Int 进度
     * @param max Int 最大值
     * @return String 格式化后的字符串
     */
    private fun formatPercent(progress: Int, max: Int): String {
        // Example: progress 512 of 1024 gives 0.5, which is formatted to two decimals and
        // multiplied by 100 to give "50%". Any exception leaves the empty string, so the panel
        // then shows no percentage.
        var str = ""
        try {
            // Float division, so a max of 0 yields infinity or NaN instead of an integer division
            // error.
            val p: Float = progress.toFloat() / max
            // Rounding to two decimals before scaling makes the shown value move in whole-percent
            // steps.
            str = "${(NumberUtils.format(p, 2).toFloat() * 100).toInt()}%"
        } catch (e: Exception) {
        }
        return str
    }

    /**
     * 隐藏下载进度
     */
    private fun hideDownloadProgress() {
        // Set to GONE with both texts cleared, so the next showDownloadProgress starts from a
        // blank panel.
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress).visibility = View.GONE
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownloadProgress).text = ""
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownLoadProgressHint).text = ""
    }

    /**
     * 能否展示广告
     */
    private fun canShowMotivationalAd(): Boolean {
        // True only when ads may be shown, the user holds none of the three VIP types and no free
        // uses remain. Any failed check returns false.
        if (AdManager.canShowAd()) {
            if (!MainConfigHelper.isVipTypeOne() &&
                !MainConfigHelper.isVipTypeTwo() &&
                !MainConfigHelper.isTypeThreeVip() &&
                !WallPaperModuleHelper.hasFreeUsesLeft()
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 能否展示解锁广告，开关 288 打开时不看剩余免费次数
     */
    private fun canShowUnlockAd(): Boolean {
        // Same checks as canShowMotivationalAd, except that when matchesChannel(288) is true the
        // remaining free uses are ignored and the gate still applies.
        if (AdManager.canShowAd()) {
            if (!MainConfigHelper.isVipTypeOne() &&
                !MainConfigHelper.isVipTypeTwo() &&
                !MainConfigHelper.isTypeThreeVip() &&
                (MainConfigHelper.matchesChannel(288) || !WallPaperModuleHelper.hasFreeUsesLeft())
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 设置收藏的图标
     * @param view ImageView
     * @param collect 是否被收藏
     */
    fun setCollectIcon(view: ImageView, collect: Boolean) {
        // One particular app key, compared with a decoded string, selects the fingertip_ icon
        // pair. Every other key uses the default pair.
        val collectIconId = if (AppHelper.getAppKey() == StringDecoderFacade.decode("")) {
            if (collect) {
                R.mipmap.fingertip_ic_collect_yes
            } else {
                R.mipmap.fingertip_ic_collect_no
            }
        } else {
            if (collect) {
                R.mipmap.ic_collect_yes
            } else {
                R.mipmap.ic_collect_no
            }
        }
        view.setImageResource(collectIconId)
    }

    /**
     * 加载图片
     * @param context Context
     * @param view ImageView
     * @param url String
     */
    fun loadImage(context: Context, view: ImageView, url: String?) {
        // Null or empty URLs are skipped, so the view keeps whatever image it already had.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(context).load(url).into(view)
        }
    }

    /**
     * 加载壁纸组第一张
     * @param view ImageView
     * @param item 实体类
     */
    fun loadFirstImage(view: ImageView, item: WallPaperBean) {
        /** 获取第一张图片 */
        item.imageGroup?.also {
            // Returns early on an empty group. A null group, a null first entry or an empty first
            // URL also leave the view untouched. Loads with the adapter's context.
            if (it.isEmpty()) return
            it[0]?.img_url?.also { imgUrl ->
                if (!TextUtils.isEmpty(imgUrl)) {
                    ImageLoader.with(context).load(imgUrl).into(view)
                }
            }
        }
    }

    /**
     * 设置数量文本，过万时按万显示
     * @param view TextView
     * @param count Int
     */
    fun setCountText(view: TextView, count: Int) {
        // Counts of 10000 or more are divided by 10000, formatted to two decimals and given the
        // decoded unit suffix. For example, 12345 becomes 1.23 plus the suffix, while 9999 stays
        // "9999".
        view.text = if (count >= 10000) {
            "${NumberUtils.format(count.div(10000f), 2)}${StringDecoderFacade.decode("")}"
        } else {
            count.toString()
        }
    }

    /**
     * 设置数量文本，过万时按万显示
     * @param view TextView
     * @param count Int
     */
    fun setNumberText(view: TextView, count: Int) {
        // Produces the same text as setCountText for every count.
        view.text = if (count >= 10000) {
            "${NumberUtils.format(count.div(10000f), 2)}${StringDecoderFacade.decode("")}"
        } else {
            count.toString()
        }
    }

    /**
     * 点赞的图标
     * @param view ImageView
     * @param like 是否已点赞
     */
    fun setLikeIcon(view: ImageView, like: Boolean) {
        view.setImageResource(if (like) R.mipmap.ic_like_yes else R.mipmap.ic_like_no)
    }

    /**
     * 距上次记录的时长，并更新记录时间；时间未前进时返回 -1
     */
    fun computeElapsedTime(): Long {
        // Example: lastClickTime 1000 and now 1500 returns 500 and moves lastClickTime to 1500. If
        // now is not later (same millisecond or the clock was set back), the call returns -1 and
        // lastClickTime stays put.
        val currentTimeMillis = System.currentTimeMillis()
        var duration = currentTimeMillis - lastClickTime
        if (duration > 0L) {
            lastClickTime = currentTimeMillis
        } else {
            duration = -1L
        }
        return duration
    }

    /**
     * The base version only stores the mode; it is open so subclasses can react to a change.
     */
    open fun updateAdapterMode(mode: AdapterMode) {
        adapterMode = mode
    }

    /**
     * BaseQuickAdapter's bind hook. Routing it through onBindItem and then bindViewHolder lets a
     * subclass override either one, and the base bindViewHolder binds nothing.
     */
    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        onBindItem(holder, item)
    }

    /** Binds one wallpaper page; the adapters override this or bindViewHolder. */
    open fun onBindItem(holder: BaseViewHolder, bean: WallPaperBean) {
        bindViewHolder(holder, bean)
    }

    open fun bindViewHolder(holder: BaseViewHolder, item: WallPaperBean) {}

    // The names the detail adapters and DetailView call the actions above by
    open fun handleWallpaperClick(holder: BaseViewHolder, item: WallPaperBean, isGuest: Boolean = false) =
        handlePriceyList(holder, item)

    /**
     * setWallpaper and applyWallpaper both run the full set flow with isFromAd false, as does
     * handleWallpaperClick, which ignores isGuest.
     */
    fun setWallpaper(holder: BaseViewHolder, bean: WallPaperBean) = handlePriceyList(holder, bean)

    fun applyWallpaper(holder: BaseViewHolder, bean: WallPaperBean) = handlePriceyList(holder, bean)

    /** Sets the wallpaper as the charge animation. */
    fun handleWallpaperAction(holder: BaseViewHolder, bean: WallPaperBean) = applyChargeWallpaper(bean)

    /**
     * Both download aliases run the full downloadClick flow, events and gate included.
     */
    fun handleDownloadAction(holder: BaseViewHolder, bean: WallPaperBean) = downloadClick(holder, bean)

    fun onDownloadClick(holder: BaseViewHolder, bean: WallPaperBean) = downloadClick(holder, bean)

    /**
     * With a holder, this starts the charge-animation flow. The bean-only overload is the favorite
     * toggle, so the argument list decides which action runs.
     */
    fun onCollectClick(holder: BaseViewHolder, bean: WallPaperBean) = collectClick(holder, bean)

    fun onCollectClick(bean: WallPaperBean) = collect(bean)

    /**
     * Same favorite toggle as onCollectClick(bean).
     */
    fun toggleCollect(bean: WallPaperBean) = collect(bean)

    /**
     * Share goes straight to the share dialog with the wallpaperType, and no event is logged here.
     */
    fun onShareClick(holder: BaseViewHolder, bean: WallPaperBean) =
        WallPaperModuleHelper.showShareDialog(activity, bean, wallpaperType)

    fun openDecorateDetail(holder: BaseViewHolder, bean: WallPaperBean) = decorateDetail(holder, bean)

    fun previewWallpaper(holder: BaseViewHolder, bean: WallPaperBean) = previewClick(holder, bean)

    fun onLikeClick(bean: WallPaperBean) = likeClick(bean)

    fun setViewCountText(view: TextView, count: Int) = setCountText(view, count)

    fun setTagList(recyclerView: RecyclerView, tags: String?) = addTag(recyclerView, tags)

    /**
     * Exposes the context that BaseQuickAdapter holds.
     */
    fun getAdapterContext(): Context = context

    fun loadAvatar(context: Context, view: ImageView, url: String?) = loadImage(context, view, url)

    /** Once the preview shows, the full first picture of the wallpaper replaces it. */
    fun adjustDetailImage(view: ImageView, item: WallPaperBean) = loadFirstImage(view, item)

    /** The page the detail list was opened from, for the reports. */
    val pageSource: String get() = fromPageInfo

    /**
     * Functions that take the adapter explicitly and reach its private steps from outside, such as
     * hiding the progress panel, starting a download or setting the wallpaper.
     */
    companion object {
        fun dismissDownloadProgress(adapter: BaseDetailAdapter) = adapter.hideDownloadProgress()

        /** Downloads the wallpaper to the gallery once the storage permission is granted. */
        fun executeDownload(adapter: BaseDetailAdapter, bean: WallPaperBean) {
            // The holder is found from the bean's position in data. If the bean is not in the list
            // (index -1) or its view is not attached, no holder is found and nothing is
            // downloaded.
            val holder = adapter.recyclerView.findViewHolderForAdapterPosition(adapter.data.indexOf(bean)) as? BaseViewHolder ?: return
            adapter.executeDownload(bean, holder)
        }

        /**
         * All three set helpers call performSetWallpaper directly, skipping the pay gate, the ad
         * and the event reports.
         */
        fun setWallpaperAfterAd(adapter: BaseDetailAdapter, holder: BaseViewHolder, bean: WallPaperBean) =
            adapter.performSetWallpaper(holder, bean)

        fun setWallpaperAfterClose(adapter: BaseDetailAdapter, holder: BaseViewHolder, bean: WallPaperBean) =
            adapter.performSetWallpaper(holder, bean)

        fun setWallpaperAfterReward(adapter: BaseDetailAdapter, holder: BaseViewHolder, bean: WallPaperBean) =
            adapter.performSetWallpaper(holder, bean)
    }

    /**
     * 子类可选实现
     */
    open fun onPlayProgress(status: Int) {}

    /**
     * 子类可选实现
     */
    open fun onDetach() {}
}
