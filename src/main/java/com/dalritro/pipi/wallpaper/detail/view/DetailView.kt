/*
 * Runs a wallpaper detail page as a vertical list that pages one item at a time. The adapter is
 * picked from the page tag, wallpaper type and app config, and it shares a
 * VideoWallpaperController with this view, so the item that settles on screen is preloaded and
 * played. bindPresenter has to run before attach; otherwise initView sees a null presenter and
 * builds an empty list at position 0. onStart writes this instance's session id into
 * WallPaperModuleHelper, and most EventBus handlers return early unless that id still matches and
 * this activity is on top. Scroll-idle callbacks drive event reports, preloading and a counted
 * interstitial ad.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.route.service.INatureDetailAdapterHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.GuideSetChargeAnim4VideoCommunityDialog
import com.dalritro.pipi.wallpaper.base.custom.GuideSetChargeAnimDialog
import com.dalritro.pipi.wallpaper.base.custom.GuideSetMultiWallpaperDialog
import com.dalritro.pipi.wallpaper.base.custom.GuideSetTextLockDialog
import com.dalritro.pipi.wallpaper.base.custom.PreView4CouplingDialog
import com.dalritro.pipi.wallpaper.bootstrap.AttributionNewbieBootstrapDialog
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.nature.FingerTipDetail4StaticAdapter
import com.dalritro.pipi.wallpaper.nature.FingerTipNatureDetail4DynamicAdapter
import com.dalritro.pipi.wallpaper.nature.NatureDetail4DynamicAdapter
import com.dalritro.pipi.wallpaper.nature.NatureDetail4StaticAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdDismissEvent
import unnamed.AdEventListener
import unnamed.AdSlot2
import unnamed.AdSlotState
import unnamed.AppConfigHelper
import unnamed.AppHelper
import unnamed.AppStatus
import unnamed.ChargeAnimGuideEvent
import unnamed.CollectLikeEvent
import unnamed.ConfigUpdateEvent
import unnamed.DialogHelper
import unnamed.ReportEventSender
import unnamed.EventTracker
import unnamed.WallpaperLoadedEvent
import unnamed.IPresenter
import unnamed.IView
import unnamed.MainConfigHelper
import unnamed.PageSource
import unnamed.PageTagHelper
import unnamed.PlayableListener
import unnamed.PositionedWallPaper
import unnamed.ReportEvent
import unnamed.ReportSource
import unnamed.SetCallAdEvent
import unnamed.StringDecoderFacade
import unnamed.TextLockGuideEvent
import unnamed.VideoWallpaperController

/**
 * 壁纸详情页View
 */
class DetailView : IView {

    private lateinit var activity: AppCompatActivity //Activity
    private var presenter: DetailPresenter? = null
    /**
     * Set in initView and replaced in reloadData, so code that keeps a reference to an older
     * adapter sees a detached instance.
     */
    lateinit var adapter: BaseDetailAdapter //适配器
    /**
     * Shared with every adapter this view creates. It holds the context, the current adapter, the
     * bound holders by list position (holderMap) and the playback state.
     */
    var detailModel: VideoWallpaperController = VideoWallpaperController() //模型
    /**
     * Set to false until the first onStart finishes. Every later onStart counts as a return to the
     * page and may resume playback.
     */
    var isStarted: Boolean = false //是否已经开始
    var wallpaperType = 0 //跳转的壁纸类型
    /**
     * Counts scroll settles since the last interstitial load; handleInsertAd compares it with the
     * configured interval.
     */
    var slideCounter = 0 //滑动计数器，用于控制插屏广告展示间隔
    /**
     * Index of the item that last settled fully visible. AdDismissEvent preloads from this index.
     */
    var currentPosition = 0 //当前位置
    /**
     * Built in attach from a decoded prefix plus the current time in milliseconds. isSessionMatch
     * compares it with the tag stored in WallPaperModuleHelper.
     */
    private var sessionId = "" //当前页面的会话标识
    /**
     * Guards setupScrollListener so that calling it again while the list has more than one item
     * does not stack duplicate listeners.
     */
    private var scrollListenerAdded = false
    /**
     * Main-looper handler used only for the delayed retries in showAttributionDialog. Every
     * message it gets is treated as a retry, with obj holding the Int position.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The cast holds because showAttributionDialog is the only sender, and it always puts
            // an Int position in obj.
            showAttributionDialog(msg.obj as Int)
        }
    }

    /**
     * The order matters here: activity must be assigned before initView, and setupCloseButton runs
     * last because it reads adapter.data to decide whether to attach the scroll listener.
     */
    override fun attach(activity: AppCompatActivity) {
        EventBus.getDefault().register(this)
        // The millisecond suffix gives each attach a different id, so a detail page opened later
        // over this one takes the shared tag in its own onStart.
        sessionId = StringDecoderFacade.decodeString("") + System.currentTimeMillis()
        this.activity = activity
        initView()
        setupCloseButton()
    }

