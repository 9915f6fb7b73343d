/*
 * Binds each dynamic wallpaper page in a detail pager. convert fills in the still preview, the
 * collect info, the lock view and the player settings, then wires the click handlers. It also
 * records the holder and its bean in videoWallpaperController.holderMap, keyed by layout position.
 * That map is the shared state the other methods walk. updateAdapterMode switches every recorded
 * page between the floating overlay and the lock view, onPlayProgress refreshes collect info for
 * one position, and the EventBus handler refreshes every lock view. The adapter subscribes to
 * EventBus when constructed and unsubscribes in onDetach, so onMessageEvent fires only between
 * those two points.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.detail.view.AdapterMode
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.LockView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.BoundItem
import unnamed.BusEvent
import unnamed.EventTracker
import unnamed.ImageLoader4
import unnamed.StringDecoderFacade
import unnamed.VideoWallpaperController

/**
 * videoWallpaperController is a public var, and its holderMap is the registry read by mode
 * changes, progress callbacks and lock refreshes.
 */
class FingerTipNatureDetail4DynamicAdapter(
    activity: AppCompatActivity, fromPage: String?,
    var videoWallpaperController: VideoWallpaperController
) :
    BaseDetailAdapter(activity, 0, fromPage, R.layout.fingertip_layout_wallpaper_detail_4_dynamic) {

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Binding runs before the holder is recorded, and a rebind at the same position puts a new
     * entry under that key, so the map holds the latest holder and bean for each position.
     */
    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.apply {
            bindDetailView(holder, item)
            bindClickListeners(holder, item)

            // 按位置记录已绑定的 holder 和数据
            videoWallpaperController.holderMap.put(holder.layoutPosition, BoundItem(holder, item));
        }
    }

    private fun bindDetailView(holder: BaseViewHolder, item: WallPaperBean) {
        val detailView = holder.itemView
        with(detailView) {
            //初始化 上层显示begin
            if (adapterMode == AdapterMode.COMMON) {
                showFloat(holder, item)
            } else {
                hideFloat(holder)
                findViewById<LockView>(R.id.lockView).visibility = View.VISIBLE
            }

            bindCollectInfo(holder, item)
            bindLockView(holder, item)
            //end
            findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
            findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
            ImageLoader4.with(this@FingerTipNatureDetail4DynamicAdapter.context).load(item.wallpaperImg).into(findViewById<ImageView>(R.id.ivDetail))
        }
    }

    private fun bindClickListeners(holder: BaseViewHolder, item: WallPaperBean) {
        with(holder.itemView) {
            findViewById<ImageView>(R.id.ivDownload).setOnClickListener { it ->
                handleDownloadAction(holder, item)
            }
            findViewById<ImageView>(R.id.ivDecorate).setOnClickListener {
                openDecorateDetail(holder, item)
            }
            findViewById<ImageView>(R.id.ivCharge).setOnClickListener {
                handleWallpaperAction(holder, item)
            }

            findViewById<BoomTextView>(R.id.setWallpaper).setOnClickListener { view ->
                applyWallpaper(holder, item)
            }

            // Tapping the root toggles the overlay. itemView.tag holds the flag set by showFloat
            // and hideFloat, and a tag that is not a Boolean counts as hidden, so the tap shows
            // the overlay.
            findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
                if (holder.itemView.tag as? Boolean == true) {
                    hideFloat(holder)
                } else {
                    showFloat(holder, item)
                }
            }
            findViewById<ImageView>(R.id.ivCollect).setOnClickListener {
                // DebouncingUtils.isValid rejects another tap on the same view within 1000 ms, so
                // rapid taps toggle the collect state only once.
                if (!DebouncingUtils.isValid(
                        holder.itemView.findViewById<ImageView>(R.id.ivCollect),
                        1000
                    )
                ) {
                    return@setOnClickListener;
                }
                toggleCollect(item)
            }

            findViewById<ImageView>(R.id.ivMulticlass).setOnClickListener {
                // Sends an analytics event carrying the wallpaper id and the source page, then
                // opens the multiclass screen for this item.
                EventTracker.track(StringDecoderFacade.decode(""), EventTracker.buildEvent(
                    StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                    wallpaperId = item.id.toString(), sourcePage = fromPage,
                    eventType = StringDecoderFacade.decode("")))
                MulticlassWallpaperAct.launch(
                    activity,
                    item
                )
            }
        }
    }

    /**
     * Clears the tag flag that the flRoot click handler reads, then removes the overlay from the
     * layout.
     */
    private fun hideFloat(holder: BaseViewHolder) {
        holder.itemView.tag=false
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
    }

    /**
     * Passes fromPage to setPassword and calls resetState on every bind, so a recycled view does
     * not keep the previous item's lock state.
     */
    private fun bindLockView(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.findViewById<LockView>(R.id.lockView)
            .setActivity(activity)
            .setWallPaperBean(item)
            .setPassword(fromPage)
            .resetState()
    }

    /**
     * The icon and count come from the bean's collectStatus and collectNum. onPlayProgress calls
     * this again, so the views pick up later changes to the bean.
     */
    private fun bindCollectInfo(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.findViewById<ImageView>(R.id.ivCollect)
            .let { setCollectIcon(it, item.collectStatus) }
        holder.itemView.findViewById<TextView>(R.id.tvCollect)
            .let { setViewCountText(it, item.collectNum) }

        holder.itemView.findViewById<TextView>(R.id.tvDesc).text = item.wallpaperName

    }

    private fun showFloat(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.tag=true
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
    }


    override fun updateAdapterMode(mode: AdapterMode) {
        super.updateAdapterMode(mode)
        // The mode is applied to every holder recorded in holderMap, not only the visible page.
        // TEXT_LOCK also resets each lock view. Other modes change nothing here beyond the super
        // call.
        when (mode) {
            AdapterMode.COMMON -> {
                videoWallpaperController.holderMap.values.forEach { boundHolder ->
                    showFloat(boundHolder.holder, boundHolder.getBean())
                    boundHolder.holder.itemView.findViewById<LockView>(R.id.lockView).visibility = View.GONE
                }
            }
            AdapterMode.TEXT_LOCK -> {
                videoWallpaperController.holderMap.values.forEach { boundHolder ->
                    hideFloat(boundHolder.holder)
                    boundHolder.holder.itemView.findViewById<LockView>(R.id.lockView).visibility = View.VISIBLE
                    boundHolder.holder.itemView.findViewById<LockView>(R.id.lockView).resetState()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Any BusEvent, whatever its content, refreshes all recorded lock views on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(busEvent: BusEvent) {
        refreshLockViews()
    }

    override fun onPlayProgress(pos: Int) {
        try {
            // The cast throws if no BoundItem is stored at pos. The catch swallows that exception,
            // and the progress tick then has no effect.
            val boundItem = videoWallpaperController.holderMap[pos] as BoundItem
            bindCollectInfo(boundItem.holder, boundItem.getBean())
        } catch (e: Exception) {
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this)
    }

    fun refreshLockViews() {
        // Calls refreshSettings on the lock view of every recorded holder, including pages that
        // are off screen.
        videoWallpaperController.holderMap.values.forEach { boundHolder ->
            boundHolder.holder.itemView.findViewById<LockView>(R.id.lockView).refreshSettings()
        }
    }

}
