/*
 * Plays wallpaper videos in a detail list by moving one shared VideoPlayer onto whichever item is
 * first completely visible. holderMap maps adapter positions to bound items; this class only reads
 * it. preloadItem polls through the Handler every 10 ms until the wanted position is bound, then
 * updateVisibleItems resets the neighbouring items, picks a cached file or a remote URL, and hands
 * it to playUri. When the player reaches READY, the listener hides the item's loading views,
 * stamps a start time on a newly shown bean and starts playback; reportPlayTime later turns that
 * stamp into a duration event. context and adapter must be set before playback can start, and
 * release stops polling and frees the player.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.video.VideoSize
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import java.lang.ref.WeakReference

class VideoWallpaperController {
    /**
     * Weak reference to the view that currently holds the player, so the player can be detached
     * from it before it is attached to another item.
     */
    private var playerViewRef: WeakReference<StyledPlayerView>? = null
    var context: Context? = null
    var player: VideoPlayer? = null
    var currentBean: WallPaperBean? = null
    var adapter: BaseDetailAdapter? = null
    var holderMap = hashMapOf<Int, BoundItem>()

    /**
     * Sent with the play-time event; null is reported as an empty string.
     */
    var currentSource: String? = ""

    /**
     * Bound to the looper of the thread that creates the controller; the !! throws if that thread
     * has no looper. Only message code 65537 is acted on.
     */
    private val handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 65537) {
                val position = msg.arg1
                // Keep retrying until the item at this position has been bound
                if (!holderMap.containsKey(position)) {
                    // There is no retry limit: polling repeats every 10 ms until the position
                    // appears in holderMap or release removes pending messages.
                    val newMsg = obtainMessage(65537, position, 0)
                    sendMessageDelayed(newMsg, 10)
                } else {
                    updateVisibleItems()
                }
            }
        }
    }

    /**
     * Creates the player on first use, detaches it from the previous item's view and attaches it
     * to this holder's surfaceView, then sets the media item. If context is null, player stays
     * null and the view gets no player. Any exception ends the switch without logging.
     */
    private fun playUri(url: Uri, holder: BaseViewHolder) {
        try {
            initPlayer()
            player?.prepare()
            val surfaceView =
                holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            // Detaching first keeps the shared player attached to one view at a time.
            playerViewRef?.get()?.player = null
            playerViewRef = WeakReference(surfaceView)
            surfaceView.player = player
            val mediaItem = MediaItem.fromUri(url)
            player?.setMediaItem(mediaItem)
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the player once and attaches the listener that drives READY handling; later calls
     * return early. Without a context it builds nothing.
     */
    private fun initPlayer() {
        val ctx = context ?: return

        if (player != null) return

        player = VideoPlayer.ExoPlayerBuilder(ctx).build()
        // Loops the current video instead of ending after one pass.
        player?.repeatMode = Player.REPEAT_MODE_ONE
        player?.addListener(object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                super.onMediaItemTransition(mediaItem, reason)
                Tag.d("")
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                super.onVideoSizeChanged(videoSize)
                Tag.d("" +  videoSize.width + "" + videoSize.height)
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                Tag.d("" +  error.errorCodeName)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_IDLE -> {
                        Tag.d("")
                    }

                    Player.STATE_BUFFERING -> {
                        Tag.d("")
                    }

                    // READY is the only state that does more than log: it reveals the video and
                    // starts playback.
                    Player.STATE_READY -> {
                        Tag.d("")
                        try {
                            adapter?.let { adapter ->
                                val layoutManager = adapter.recyclerView.layoutManager
                                if (layoutManager == null) throw NullPointerException("")

                                // The position is read again when READY fires, so it can differ
                                // from the item playUri was called for. The return below is a
                                // non-local return from onPlaybackStateChanged, so an unbound
                                // position also skips the play() call further down.
                                val position =
                                    (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                                if (!holderMap.containsKey(position)) return
                                val boundItem = holderMap[position]
                                val holder = boundItem?.holder
                                val rlProgress =
                                    holder?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)
                                rlProgress?.visibility = View.GONE
                                val ivDetail =
                                    holder?.itemView?.findViewById<ImageView>(R.id.ivDetail)
                                ivDetail?.visibility = View.GONE

                                boundItem?.getBean()?.let { newBean ->
                                    if (currentBean?.id != newBean.id) {
                                        val now = System.currentTimeMillis()
                                        newBean.startPlayTime = now
                                        currentBean = newBean

                                        Tag.d("" + currentBean?.id + "" + now, "")
                                    }

                                    EventTracker.report(
                                        "",
                                        EventTracker.createEvent(
                                            "", "",
                                            actionType = "",
                                            wallpaperId = newBean.id.toString()
                                        )
                                    )
                                }
                            }
                        } catch (e: Exception) {
                        }

                        // Reached after an exception is caught too, for example when there is no
                        // layout manager.
                        if (player?.isPlaying != true) {
                            player?.play()
                        }
                    }

                    Player.STATE_ENDED -> {
                        Tag.d("")
                    }
                }
            }
        })
        // Prepares with no media yet; playUri adds the item afterwards.
        player?.prepare()
    }

    /**
     * Only runs for channel 212. It loads a FLOW ad with the item's flLoadDetailAd layout as extra
     * data. Once loaded, the layout is cleared and gets a 296x286 dp white container, padded 16 dp
     * on every side except the bottom, and the ad is shown inside it.
     */
    private fun loadDetailAd(activity: Activity, holder: BaseViewHolder) {
        if (MainConfigHelper.matchesChannel(212)) {
            val flLoadDetailAd =
                holder.itemView.findViewById<RelativeLayout>(R.id.flLoadDetailAd)
            val adSlot = AdSlot2.AdSlotBuilder(
                "",
                "",
                AdType.FLOW
            )
                .setExtra(flLoadDetailAd)
                .setListener(object : AdEventListener() {
                    override fun onAdLoaded(adSlot: AdSlot2) {
                        val extra = adSlot.extraData
                        // Only a ViewGroup extra can host the container; otherwise the loaded ad
                        // is never shown.
                        if (extra is ViewGroup) {
                            extra.removeAllViews()
                            val container = FrameLayout(activity)
                            container.background =
                                activity.resources?.getDrawable(com.rensaria.xydtzm.R.drawable.bg_white_c16)
                            container.setPadding(
                                ConvertUtils.dp2px(16f),
                                ConvertUtils.dp2px(16f),
                                ConvertUtils.dp2px(16f),
                                0
                            )
                            val lp = FrameLayout.LayoutParams(
                                ConvertUtils.dp2px(296f),
                                ConvertUtils.dp2px(286f)
                            )
                            extra.addView(container, lp)

                            val mConfig = AdSlotState()
                            mConfig.container = container
                            adSlot.showAd(activity, mConfig)
                        }
                    }
                })
                .build()
            adSlot.loadAd(activity)
        }
    }

    /**
     * Reports how long currentBean has played. Example: startPlayTime 10000 and now 25500 report a
     * diff of 15500 ms. A zero start time, or a clock that has not moved past it, skips the
     * report.
     */
    fun reportPlayTime() {
        if (currentBean == null) return

        val now = System.currentTimeMillis()
        val time = currentBean?.startPlayTime ?: 0L
        if (time != 0L && now > time) {
            val diff = now - time
            Tag.d("" + currentBean?.id + "" + diff, "")
            EventTracker.report(
                "",
                EventTracker.createEvent(
                    "", "", "", "", diff.toString(),
                    currentBean?.id.toString(), MainConfigHelper.sex, currentSource ?: ""
                )
            )
        }
        // Cleared in every case, so the next READY treats whatever is visible as a new bean and
        // stamps a fresh start time.
        currentBean = null
    }

    fun mute() {
        player?.volume = 0f
    }

    fun unmute() {
        player?.volume = 1f
    }

    fun clearCurrentBean() {
        currentBean = null
    }

    /**
     * Only acts when wallpaperType is 0; a null adapter also counts as 0, but updateVisibleItems
     * then returns early. An unbound position is handed to the Handler to poll.
     */
    fun preloadItem(position: Int = 0) {
        if ((adapter?.wallpaperType ?: 0) != 0) return
        if (!holderMap.containsKey(position)) {
            val msg = handler.obtainMessage(65537, position, 0)
            handler.sendMessageDelayed(msg, 10)
        } else {
            updateVisibleItems()
        }
    }

    fun release() {
        try {
            Tag.d("")

            // Pending polls are removed first, otherwise a late updateVisibleItems would call
            // initPlayer and rebuild a player after release.
            handler.removeCallbacksAndMessages(null)
            player?.release()
            player = null
            playerViewRef = null
            // Runs last and also clears currentBean.
            reportPlayTime()
        } catch (e: Exception) {
        }
    }

    fun play() {
        player?.play()
    }

    fun pause() {
        player?.pause()
    }

    /**
     * Pauses the shared player, resets the items next to the first fully visible one, and starts
     * loading the visible item. Returns without acting if context, adapter, holder or bean is
     * missing. A missing layout manager throws to the caller.
     */
    fun updateVisibleItems() {
        val ctx = context ?: return
        player?.pause()
        val adapter = adapter
        if (adapter == null) {
            return
        }

        val layoutManager = adapter.recyclerView.layoutManager
        if (layoutManager == null) throw NullPointerException("")
        val position =
            (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        // Example: visible position 5 resets items 4 and 6. Each gets its preview image back, and
        // its ad container is hidden and emptied so an ad loaded during an earlier download does
        // not stay on screen.
        if (holderMap.containsKey(position - 1)) {
            val ivDetail =
                holderMap[position - 1]?.holder?.itemView?.findViewById<ImageView>(R.id.ivDetail)
            ivDetail?.visibility = View.VISIBLE
            val flLoadDetailAd =
                holderMap[position - 1]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)
            flLoadDetailAd?.visibility = View.GONE
            holderMap[position - 1]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)
                ?.removeAllViews()
        }
        if (holderMap.containsKey(position + 1)) {
            val ivDetail =
                holderMap[position + 1]?.holder?.itemView?.findViewById<ImageView>(R.id.ivDetail)
            ivDetail?.visibility = View.VISIBLE
            val flLoadDetailAd =
                holderMap[position + 1]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)
            flLoadDetailAd?.visibility = View.GONE
            holderMap[position + 1]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)
                ?.removeAllViews()
        }
        Tag.d("")
        if (!holderMap.containsKey(position)) {
            return
        }

        val boundItem = holderMap[position]
        val holder = boundItem?.holder
        val bean = boundItem?.getBean()
        if (holder == null) {
            return
        }
        if (bean == null) {
            return
        }

        // Channel 227 starts the animation on the set-wallpaper button whenever an item becomes
        // the visible one.
        if (MainConfigHelper.matchesChannel(227)) {
            holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).startBoom()
        }
        holder.itemView.findViewById<RelativeLayout>(R.id.flLoadDetailAd).visibility = View.GONE
        holder.itemView.findViewById<RelativeLayout>(R.id.flLoadDetailAd).removeAllViews()

        var playUrl: Uri
        // A cached file plays at once and leaves the loading views as they are. Otherwise the item
        // shows its preview and progress views and may load an ad while the video streams.
        val path = WallPaperModuleHelper.getCachedWallpaperPath(ctx, bean)
        val file = File(path)
        if (file.exists()) {
            Tag.d("" + bean.designer)
            playUrl = Uri.fromFile(file)
        } else {
            Tag.d("" + bean.designer)

            if (holderMap.containsKey(position)) {
                val ivDetail =
                    holderMap[position]?.holder?.itemView?.findViewById<ImageView>(R.id.ivDetail)
                ivDetail?.visibility = View.VISIBLE
                holder.itemView.findViewById<RelativeLayout>(R.id.rlProgress).visibility =
                    View.VISIBLE

                loadDetailAd(adapter.activity, holder)
            }

            // The download runs while the video streams from videoUrl, or from downloadUrl when
            // videoUrl is empty.
            DownloadHelper.download(bean)
            val url = bean.videoUrl
            playUrl = if (!TextUtils.isEmpty(url)) {
                Uri.parse(url)
            } else {
                Uri.parse(bean.downloadUrl)
            }
        }

        // Playback itself starts later, from the READY handler.
        playUri(playUrl, holder)
    }
}
