/*
 * Binds each page of a dynamic (video) wallpaper detail list: author and collect info, tags, a
 * text lock view, a zoomed video surface and a still background image. Every bound holder is
 * recorded in dataSource.holderMap under its layout position, so mode switches, lock refreshes and
 * play progress can reach already-bound pages. Pages run in one of two modes: COMMON shows the
 * floating panel clFloat and sets the item view's tag to true, while TEXT_LOCK hides the panel and
 * shows the LockView. The adapter joins EventBus on creation and must leave it in onDetach; any
 * BusEvent refreshes every recorded lock view.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.author.AuthorUserInfoActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.LockView
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BoundItem
import unnamed.BusEvent
import unnamed.EventTracker
import unnamed.ImageLoader4
import unnamed.IntegralEntranceHelper
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade
import unnamed.VideoWallpaperController

/**
 *
 * 动态壁纸详情 适配器
 */
class Detail4DynamicAdapter(activity: AppCompatActivity, fromPage: String?, dataSource: VideoWallpaperController) :
    BaseDetailAdapter(activity, 0, fromPage, R.layout.layout_wallpaper_detail_4_dynamic) {

    /**
     * Supplies holderMap, which this adapter reads and writes as the shared list of bound pages.
     */
    var dataSource: VideoWallpaperController = dataSource
    init {
        // Registering at construction means the instance stays subscribed until onDetach
        // unregisters it.
        EventBus.getDefault().register(this)   //注册eventbus，动态壁纸详情刷新动态文字锁列表用到
    }

    /**
     * Visuals for the current mode come first, then listeners, then the holderMap entry; a later
     * bind at the same layout position overwrites the earlier entry.
     */
    override fun onBindItem(holder: BaseViewHolder, bean: WallPaperBean) {
        bindItem(holder, bean)
        bindClickListeners(holder, bean)    //绑定控件点击事件
        bindIntegralEntrance(holder)    //动态壁纸详情 积分入口

        dataSource.holderMap[holder.layoutPosition] = BoundItem(holder, bean)
    }

    /**
     * 动态壁纸详情 积分入口
     */
    private fun bindIntegralEntrance(holder: BaseViewHolder) {
        // Hands this page's entrance view to the shared helper.
        IntegralEntranceHelper.move(holder.itemView.findViewById(R.id.moveIntegralEntrance))
    }

    /**
     * 绑定控件点击事件
     */
    private fun bindClickListeners(holder: BaseViewHolder, bean: WallPaperBean) {
        val adapter = this
        // A wallpaper without an author ignores taps on the avatar.
        holder.itemView.findViewById<View>(R.id.imgAuthor).setOnClickListener { v: View? ->
            if (bean.author == null) {
                return@setOnClickListener
            }
            AuthorUserInfoActivity.start(activity, bean.author!!)
        }
        holder.itemView.findViewById<View>(R.id.ivDownload).setOnClickListener { v: View? ->
            handleDownloadAction(
                holder,
                bean
            )
        }
        holder.itemView.findViewById<View>(R.id.ivDecorate).setOnClickListener { v: View? ->
            adapter.openDecorateDetail(
                holder,
                bean
            )
        }
        holder.itemView.findViewById<View>(R.id.ivCharge).setOnClickListener { v: View? ->
            handleWallpaperAction(
                holder,
                bean
            )
        }
        holder.itemView.findViewById<View>(R.id.setWallpaper).setOnClickListener { v: View? ->
            setWallpaper(
                holder,
                bean
            )
        }
        // The item view's tag acts as a toggle: true means the panel is visible, so a tap hides
        // it; false or unset shows it again. Only showCommonMode and resetItem write this tag.
        holder.itemView.findViewById<View>(R.id.flRoot).setOnClickListener { v: View? ->
            if (holder.itemView.tag == true) {
                adapter.resetItem(holder)
            } else {
                adapter.showCommonMode(holder, bean)
            }
        }

        //点击收藏图标
        holder.itemView.findViewById<View>(R.id.ivCollect).setOnClickListener { v ->
            if (!DebouncingUtils.isValid(holder.itemView.findViewById(R.id.ivCollect), 1000)) {
                return@setOnClickListener
            }
            adapter.toggleCollect(bean)
        }

        //点击多类壁纸图标
        holder.itemView.findViewById<View>(R.id.ivMulticlass).setOnClickListener { v ->
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    contentId = bean.id.toString(),
                    source = pageSource,
                    contentType = StringDecoderFacade.decode("")
                )
            )
            // The tap event is reported before the multiclass screen opens.
            MulticlassWallpaperAct.launchWithBean(activity, bean)
        }

        //点击文字锁图标
        holder.itemView.findViewById<View>(R.id.ivTextLock).setOnClickListener { v ->
            //上报埋点
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    contentId = bean.id.toString(),
                    source = pageSource,
                    contentType = StringDecoderFacade.decode("")
                )
            )
            // A second event is reported with a source derived from fromPage, and then the whole
            // adapter switches to TEXT_LOCK mode.
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    action = StringDecoderFacade.decode(""),
                    contentId = bean.id.toString(),
                    source = TextLockManager.getTrackSource(fromPage)
                )
            )
            //切换到文字锁模式
            updateAdapterMode(AdapterMode.TEXT_LOCK)
        }
    }

    //刷新所有已绑定条目的文字锁
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BusEvent) {
        // The event's content is not inspected; any BusEvent refreshes all lock views, on the main
        // thread because views are touched.
        refreshLockViews()
    }

    override fun updateAdapterMode(mode: AdapterMode) {
        // The base class applies the mode first; the loops below restyle only pages already in
        // holderMap, while pages bound later follow adapterMode in bindItem.
        super.updateAdapterMode(mode)
        if (mode === AdapterMode.TEXT_LOCK) {
            for ((holder, bean) in dataSource.holderMap.values.map { it.holder to it.getBean() }) {
                resetItem(holder)
                val lockView = holder.itemView.findViewById<LockView>(R.id.lockView)
                lockView.visibility = View.VISIBLE
                // Returns each lock view to its starting state whenever text lock mode is entered.
                lockView.resetState()
            }
        } else if (mode === AdapterMode.COMMON) {
            for ((holder, bean) in dataSource.holderMap.values.map { it.holder to it.getBean() }) {
                // showCommonMode also sets the tag to true, so the next tap on flRoot hides the
                // panel.
                showCommonMode(holder, bean)
                holder.itemView.findViewById<LockView>(R.id.lockView).visibility = View.GONE
            }
        }
    }

    fun refreshLockViews() {
        for (holder in dataSource.holderMap.values.map { it.holder }) {
            val lockView = holder.itemView.findViewById<LockView>(R.id.lockView)
            // Only the lock settings are reloaded; panel visibility and mode stay unchanged.
            lockView.refreshSettings()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the registration in init so the bus no longer delivers events to this
        // adapter.
        EventBus.getDefault().unregister(this)
    }

    override fun onPlayProgress(currentPlayPosition: Int) {
        try {
            // The position is looked up as a holderMap key; if no page was recorded there, the
            // null assertion throws and the empty catch drops it, so nothing is rebound.
            val item = dataSource.holderMap[currentPlayPosition] as BoundItem?
            bindInfo(item!!.holder, item.getBean())
        } catch (e: Exception) {
        }
    }

    private fun bindItem(holder: BaseViewHolder, bean: WallPaperBean) {
        // New pages take the adapter's current mode: COMMON shows the panel, any other mode hides
        // it and shows the lock view.
        if (adapterMode === AdapterMode.COMMON) {
            showCommonMode(holder, bean)
        } else {
            resetItem(holder)
            holder.itemView.findViewById<View>(R.id.lockView).visibility = View.VISIBLE
        }
        bindInfo(holder, bean)
        bindLockView(holder, bean)
        // Zoom mode fills the frame and crops the video instead of letterboxing it; playback
        // controls stay hidden.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        //加载视频背景图
        ImageLoader4.with(context)
            .load(bean.wallpaperImg)
            .into(holder.itemView.findViewById(R.id.ivDetail))
    }

    private fun showCommonMode(holder: BaseViewHolder, bean: WallPaperBean) {
        // The true tag marks the panel as visible for the flRoot toggle.
        holder.itemView.tag = true
        holder.itemView.findViewById<View>(R.id.clFloat).visibility = View.VISIBLE
        bindVipTag(holder, bean)
    }

    private fun resetItem(holder: BaseViewHolder) {
        holder.itemView.tag = false
        holder.itemView.findViewById<View>(R.id.clFloat).visibility = View.GONE
    }

    private fun bindVipTag(holder: BaseViewHolder, bean: WallPaperBean) {
        // Only vipFeatures equal to 1 shows the tag; in IAA mode with a pending product the text
        // becomes a decoded prefix plus showAmount, otherwise the existing text is left as it is.
        if (bean.vipFeatures == 1) {
            holder.itemView.findViewById<View>(R.id.tvVipTag4Wallpaper).visibility = View.VISIBLE
            if (MainConfigHelper.isIaaMode()) {
                val product = PayManager.getPendingProduct()
                if (null != product) {
                    val s = StringDecoderFacade.decode("") + product.showAmount
                    (holder.itemView.findViewById<View>(R.id.tvVipTag4Wallpaper) as TextView).text = s
                }
            }
        } else {
            holder.itemView.findViewById<View>(R.id.tvVipTag4Wallpaper).visibility = View.GONE
        }
    }

    /**
     * Runs both at bind time and from onPlayProgress, so it must be safe to repeat on the same
     * holder.
     */
    private fun bindInfo(holder: BaseViewHolder, bean: WallPaperBean) {
        //作者头像
        loadImage(
            context, holder.itemView.findViewById(R.id.imgAuthor),
            bean.author?.headUrl
        )
        //收藏图标
        setCollectIcon(holder.itemView.findViewById(R.id.ivCollect), bean.collectStatus)
        //收藏次数
        val collectView: TextView = holder.itemView.findViewById(R.id.tvCollect)
        // Number formatting is left to the shared base helper.
        setViewCountText(collectView, bean.collectNum)
        //作者
        (holder.itemView.findViewById<View>(R.id.tv_author) as TextView).text = StringDecoderFacade.decode("") + bean.designer
        //tag标签
        setTagList(holder.itemView.findViewById(R.id.rcvDetailTag), bean.tags)
        //壁纸描述
        holder.itemView.findViewById<TextView>(R.id.tvDesc).text = bean.wallpaperName
    }

    //绑定文字锁
    private fun bindLockView(holder: BaseViewHolder, bean: WallPaperBean) {
        // Configures the lock view with the activity, wallpaper and fromPage as its password, and
        // resets it last so its state reflects the new settings.
        holder.itemView.findViewById<LockView>(R.id.lockView)
            .setActivity(activity)
            .setWallPaperBean(bean)
            .setPassword(fromPage)
            .resetState()
    }
}