    /**
     * Throws ClassCastException if handed any IPresenter other than a DetailPresenter.
     */
    override fun bindPresenter(presenter: IPresenter) {
        this.presenter = presenter as DetailPresenter
    }

    /**
     * 检查会话是否匹配且当前Activity是否为顶部Activity
     * @return Boolean true表示是顶部Activity，false表示不是
     */
    private fun isCurrentActivityTop(): Boolean {
        // Both checks are needed: the session check rejects instances whose tag has been
        // overwritten by a newer page, and the top-activity check rejects them while another
        // activity covers this one.
        return isSessionMatch() && activity == BaseActivity.getTopActivity()
    }

    override fun onResume() {
    }

    /**
     * Claims the shared source tag, reports a page view in COMMON mode, schedules the visibility
     * report, and resumes playback on every start except the first.
     */
    override fun onStart() {

        // Writing the tag here, and not only in attach, makes this page the event owner again when
        // the user comes back from a detail page opened above it.
        WallPaperModuleHelper.setSourceTag(this.sessionId)
        // Only COMMON mode sends this page-view report. The text-lock and other modes skip it.
        if (this.adapter.adapterMode == AdapterMode.COMMON) {
            val str = StringDecoderFacade.decodeString("")
            val str2 = StringDecoderFacade.decodeString("")
            val str3 = StringDecoderFacade.decodeString("")
            val str4 = StringDecoderFacade.decodeString("")
            val categoryBean = this.presenter?.getCategoryBean()
            val categoryName = categoryBean?.name ?: ""
            EventTracker.report(
                str,
                EventTracker.buildParams(
                    str2,
                    str3,
                    action = str4,
                    category = categoryName,
                    source = PageTagHelper.getPageTag(activity).info,
                    contentType = StringDecoderFacade.decodeString(if (this.wallpaperType == 0) "" else "")
                )
            )
        }
        // The visible-item check also runs on the first start, so the item that opens the page is
        // reported once.
        postVisibleItemCheck()
        // On the first start, attach and initView have already preloaded the item, so only the
        // flag is set. Later starts resume playback unless the app is marked as interrupted or the
        // coupling preview dialog is showing.
        if (this.isStarted) {
            if (!AppStatus.isInterrupted()) {
                if (!PreView4CouplingDialog.isShown()) {

                    detailModel.play()
                }
            }
        } else {
            this.isStarted = true
        }
    }

    private fun postVisibleItemCheck() {
        // The stored count goes up once per call, so it counts each first start and each later
        // start or scroll settle. showMultiWallpaperGuide needs it to be above zero.
        WallPaperModuleHelper.incrementStoredCount()
        val recyclerView: RecyclerView? =
            activity.findViewById(R.id.detailRecyclerView)
        if (recyclerView != null) {
            // Posting defers the check until after the pending layout pass, when the snapped
            // item's completely-visible position is known.
            recyclerView.post { this.checkVisibleItems() }
        }
    }

