/*
 * Binds each wallpaper detail page: either the floating control panel or the lock view is shown
 * depending on the adapter mode, the preview image is loaded over the player view, and click
 * handlers are wired. Every bound holder is stored in holderRegistry.holderMap under its layout
 * position. That map is walked later to refresh all locks on a bus event and to switch every bound
 * page when the mode changes. The adapter subscribes to EventBus when constructed and unsubscribes
 * only in onDetach.
 */
package com.rensaria.xydtzm.nature

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.noober.background.view.BLTextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.view.AdapterMode
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.LockView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BoundItem
import unnamed.BusEvent
import unnamed.ImageLoader4
import unnamed.VideoWallpaperController

class StarDetail4DynamicAdapter(activity: AppCompatActivity, fromPage: String?, private var holderRegistry: VideoWallpaperController) :
    BaseDetailAdapter(activity, pos = 0, fromPage, com.rensaria.xydtzm.R.layout.star_layout_wallpaper_detail_4_dynamic) {


    /**
     * Subscribing here means events arrive as soon as the adapter exists. The matching unregister
     * in onDetach is what releases the bus's reference to it.
     */
    init {
        EventBus.getDefault().register(this)
    }

    // ===== UI显示与隐藏 =====
    private fun hideFloat(holder: BaseViewHolder) {
        // The item view's tag records whether the floating panel is showing. The flRoot click
        // handler reads it to decide which way to toggle.
        holder.itemView.tag = false
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility =
            View.GONE
    }

    // ===== 锁绑定 =====
    private fun bindLockView(holder: BaseViewHolder, bean: WallPaperBean) {
        // The fromPage value from the constructor is passed to the lock view as its password.
        // resetState runs after the activity, bean and password are set.
        holder.itemView.findViewById<LockView>(R.id.lockView)
            .setActivity(activity).setWallPaperBean(bean).setPassword(fromPage).resetState()
    }

    private fun showFloat(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.tag = true
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility =
            View.VISIBLE
    }

    private fun bindContent(
        holder: BaseViewHolder,
        bean: WallPaperBean,
    ) {
        // In COMMON mode the panel is shown and the lock view's visibility is left as it is. Every
        // other mode hides the panel and makes the lock view visible.
        if (adapterMode === AdapterMode.COMMON) {
            showFloat(holder, bean)
        } else {
            hideFloat(holder)
            holder.itemView.findViewById<LockView>(R.id.lockView)
                .setVisibility(View.VISIBLE)
        }
        bindLockView(holder, bean)
        // Zoom mode fills the view by cropping, and the built-in playback controller is turned
        // off.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            .setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            .setUseController(false)
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility =
            View.VISIBLE
        // The static image is made visible and reloaded on every bind, so a recycled holder never
        // keeps the previous bean's picture.
        ImageLoader4.with(activity).load(bean.wallpaperImg)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivDetail))
    }

    private fun bindClickListeners(
        holder: BaseViewHolder,
        bean: WallPaperBean
    ) {
        holder.itemView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener {
            handleWallpaperAction(
                holder,
                bean
            )
        }
        holder.itemView.findViewById<BLTextView>(R.id.setWallpaper).setOnClickListener {
            setWallpaper(holder, bean)
        }
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            // Only a tag equal to true counts as showing. Any other tag value shows the panel, so
            // each click flips between the two states.
            if (holder.itemView.tag == true) {
                hideFloat(holder)
            } else {
                showFloat(holder, bean)
            }
        }
        holder.itemView.findViewById<ImageView>(R.id.ivMulticlass).setOnClickListener {
            MulticlassWallpaperAct.start(
                this.activity,
                bean
            )
        }
    }

    /**
     * Delivery is on the main thread because the handler touches views. Every BusEvent triggers a
     * refresh, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BusEvent) {
        refreshAllLocks()
    }

    fun setHolderRegistry(holderRegistry: VideoWallpaperController) {
        this.holderRegistry = holderRegistry
    }

    fun getHolderRegistry(): VideoWallpaperController {
        return holderRegistry
    }

    override fun bindViewHolder(
        holder: BaseViewHolder, bean: WallPaperBean
    ) {
        bindContent(holder, bean)
        bindClickListeners(holder, bean)
        // Entries are keyed by layout position, so a later bind at the same position replaces the
        // earlier entry.
        holderRegistry.holderMap.put(
            holder.layoutPosition,
            BoundItem(holder, bean)
        )
    }

    /**
     * Walks every recorded holder, not only the bound item, and asks its lock view to reload its
     * settings.
     */
    fun refreshAllLocks() {
        for (item in holderRegistry.holderMap.values) {
            val holder = item.holder
            holder.itemView.findViewById<LockView>(R.id.lockView)
                .refreshSettings()
        }
    }

    /**
     * Play progress is ignored by this adapter.
     */
    override fun onPlayProgress(progress: Int) {
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    override fun updateAdapterMode(mode: AdapterMode) {
        // The base class is updated first, then the new mode is applied to every recorded holder.
        // Modes other than the two handled below change nothing here.
        super.updateAdapterMode(mode)
        when (mode) {
            AdapterMode.COMMON -> {
                for (item in holderRegistry.holderMap.values) {
                    val holder1 = item.holder
                    showFloat(holder1, item.getBean())
                    holder1.itemView.findViewById<LockView>(R.id.lockView)
                        .setVisibility(View.GONE)
                }
            }

            // Lock mode hides the panel, shows the lock view and resets it, so every page starts
            // from a fresh lock state.
            AdapterMode.TEXT_LOCK -> {
                for (item in holderRegistry.holderMap.values) {
                    val holder1 = item.holder
                    hideFloat(holder1)
                    val lockView = holder1.itemView.findViewById<LockView>(R.id.lockView)
                    lockView.setVisibility(View.VISIBLE)
                    lockView.resetState()
                }
            }

            else -> {}
        }
    }

}
