/*
 * Base for list adapters whose rows play video through one shared ExoPlayer. convert caches an
 * ItemHolder for each layout position. playCurrentItem looks up the holder for the current
 * position, picks a local file or a streamed URL, moves the player onto that row's
 * StyledPlayerView and starts it. The player is created lazily on first use, loops a single item
 * and is freed by releasePlayer, which also cancels queued downloads. Subclasses supply
 * createItemHolder and may override bindItemView.
 */
package com.dalritro.pipi.wallpaper.base.play_list

import android.net.Uri
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.DownloadTask
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import java.lang.ref.WeakReference
import unnamed.DownloadManager3
import unnamed.ItemHolder
import unnamed.ItemHolderProvider
import unnamed.MediaItem
import unnamed.VideoPlayer

/**
 * 视频播放列表，只需要在布局中使用[R.id.surfaceView]表示视频播放承载View即可
 */
abstract class BasePlayListAdapter<T> constructor(layoutResId: Int) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId), ItemHolderProvider {

    // 按位置缓存的Holder，用于视频播放
    override val itemHolders = HashMap<Int, ItemHolder>()

    // 播放器，单曲循环
    val player by lazy {
        VideoPlayer.ExoPlayerBuilder(context).build().apply {
            // 1 is ExoPlayer's repeat-one mode, so the current video restarts when it ends.
            repeatMode = 1
            addListener(object : Player.Listener {})
        }
    }

    // 正在播放的View
    private var playerViewRef: WeakReference<StyledPlayerView>? = null

    val downloadQueue = DownloadManager3()

    // 当前播放的地址
    var currentVideoPath: String? = ""

    var currentWallPaper: WallPaperBean? = null
        private set

    /**
     * 静音
     */
    fun mute() {
        player.volume = 0f
    }

    /**
     * 解除静音
     */
    fun unmute() {
        player.volume = 1f
    }

    // 播放当前位置视频
    fun playCurrentItem() {
        player.pause()
        stopOtherPlayers()
        val currentIndex = currentPosition()
        val holder = itemHolders[currentIndex] ?: return

        val path = holder.path
        val downloadUrl = holder.downloadUrl
        // 本地视频地址, 无地址时会停止播放
        val file = File(path)
        // A file on disk wins. If the path is set but the file is missing, it is queued for
        // download to that path and the remote URL streams meanwhile, so a later call finds it
        // locally. An empty path leaves the player paused.
        val mediaUri = if (file.exists()) {
            Uri.fromFile(file)
        } else if (!TextUtils.isEmpty(path)) {
            downloadQueue.enqueue(DownloadTask(path, downloadUrl))
            Uri.parse(downloadUrl)
        } else {
            null
        }

        if (mediaUri == null) return
        player.prepare()
        val currentView = holder.holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
        // 解绑上一个View的播放器
        playerViewRef?.get()?.player = null
        // 播放器承载
        playerViewRef = WeakReference(currentView)
        // The previous view was cleared first, so two views never render the same player at once.
        currentView.player = player
        // 设置播放内容
        player.setMediaItem(MediaItem.fromUri(mediaUri))
        startCurrentPlay()
    }

    /**
     * 暂停播放
     */
    fun pausePlayback() {
        player.pause()
    }

    fun clearCurrentWallPaper() {
        currentWallPaper = null
    }

    fun playVideo() {
        player.play()
    }

    /**
     * 释放播放器
     */
    fun releasePlayer() {
        try {
            // Accessing player here creates it if it was never used. If release throws, the view
            // reference and download queue are left untouched.
            player.release()
            playerViewRef = null
            downloadQueue.cancelAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        // Keyed by layoutPosition so playCurrentItem can find a row by index. Rebinding a position
        // overwrites its earlier holder.
        itemHolders[holder.layoutPosition] = createItemHolder(holder, item)
        bindItemView(holder, item)
    }

    /** Binds the row's own views (the play lists' rows override it). */
    open fun bindItemView(holder: BaseViewHolder, bean: T) {}

    abstract fun createItemHolder(holder: BaseViewHolder, item: T): ItemHolder
}