    /**
     * 上报当前完整可见的壁纸
     */
    private fun checkVisibleItems() {
        // A missing view, a layout manager that is not a LinearLayoutManager, or a
        // non-WallPaperBean item all end here silently, and nothing is reported.
        try {
            val layoutManager = activity.findViewById<RecyclerView>(R.id.detailRecyclerView).layoutManager as LinearLayoutManager
            val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully on screen
            // (for example mid-snap), so the lower bound skips that case.
            if (firstVisiblePosition >= 0 && firstVisiblePosition < adapter.data.size) {
                val bean = adapter.data[firstVisiblePosition] as WallPaperBean
                reportAdapterEvent(bean)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * True whenever the presenter is null, because null differs from SET_TEXT_LOCK.
     */
    private fun isNotTextLockScene(): Boolean {
        return this.presenter?.targetScene != DetailPresenter.TargetScene.SET_TEXT_LOCK
    }

    /**
     * 显示归因引导弹窗，列表尚未创建条目时延迟重试
     */
    fun showAttributionDialog(position: Int = 0) {
        // An empty holderMap means no item has been bound yet, so the method retries itself every
        // 500 ms until one has.
        if (detailModel.holderMap.size > 0) {
            // The holder is taken from key 0, not from the position argument. The position is only
            // forwarded to the dialog. If the map is non-empty but has no key 0, nothing is shown
            // and no retry is scheduled.
            val itemHolder = detailModel.holderMap[0]
            if (itemHolder != null) {
                val holder = itemHolder.holder
                val bean = itemHolder.getBean()
                AttributionNewbieBootstrapDialog.show(
                    activity,
                    bean.id,
                    object : AttributionNewbieBootstrapDialog.Listener {
                        override fun onWallpaperSet() {
                            adapter.setWallpaper(holder, bean)
                        }

                        override fun onSkinSelected() {
                            adapter.previewWallpaper(holder, bean)
                        }
                    },
                    position
                )
            }
        } else {
            // Retries go through the handler with what 4096 and the position as obj. onDestroy
            // removes them all, so a pending retry cannot fire after the page is gone.
            val message = handler.obtainMessage(4096, position)
            handler.sendMessageDelayed(message, 500L)
        }
    }

    private fun bindFirstVisibleHolder() {
        // Applies the adapter's wallpaper action to the fully visible item. When no item is fully
        // visible, position -1 finds no holder and nothing happens.
        val layoutManager = this.adapter.recyclerView.layoutManager as LinearLayoutManager
        val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val itemHolder =
            detailModel.holderMap[firstVisiblePosition]
        val baseViewHolder = itemHolder?.holder
        val wallPaperBean = itemHolder?.getBean()
        if (baseViewHolder != null && wallPaperBean != null) {
            this.adapter.handleWallpaperAction(baseViewHolder, wallPaperBean)
        }
    }

    private fun isSessionMatch(): Boolean {
        // False once another detail page has written its own session id with
        // WallPaperModuleHelper.setSourceTag.
        return sessionId == WallPaperModuleHelper.getSourceTag()
    }

    private fun updateCurrentBean() {
        // Points detailModel.currentBean at the fully visible item's bean. It is left unchanged
        // when no bound holder sits at that position.
        val layoutManager = this.adapter.recyclerView.layoutManager as LinearLayoutManager
        val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val itemHolder =
            detailModel.holderMap[firstVisiblePosition]
        itemHolder?.getBean()?.let { wallPaperBean ->
            this.detailModel.currentBean = wallPaperBean
        }
    }

    private fun loadInsertAd() {
        val adCode = StringDecoderFacade.decodeString(
            if (wallpaperType == 0) {
                ""
            } else {
                ""
            }
        )
        // Playback is paused only after the interstitial has loaded, right before it is shown, and
        // each failure or close path resumes it. onAdShown and onAdClicked leave playback as it
        // is.
        AdSlot2.AdSlotBuilder(
            adCode,
            StringDecoderFacade.decodeString(""),
            AdType.INSERT
        ).setListener(object : AdEventListener() {
            override fun onAdLoaded(adSlot: AdSlot2) {
                detailModel.pause()
                adSlot.showAd(activity)
            }

            // A failed load never paused playback, so play here just keeps the current item
            // running.
            override fun onAdFailed(adSlot: AdSlot2) {
                detailModel.play()
            }

            override fun onAdClosed(adSlot: AdSlot2) {
                detailModel.play()
            }

            override fun onAdShowFailed(adSlot: AdSlot2) {
                detailModel.play()
            }

            override fun onAdShown(adSlot: AdSlot2) {
            }

            override fun onAdClicked(adSlot: AdSlot2) {

            }

        }).build().loadAd(activity)
    }

    /**
     * Fills the list from the presenter's detail arguments, wires the layout manager, snap helper
     * and adapter, scrolls to the start position and preloads it, then shows any guides that
     * apply.
     */
    private fun initView() {
        this.detailModel.context = activity
        this.detailModel.currentSource = PageTagHelper.getPageTag(activity).info
        var wallPaperBeanList = ArrayList<WallPaperBean>()
        val detailArgs = this.presenter?.getDetailArgs()
        val detailItems: ArrayList<WallPaperBean>? = detailArgs?.getItems()
        // wallpaperType must be set before createAdapter, which uses it to choose between the
        // static (1) and dynamic adapters.
        this.wallpaperType = this.presenter?.getWallpaperTypeValue() ?: 0
        Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString("") + detailItems)
        var position = detailArgs?.getPosition()
        detailItems?.let { wallPaperBeanList.addAll(it) }
        // Each adapter gets the activity and the shared detailModel, and detailModel gets the
        // adapter back. Both directions must be set before items are bound.
        this.adapter = createAdapter()
        this.detailModel.adapter = this.adapter
        // Orientation 1 is LinearLayoutManager.VERTICAL, and reverseLayout is false, so item 0 is
        // at the top.
        val linearLayoutManager = LinearLayoutManager(activity, 1, false)
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView).layoutManager =
            linearLayoutManager
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView).adapter =
            this.adapter
        // The snap helper settles every fling on exactly one item. The scroll-idle handling relies
        // on this when it treats the first completely visible item as the current one.
        PagerSnapHelper().attachToRecyclerView(
            activity.findViewById<RecyclerView?>(
                R.id.detailRecyclerView
            )
        )
        this.adapter.setList(wallPaperBeanList)
        // A missing position falls back to 0. With an empty list, the scroll and preload below
        // still run with index 0.
        this.currentPosition = position ?: 0
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView)
            .scrollToPosition(this.currentPosition)
        // Restarts the adapter's click timestamp when the list is first shown.
        this.adapter.lastClickTime = System.currentTimeMillis()
        // Starts loading and playing the start item through the controller, so the first onStart
        // does not need to call play.
        detailModel.preloadItem(this.currentPosition)

        // The multi-wallpaper guide is skipped when the page was opened to set a text lock screen.
        // The charge-animation guide is shown only for the SET_CHARGE_ANIM scene.
        if (this.isNotTextLockScene()) {
            showMultiWallpaperGuide()
        }

        if (this.presenter?.targetScene == DetailPresenter.TargetScene.SET_CHARGE_ANIM) {
            showChargeAnimGuide()
        }
    }

    /**
     * 重新加载列表数据
     */
    fun reloadData() {
        // Repeats the setup in initView with a fresh adapter, but keeps the existing layout
        // manager and snap helper and does not show the guides.
        this.presenter?.refresh()
        // The old adapter is detached before the shared holderMap is cleared, so holders from the
        // old list are no longer used once the new adapter binds.
        this.adapter.onDetach()
        this.detailModel.context = activity
        this.detailModel.currentSource = PageTagHelper.getPageTag(activity).info
        // Holder keys are list positions of the old data. Keeping them would point new positions
        // at old beans in the lookups that use holderMap.
        this.detailModel.holderMap.clear()
        var wallPaperBeanList = ArrayList<WallPaperBean>()
        val detailArgs = this.presenter?.getDetailArgs()
        val detailItems: ArrayList<WallPaperBean>? = detailArgs?.getItems()
        this.wallpaperType = this.presenter?.getWallpaperTypeValue() ?: 0
        Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString("") + detailItems)
        var position = detailArgs?.getPosition()
        detailItems?.let { wallPaperBeanList.addAll(it) }
        this.adapter = createAdapter()
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView).adapter =
            this.adapter
        this.detailModel.adapter = this.adapter
        this.adapter.setList(wallPaperBeanList)
        this.currentPosition = position ?: 0
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView)
            .scrollToPosition(this.currentPosition)
        this.adapter.lastClickTime = System.currentTimeMillis()
        detailModel.preloadItem(this.currentPosition)
        // Re-evaluated because the new list may have crossed the one-item threshold in either
        // direction.
        setupScrollListener()
    }

    /**
     * 显示多壁纸引导
     */
    private fun showMultiWallpaperGuide() {
        // Only dynamic pages (type 0) show the guide. It also needs a stored VideoWallpaper count,
        // a stored count above zero, a guide not already shown and a user who is not VIP type two.
        if (wallpaperType == 0
            && WallPaperModuleHelper.getWallpaperTypeCount(WallpaperEnumType.VideoWallpaper) > 0
            && WallPaperModuleHelper.getStoredCount() > 0
            && !GuideSetMultiWallpaperDialog.isShown()
            && !MainConfigHelper.isVipTypeTwo()
        ) {
            // When the guide finishes, the controller's current bean is resynced to whatever item
            // is fully visible then.
            GuideSetMultiWallpaperDialog.showGuide(activity) {
                updateCurrentBean()
            }
        }
    }

    /**
     * 显示充电动画设置引导
     */
    private fun showChargeAnimGuide() {
        // Confirming the community charge-animation guide runs the adapter's wallpaper action on
        // the visible item, and dismissing it does nothing.
        DialogHelper.DialogBuilder(activity).setColor(
            Color.parseColor(StringDecoderFacade.decodeString(""))
        ).show(GuideSetChargeAnim4VideoCommunityDialog(activity, object : GuideSetChargeAnim4VideoCommunityDialog.VideoCommunityCallback {
            override fun onConfirm() {
                bindFirstVisibleHolder()
            }

            override fun onDismissed(type: Int) {
            }
        })).show()
    }

    private fun setupCloseButton() {
        // The close button does not always leave the page; onCloseClicked may only reset the
        // adapter mode.
        activity.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCloseClicked()
        }
        setupScrollListener()
    }

    private fun onCloseClicked() {
        // Any lookup failure or an out-of-range position gives null, and the reports below then
        // send the string "null" as the content id.
        val currentBean: WallPaperBean? = try {
            val layoutManager = activity.findViewById<RecyclerView>(R.id.detailRecyclerView).layoutManager as LinearLayoutManager
            val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            if (firstVisiblePosition in 0 until adapter.data.size) adapter.data[firstVisiblePosition] as WallPaperBean else null
        } catch (e: Exception) { null }

        val activityTag = PageTagHelper.getPageTag(activity)
        // The branches work like this. On the text-lock list page, it reports and closes. In
        // TEXT_LOCK mode on a Detail4DynamicAdapter, it reports, switches back to COMMON and stays
        // on the page. In any other non-COMMON mode, it does nothing. In COMMON mode, it reports
        // with the content id and closes.
        if (activityTag == PageTag.TEXT_LOCK_LIST_VIEW || adapter.adapterMode != AdapterMode.COMMON) {
            if (activityTag == PageTag.TEXT_LOCK_LIST_VIEW) {
                reportBeanEvent(currentBean)
            } else if (adapter.adapterMode == AdapterMode.TEXT_LOCK && adapter is Detail4DynamicAdapter) {
                reportBeanEvent(currentBean)
                adapter.updateAdapterMode(AdapterMode.COMMON)
                return
            } else {
                return
            }
        } else {
            EventTracker.report(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    contentId = currentBean?.id?.toString() ?: "null"
                )
            )
        }

        // Reached only from the text-lock list page and the COMMON branch.
        closeWithReport()
    }

    private fun reportBeanEvent(bean: WallPaperBean?) {
        EventTracker.report(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                contentId = bean?.id?.toString() ?: "null"
            )
        )
    }

    private fun closeWithReport() {
        EventTracker.report(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString("")
            )
        )
        // Closes through the activity's back handling, so anything the activity does on back also
        // runs.
        activity.onBackPressed()
    }

    private fun setupScrollListener() {
        // Single-item lists get no scroll listener, because there is nothing to page to.
        // clearOnScrollListeners removes every listener on the RecyclerView, not only the one
        // added here.
        if (adapter.data.size > 1) {
            // Without this flag, calling setupScrollListener from attach and then from reloadData
            // would add a second listener, and each settle would be handled twice.
            if (scrollListenerAdded) return
            scrollListenerAdded = true
            activity.findViewById<RecyclerView>(R.id.detailRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    (adapter as? PlayableListener)?.onScrollStateChanged(recyclerView, newState)
                    // Dragging sends the play time of the item being left. Idle handles the item
                    // the snap helper settled on.
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> onScrollIdle()
                        RecyclerView.SCROLL_STATE_DRAGGING -> detailModel.reportPlayTime()
                    }
                }
            })
        } else {
            // Clearing the flag lets a later reload with more than one item attach a new listener.
            scrollListenerAdded = false
            activity.findViewById<RecyclerView>(R.id.detailRecyclerView).clearOnScrollListeners()
        }
    }

    private fun reportAdapterEvent(bean: WallPaperBean) {
        // Modes other than COMMON and TEXT_LOCK send no visibility report.
        when (adapter.adapterMode) {
            AdapterMode.COMMON -> reportCommonEvent(bean)
            AdapterMode.TEXT_LOCK -> reportTextLockEvent(bean)
            else -> {
            }
        }
    }

    /**
     * Sends two records for the visible item: an EventTracker event with the category, id, page
     * source and content type, and a ReportEvent through ReportEventSender.
     */
    private fun reportCommonEvent(bean: WallPaperBean) {
        val str = StringDecoderFacade.decodeString("")
        val str2 = StringDecoderFacade.decodeString("")
        val str3 = StringDecoderFacade.decodeString("")
        val str4 = StringDecoderFacade.decodeString("")
        val str5 = StringDecoderFacade.decodeString("")
        val categoryName = DetailPresenter.getCurrentCategory()?.name ?: ""
        val beanId = bean.id.toString()
        EventTracker.report(
            str,
            EventTracker.buildParams(
                str2,
                str3,
                str4,
                str5,
                categoryName,
                beanId,
                source = PageTagHelper.getPageTag(activity).info,
                contentType = StringDecoderFacade.decodeString(if (wallpaperType == 0) "" else "")
            )
        )
        // The page source is chosen by wallpaper type: 0 uses the common source and any other
        // value uses the other source.
        val model = ReportEvent(
            bean.id.toString(),
            if (wallpaperType == 0) {
                PageSource.getCommonSource()
            } else {
                PageSource.getOtherSource()
            },
            ReportSource.getDefaultSource()
        )
        // With no current category, the id is converted from null, so the string "null" is sent.
        model.categoryId = (DetailPresenter.getCurrentCategory()?.id).toString()
        model.sourceTag = (MainConfigHelper.getAppMode()).toString()
        model.sex = MainConfigHelper.sex.toString()
        ReportEventSender.reportEvent(model)
    }

    private fun reportTextLockEvent(bean: WallPaperBean) {
        // Text-lock visibility uses the page title that TextLockManager derives from the page tag
        // info as its source, and sends no category or content type.
        EventTracker.report(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                action = StringDecoderFacade.decodeString(""),
                contentId = bean.id.toString(),
                source = TextLockManager.getPageTitle(PageTagHelper.getPageTag(activity).info)
            )
        )
    }

    private fun reportScrollEvent() {
        EventTracker.report(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                action = StringDecoderFacade.decodeString(""),
                source = PageTagHelper.getPageTag(activity).info,
                contentType = StringDecoderFacade.decodeString(if (wallpaperType == 0) "" else "")
            )
        )
    }

    /**
     * Runs each time a scroll settles. It records the new current item, sends reports, preloads
     * the item, counts toward the interstitial, and shows a toast when the last item is fully
     * visible.
     */
    private fun onScrollIdle() {
        val layoutManager = activity.findViewById<RecyclerView>(R.id.detailRecyclerView).layoutManager as LinearLayoutManager
        val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        // A settle with nothing completely visible is ignored entirely, including the ad counter.
        if (firstVisiblePosition != -1) {
            adapter.lastClickTime = System.currentTimeMillis()
            // Kept so that AdDismissEvent can resume at the settled item.
            currentPosition = firstVisiblePosition
            reportScrollEvent()
            // Also increments the stored count and, after layout, sends the mode-specific
            // visibility report for this item.
            postVisibleItemCheck()
            if (firstVisiblePosition >= 0 && firstVisiblePosition < adapter.data.size) {
                val bean = adapter.data[firstVisiblePosition] as WallPaperBean
                WallPaperModuleHelper.postWallpaperRecord(4, bean.id)
            }
            Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString("") + firstVisiblePosition)
            detailModel.preloadItem(firstVisiblePosition)
            handleInsertAd()
            // This holds once the final item is fully on screen. Because pages snap, that means
            // the user has reached the end of the list.
            if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) {
                ToastUtils.showShort(StringDecoderFacade.decodeString(""))
            }
        }
    }

    /**
     * Loads an interstitial once every interval+1 settles. With interval 3, the counter goes
     * 0→1→2→3 over three settles, and the fourth settle finds 3≥3, loads the ad and resets the
     * counter to 0. With interval 0, every settle loads one. With no ad config, the threshold is
     * Int.MAX_VALUE and no ad loads.
     */
    private fun handleInsertAd() {
        val adConfig: InnerAdConfigBean? = AdManager.adConfig
        if (slideCounter >= (adConfig?.wallpaperDetailSlideInterval ?: Int.MAX_VALUE)) {
            slideCounter = 0
            loadInsertAd()
        } else {
            slideCounter += 1
        }
    }

    /**
     * Only pauses. onStart resumes on the next return if the conditions there hold.
     */
    override fun onStop() {
        detailModel.pause()
    }

    /**
     * Unregistering first stops shared events from reaching a page that is being torn down.
     * Clearing the handler drops pending attribution retries, which would otherwise touch the
     * released controller.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        this.detailModel.release()
        this.handler.removeCallbacksAndMessages(null)
        this.adapter.onDetach()
    }

    /***
     * 创建适配器
     *
     * @return BaseDetailAdapter
     */
    fun createAdapter(): BaseDetailAdapter {
        // The page tag decides first: charge-animation, guest and made-for-me pages have their own
        // adapters. All other pages choose by wallpaper type (1 is static, otherwise dynamic),
        // then by VIP type two and the app key.
        val pageTag = PageTagHelper.getPageTag(activity)
        return when (pageTag) {
            PageTag.CHARGE_ANIM -> Detail4ChargeAdapter(activity, detailModel)
            PageTag.GUEST -> Detail4GuestAdapter(activity, detailModel)
            // Made-for-me pages use the static variant for type 1 and the dynamic variant for any
            // other value.
            PageTag.MAKE_FOR_MINE -> {
                if (this.wallpaperType == 1) {
                    Detail4StaticMakeAdapter(activity, pageTag.info, detailModel)
                } else {
                    Detail4DynamicMakeAdapter(activity, pageTag.info, detailModel)
                }
            }
            else -> {
                // For static wallpapers, VIP type two picks between the FingerTip and Nature
                // static adapters by app key, and every other user gets Detail4StaticAdapter.
                if (wallpaperType == 1) {
                    if (MainConfigHelper.isVipTypeTwo()) {
                        if (AppHelper.getAppKey() == StringDecoderFacade.decodeString("")) {
                            FingerTipDetail4StaticAdapter(activity, pageTag.info, detailModel)
                        } else {
                            NatureDetail4StaticAdapter(activity, pageTag.info, detailModel)
                        }
                    } else {
                        Detail4StaticAdapter(activity, pageTag.info, detailModel)
                    }
                } else {
                    when {
                        MainConfigHelper.isVipTypeTwo() -> {
                            when (AppHelper.getAppKey()) {
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString("") -> {
                                    // 优先使用外部提供的动态适配器
                                    val natureHelper: INatureDetailAdapterHelper? = AppConfigHelper.getNatureHelper()
                                    // An adapter from the configured nature helper takes priority.
                                    // If there is no helper, or the helper returns null,
                                    // NatureDetail4DynamicAdapter is used.
                                    natureHelper?.getDynamicAdapter(
                                        activity,
                                        pageTag.info,
                                        detailModel
                                    ) ?: NatureDetail4DynamicAdapter(
                                        activity,
                                        pageTag.info,
                                        detailModel
                                    )
                                }
                                StringDecoderFacade.decodeString("") -> {
                                    FingerTipNatureDetail4DynamicAdapter(
                                        activity,
                                        pageTag.info,
                                        detailModel
                                    )
                                }
                                else -> {
                                    NatureDetail4DynamicAdapter(
                                        activity,
                                        pageTag.info,
                                        detailModel
                                    )
                                }
                            }
                        }
                        else -> {
                            // The standard dynamic adapter starts in TEXT_LOCK mode only when the
                            // page was opened for the text-lock scene. This is the mode that
                            // onCloseClicked later switches back to COMMON.
                            val adapter =
                                Detail4DynamicAdapter(activity, pageTag.info, detailModel)
                            if (presenter?.targetScene == DetailPresenter.TargetScene.SET_TEXT_LOCK) {
                                adapter.updateAdapterMode(AdapterMode.TEXT_LOCK)
                            }
                            adapter
                        }
                    }
                }
            }
        }
    }

    /***
     * 设置壁纸事件
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallpaperLoadedEvent) {
        // Handled only by the page that owns the session and is on top, so a page lower in the
        // stack does not open a second success screen.
        if (!isCurrentActivityTop()) return
        // Only wallpaper-set completions lead on. Other loaded events are ignored.
        if (event.isSetWallpaper) {
            // The bean is the item fully visible right now. Any lookup failure or missing item
            // makes it null, and the handler returns.
            val bean = (try {
                val layoutManager = adapter.recyclerView.layoutManager as LinearLayoutManager
                val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (firstVisiblePosition in 0 until adapter.data.size) adapter.data[firstVisiblePosition] else null
            } catch (e: Exception) { null }) as WallPaperBean?
            Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString("") + bean?.toString())

            bean ?: return

            // The detain flag is one-shot: it is cleared before the detail page is started, so the
            // next set goes through the scene path.
            if (WallPaperModuleHelper.isDetain()) {
                WallPaperModuleHelper.setDetain(false)
                WallPaperModuleHelper.startDetail(activity, bean, 1, null)
            } else if (event.type == 2) {
                WallPaperModuleHelper.openDetailForSceneFrom(
                    activity,
                    SetSuccessScene.COUPING_WALLPAPER,
                    bean,
                    PageTagHelper.getPageTag(activity)
                )
            } else {
                WallPaperModuleHelper.openDetailForSceneFrom(
                    activity,
                    getSetSuccessSceneFor(wallpaperType),
                    bean,
                    PageTagHelper.getPageTag(activity)
                )
            }
        }
    }

    /***
     * 壁纸定位事件
     * @param properties 定位
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(properties: PositionedWallPaper) {
        // Preloads the position carried in the event, but only when the event's wallpaper is the
        // item fully visible on this page. Failures are swallowed.
        if (!isCurrentActivityTop()) return
        try {
            val wallPaperBean = properties.wallPaper
            val p = properties.position

            val layoutManager = adapter.recyclerView.layoutManager as LinearLayoutManager
            val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()

            if (firstVisiblePosition in 0 until adapter.data.size) {
                val bean = adapter.data[firstVisiblePosition] as WallPaperBean
                // Matching by id means an event about a wallpaper the user has already scrolled
                // away from does nothing.
                if (wallPaperBean.id == bean.id) {
                    Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString("") + wallPaperBean.designer)
                    detailModel.preloadItem(p)
                }
            }
        } catch (e: Exception) {

        }
    }

    /***
     * 监听消息
     * @param event 收藏点赞事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        // This handler has no session or top-activity check, so every registered detail page
        // updates its own matching holder.
        val map = detailModel.holderMap
        var currentPosition = -1
        // Only bound holders are searched, keyed by list position. A matching bean that is in the
        // data but has no holder is left unchanged.
        for (key in map.keys) {
            val itemHolder = map[key] ?: continue
            val wallPaperBean = itemHolder.getBean()
            // The first holder with the event's id is updated, and the loop breaks, so duplicates
            // of the same id at other positions are not touched.
            if (wallPaperBean.id == event.id) {
                val position = key
                // The flags are checked in a fixed order (collect, like, cancel collect, cancel
                // like), and only the first true one is applied. The counter moves by exactly one.
                if (event.isCollect) {
                    wallPaperBean.collectNum++
                    wallPaperBean.collectStatus = true
                    ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                } else if (event.isLike) {
                    wallPaperBean.likeNum++
                    wallPaperBean.likeStatus = true
                    ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                } else if (event.isCancelCollect) {
                    wallPaperBean.collectNum--
                    wallPaperBean.collectStatus = false
                    ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                } else if (event.isCancelLike) {
                    wallPaperBean.likeNum--
                    wallPaperBean.likeStatus = false
                    ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                }
                // The key is the adapter position, so it can go straight to notifyItemChanged. If
                // nothing matched, -1 skips the refresh.
                currentPosition = position
                break
            }
        }
        if (currentPosition >= 0) adapter.notifyItemChanged(currentPosition)
    }

    /***
     * 获取设置成功场景
     *
     * @param wallpaperType 壁纸类型
     * @return SetSuccessScene
     */
    private fun getSetSuccessSceneFor(wallpaperType: Int): SetSuccessScene {
        // Only type 1 maps to the static scene. Every other value, including 0, maps to the
        // dynamic scene.
        return if (wallpaperType == 1) {
            SetSuccessScene.STATIC_WALLPAPER
        } else {
            SetSuccessScene.DYNAMIC_WALLPAPER
        }
    }

    /***
     * 从当前位置继续播放
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AdDismissEvent) {
        // Preloading the last settled position restarts playback there after an ad is dismissed.
        if (!isCurrentActivityTop()) return
        detailModel.preloadItem(currentPosition)
    }

    /***
     * 暂停播放
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ConfigUpdateEvent) {
        // Only pauses. Playback resumes through a later onStart, preload or ad callback.
        if (!isCurrentActivityTop()) return
        detailModel.pause()
    }

    /***
     * 展示插屏广告
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SetCallAdEvent) {
        // Handled only by the top, session-owning page, so a single interstitial loads into this
        // page's container.
        if (!isCurrentActivityTop()) return
        // The ad code is chosen by event type: 1 and any other value each use a decoded code, and
        // 2 uses the AD_22017 tag's code.
        val str = if (event.type == 1) {
            StringDecoderFacade.decodeString("")
        } else if (event.type == 2) {
            AdTag.AD_22017.adCode
        } else {
            StringDecoderFacade.decodeString("")
        }
        // setAutoShow lets the slot show itself once loaded, so no listener is attached here, and
        // playback is not paused or resumed around this ad.
        val builder = AdSlot2.AdSlotBuilder(
            str,
            StringDecoderFacade.decodeString(""),
            AdType.INSERT
        ).setAutoShow()
        // The ad is placed inside this page's flCloseSetCallDialogAd frame through the slot state.
        val slotState = AdSlotState()
        slotState.setContainer(
            activity.findViewById<FrameLayout>(R.id.flCloseSetCallDialogAd)
        )
        builder.setContainer(slotState).build().loadAd(activity)
    }

    /***
     * 显示充电动画设置引导
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChargeAnimGuideEvent) {
        // Confirming runs the adapter's wallpaper action on the visible item. A dismissal of type
        // 0 posts SetCallAdEvent(1), which this same page then handles if it is still on top.
        if (!isCurrentActivityTop()) return
        DialogHelper.DialogBuilder(activity).setColor(
            Color.parseColor(StringDecoderFacade.decodeString(""))
        ).show(GuideSetChargeAnimDialog(activity, object : GuideSetChargeAnimDialog.ChargeAnimCallback {
            override fun onConfirm() {
                bindFirstVisibleHolder()
            }

            override fun onDismissed(type: Int) {
                if (type == 0) {
                    EventBus.getDefault().post(
                        SetCallAdEvent(1)
                    )
                }
            }
        })).show()
    }

    /***
     * 显示文字锁屏设置引导
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TextLockGuideEvent) {
        // Confirming switches a Detail4DynamicAdapter into TEXT_LOCK mode; other adapters are left
        // as they are. A dismissal of type 0 posts a SetCallAdEvent with its default type.
        if (!isCurrentActivityTop()) return
        DialogHelper.DialogBuilder(activity).setColor(
            Color.parseColor(StringDecoderFacade.decodeString(""))
        ).show(GuideSetTextLockDialog(activity, object : GuideSetTextLockDialog.TextLockCallback {
            override fun onConfirm() {
                // After the switch, the close button first returns the adapter to COMMON mode
                // instead of leaving the page.
                if (adapter is Detail4DynamicAdapter) {
                    adapter.updateAdapterMode(AdapterMode.TEXT_LOCK)
                }
            }

            override fun onDismissed(type: Int) {
                if (type == 0) {
                    EventBus.getDefault().post(
                        SetCallAdEvent()
                    )
                }
            }
        })).show()
    }

}
