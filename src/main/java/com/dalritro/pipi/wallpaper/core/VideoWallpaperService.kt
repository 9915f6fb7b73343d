/*
 * Runs a live wallpaper that loops a local video file, taken either from the last saved single
 * wallpaper or from a saved multi-wallpaper playlist. The companion object sends play, pause and
 * resume requests as service-start intents, which onStartCommand hands to the engine; its shared
 * mode flag decides which source refreshForMode loads. VideoEngine owns the player and posts
 * nearly every player call onto the player's application looper, so surface, visibility, volume
 * and load changes all reach the player on that one thread. In playlist mode a double tap or a
 * Timer moves to the next entry, and each load records the shown bean on the service so playback
 * errors can be reported against it.
 */
package com.dalritro.pipi.wallpaper.core

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.text.TextUtils
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.SurfaceHolder
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.MulticlassWallpaperSetHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import unnamed.EventTracker
import unnamed.PlayerMediaItem
import unnamed.StringDecoderFacade
import unnamed.TextMatcher
import unnamed.VideoPlayer
import unnamed.WallpaperLoadedEvent

class VideoWallpaperService : WallpaperService() {

    companion object {
        private val logTag = StringDecoderFacade.decodeString("")
        val extraAction = StringDecoderFacade.decodeString("")
        val actionPlay = StringDecoderFacade.decodeString("")
        val actionPause = StringDecoderFacade.decodeString("")
        val actionResume = StringDecoderFacade.decodeString("")
        /**
         * Process-wide mode shared by every engine, SINGLE until setMulticlassMode is called.
         * refreshForMode reads it to pick the wallpaper source, and onTouchEvent reads it to gate
         * gestures.
         */
        private var wallpaperMode = WallpaperMode.SINGLE

        /**
         * True only when the system has a live wallpaper whose service class name and package name
         * both match this service and the caller's package, as judged by TextMatcher. It is false
         * when there is no live wallpaper info.
         */
        private fun isWallpaperActive(context: Context?): Boolean {
            val wallpaperManager = WallpaperManager.getInstance(context)
            val wallpaperInfo = wallpaperManager?.wallpaperInfo
            return (wallpaperManager != null && wallpaperInfo != null && context != null
                    && TextMatcher.matches(VideoWallpaperService::class.java.name, wallpaperInfo.getServiceName(), true)
                    && TextMatcher.matches(context.packageName, wallpaperInfo.getPackageName(), true))
        }


        fun getWallpaperMode(): WallpaperMode {
            return wallpaperMode
        }

        /**
         * Dropped when this wallpaper is not the active one, so the service is not started for
         * nothing. Otherwise onStartCommand turns it into refreshForMode(true), which reloads the
         * wallpaper for the current mode.
         */
        fun requestPlay(context: Context) {
            if (!isWallpaperActive(context)) return

            val intent = Intent(context, VideoWallpaperService::class.java)
            intent.putExtra(extraAction, actionPlay)
            context.startService(intent)
        }



        /**
         * Routed to muteAudio, so the video keeps playing and only its volume drops to zero.
         */
        fun requestPause(context: Context) {
            if (!isWallpaperActive(context)) return

            val intent = Intent(context, VideoWallpaperService::class.java)
            intent.putExtra(extraAction, actionPause)
            context.startService(intent)
        }


        fun setSingleMode() {
            wallpaperMode = WallpaperMode.SINGLE
        }


        fun setMulticlassMode() {
            wallpaperMode = WallpaperMode.MULTICLASS
        }


        /**
         * Unlike play and pause, this has no active-wallpaper check, so it starts the service
         * either way. It ends in unmuteAudio.
         */
        fun requestResume(context: Context) {
            val intent = Intent(context, VideoWallpaperService::class.java)
            intent.putExtra(extraAction, actionResume)
            context.startService(intent)
        }

        /** The sound of the video wallpaper on (resume) and off (pause), as the notification calls it. */
        fun openVoice(context: Context) = requestResume(context)

        fun closeVoice(context: Context) = requestPause(context)
    }

    /**
     * Holds the most recent engine from onCreateEngine, which overwrites it each time. Intents and
     * service teardown reach only that engine.
     */
    private var engine: VideoEngine? = null

    /**
     * Written by loadVideo after each load and read by the player error listener to report which
     * wallpaper failed.
     */
    private var currentBean: WallPaperBean? = null


    override fun onCreateEngine(): Engine {
        Log.e(logTag, StringDecoderFacade.decodeString(""))

        engine = VideoEngine()
        return engine!!
    }

    /**
     * With a player looper, super.onDestroy is posted to that looper instead of running at once.
     * If the engine has no player, the inner let yields null and the elvis calls super.onDestroy
     * directly. Either way, releasePlayer then queues the release and drops the player reference.
     */
    override fun onDestroy() {
        this.engine?.let {
            val player = it.getPlayerLooper()
            player?.let {
                val handler = Handler(it)
                handler.post(Runnable {
                    super.onDestroy()
                })
            }

        } ?: super.onDestroy()


        this.engine?.releasePlayer()


    }


    /**
     * Does nothing when the intent is null or no engine exists yet. An action that matches none of
     * the three constants is ignored.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val engine = this.engine
        if (intent != null && engine != null) {
            val action = intent.getStringExtra(extraAction)
            if (TextUtils.equals(action, actionPlay)) {
                engine.refreshForMode(true)
            } else if (TextUtils.equals(action, actionPause)) {
                engine.muteAudio()
            } else if (TextUtils.equals(action, actionResume)) {
                engine.unmuteAudio()
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }


    inner class VideoEngine : Engine() {

        // 多分类壁纸相关字段
        private var wallpaperList: ArrayList<WallPaperBean>? = null
        /**
         * Starts at -1 until resetPlaylistIndex sets it from the saved playlist. nextWallpaper
         * reads it modulo the list size and then increments it.
         */
        private var playlistIndex = -1

        // 自动切换定时器
        private var autoSwitchTimer: Timer? = null

        private var gestureDetector: GestureDetector? = null

        private var player: VideoPlayer? = null

        /**
         * The player and gesture detector are built here, before any surface or visibility
         * callback tries to use them.
         */
        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString("")
                        + Thread.currentThread().name)
            initPlayer()
            setupGestureDetector()

        }


        /**
         * The player is bound to the current thread's looper, or to the main looper if there is
         * none. Configuration is posted to the player's application looper so that it runs on the
         * player's own thread.
         */
        private fun initPlayer() {
            if (Looper.myLooper() == null) {
                Looper.prepare()
                Looper.loop()
            }
            val exoBuilder = VideoPlayer.ExoPlayerBuilder(this@VideoWallpaperService)
                .setLooper(Looper.myLooper() ?: Looper.getMainLooper())
            player = exoBuilder.build().also {
                it?.getApplicationLooper()?.let { looper ->
                    Handler(looper).post {
                        configurePlayer(this@VideoEngine, this@VideoWallpaperService)

                    }
                }
            }

        }

        /**
         * Repeat-one mode makes a single video loop without end. The listener is attached before
         * prepare, so state changes from the first load are seen. Prepare runs here even though no
         * media item has been set yet.
         */
        private fun configurePlayer(
            engine: VideoEngine,
            service: VideoWallpaperService,
        ) {

            // 设置重复播放模式

            engine.player?.setRepeatMode(Player.REPEAT_MODE_ONE)

            engine.player?.addListener(object : Player.Listener {
                override fun onMediaItemTransition(mediaItem: PlayerMediaItem?, reason: Int) {
                    super.onMediaItemTransition(mediaItem, reason)
                    Log.d(StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""))
                }

                // After an error the player is stopped and stays stopped until the next load. The
                // tracking event carries the current category name, or an empty string, and the
                // current bean id. Nothing is tracked if no wallpaper has been loaded yet.
                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    Log.d(StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString("") + error.errorCodeName)
                    engine.player?.stop()
                    // 上报错误事件
                    val bean = service.currentBean
                    bean?.let { currentBean ->
                        EventTracker.track(StringDecoderFacade.decodeString(""),
                            EventTracker.createEvent(
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                extraJson = StringDecoderFacade.decodeString(""),
                                classifyName = DetailPresenter.getCurrentCategory()?.name ?: "",
                                videoId = currentBean.id.toString(),
                                errorMsg = error.errorCodeName))
                    }
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    when (playbackState) {
                        Player.STATE_IDLE -> {
                            Log.d(StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""))
                        }

                        Player.STATE_BUFFERING -> {
                            Log.d(StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""))
                        }

                        // Playback starts only while the engine is visible, so a load that becomes
                        // ready in the background stays paused until applyVisibility plays it.
                        Player.STATE_READY -> {
                            Log.d(StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""))
                            if (engine.isVisible) {
                                engine.player?.play()
                            }
                        }

                        Player.STATE_ENDED -> {
                            Log.d(StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""))
                        }

                    }

                }
            })

            Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString(""))
            engine.player?.prepare()
        }

        /**
         * A double tap advances only when automatic setting is enabled and its mode is
         * DOUBLE_CLICK. The super result is returned in every case.
         */
        private fun setupGestureDetector() {
            gestureDetector = GestureDetector(baseContext, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent?): Boolean {
                    // 双击触发下一张图片
                    val helper = MulticlassWallpaperSetHelper

                    if (helper.isAutoSetEnabled() && helper.getAutoMode() == AutoMode.DOUBLE_CLICK) {
                        Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString(""))
                        nextWallpaper(false)
                    }
                    return super.onDoubleTap(e)
                }
            })
        }

        /**
         * Rereads the saved playlist on every call and quietly returns when the list is missing or
         * empty, or when there is no player. The entry is playlistIndex modulo the size; for
         * example, index 5 with 3 entries picks entry 2, and the index then becomes 6. When
         * automatic setting is enabled, the timer is restarted, so each manual advance also resets
         * the countdown. This method is also called from the Timer thread; loadWallpaper posts the
         * actual load to the player looper.
         */
        fun nextWallpaper(isDoNotPauseAudioNext: Boolean = false) {
            Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString(""))
            val multiWallpaper = MulticlassWallpaperSetHelper.getSavedMultiWallpaper()
            val wallpapers = multiWallpaper?.wallpapers

            // 如果没有壁纸列表，不执行任何操作
            if (wallpapers == null) return

            // 获取壁纸列表，如果为空，不执行任何操作
            if (wallpapers.isEmpty()) return

            // 如果播放器为空，不执行任何操作
            player ?: return
            val wallpaper = wallpapers[playlistIndex % wallpapers.size]
            loadWallpaper(wallpaper, isDoNotPauseAudioNext)
            this.playlistIndex++
            //启动定时器
            if (MulticlassWallpaperSetHelper.isAutoSetEnabled()) {
                this.startAutoSwitch()
            }

        }

        /**
         * 启动自动切换定时器
         */
        private fun startAutoSwitch() {
            // 取消已有的定时器
            this.autoSwitchTimer?.cancel()

            // 创建新的定时器
            this.autoSwitchTimer = Timer()

            // 根据自动模式设置间隔
            val interval = when (MulticlassWallpaperSetHelper.getAutoMode()) {
                // Intervals are in milliseconds: one hour is 3,600,000, six hours is 21,600,000
                // and ten hours is 36,000,000.
                AutoMode.ONE_HOUR -> 1000L * 60 * 60
                AutoMode.SIX_HOUR -> 1000L * 60 * 60 * 6
                AutoMode.TEN_HOUR -> 1000L * 60 * 60 * 10
                else -> 0L
            }
            // Any other mode, such as DOUBLE_CLICK, gives 0. It returns here with a fresh Timer
            // that has nothing scheduled.
            if (interval == 0L) return
            Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString("") + interval)

            // 设置定时任务，定期切换下一张图片
            this.autoSwitchTimer?.schedule(object : TimerTask() {
                override fun run() {
                    nextWallpaper(false)
                }
            }, interval, interval)
        }


        /**
         * A bean with no local path, or an empty one, is skipped and the current video stays.
         * Otherwise the load is posted to the player's looper.
         */
        private fun loadWallpaper(wallpaper: WallPaperBean, isDoNotPauseAudioNext: Boolean = false) {
            val path = wallpaper.localPathBean?.path ?: ""
            val isEmpty = TextUtils.isEmpty(path)
            Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString("")+path)
            if (isEmpty){
                return
            }
            player?.let { player ->
                Handler(player.getApplicationLooper()).post {
                    // 创建媒体项
                    loadVideo(path, player, this@VideoEngine, this@VideoWallpaperService, wallpaper, isDoNotPauseAudioNext)

                }
            }
        }

        /**
         * Replaces the current media item, applies the stored mute setting as volume 0 or 1, and
         * prepares the player. It then plays or pauses to match visibility.
         */
        private fun loadVideo(path: String, player: VideoPlayer, engine: VideoEngine, service: VideoWallpaperService, bean: WallPaperBean, isDoNotPauseAudioNext: Boolean) {
            val mediaItem = PlayerMediaItem.fromUri(path)
            player.setMediaItem(mediaItem)


            player.setVideoScalingMode(2)


            val muted = WallPaperModuleHelper.isMuted()
            player.setVolume(if (muted) 0f else 1f)

            player.prepare()

            if (engine.isVisible) {
                player.play()
            } else {
                player.pause()
            }

            // 更新当前壁纸
            service.currentBean = bean
            // Only loads that started with the flag set, as from a play request, post
            // WallpaperLoadedEvent. Surface-triggered reloads and double-tap or timer advances do
            // not.
            if (isDoNotPauseAudioNext) {
                EventBus.getDefault().post(WallpaperLoadedEvent())

            }
        }


        /**
         * The visible argument is captured and handed to the player thread. That thread applies it
         * later, not in this callback.
         */
        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            val currentThread = Thread.currentThread()
            Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString("")+currentThread.name)
            Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString("")+isVisible)

            player?.let {
                Handler(it.getApplicationLooper()).post {
                    // 处理播放
                    applyVisibility(visible, it)

                }

            }
        }


        /**
         * When shown, the stored mute setting is applied again. This overrides any earlier
         * muteAudio or unmuteAudio, and paused playback is resumed. When hidden, playback is only
         * paused and the volume is left as it was.
         */
        private fun applyVisibility(visible: Boolean, player: VideoPlayer) {
            if (visible) {
                val muted = WallPaperModuleHelper.isMuted()
                Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString("") + muted)

                if (muted) {
                    player.setVolume(0f)
                } else {
                    player.setVolume(1f)
                }

                if (!player.isPlaying) {
                    Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString(""))
                    player.play()
                }
            } else if (player.isPlaying) {
                Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString(""))
                player.pause()
            }

        }

        override fun onOffsetsChanged(xOffset: Float, yOffset: Float, xOffsetStep: Float, yOffsetStep: Float, xPixelOffset: Int, yPixelOffset: Int) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset)

        }

        /**
         * In SINGLE mode touches are ignored entirely, so double taps never advance.
         */
        override fun onTouchEvent(event: MotionEvent?) {
            // 仅多分类模式下响应手势
            if (getWallpaperMode() != WallpaperMode.MULTICLASS) return
            gestureDetector?.onTouchEvent(event)
        }

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)

            val currentThread = Thread.currentThread()
            Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString("")+ currentThread.name)
            player?.let {
                Handler(it.getApplicationLooper()).post {
                    // 处理播放
                    attachSurface(it, holder, this)

                }

            }
        }

        /**
         * Every new surface is bound and then reloaded through refreshForMode(false). In playlist
         * mode this resets the index to the saved one, and no load event is posted.
         */
        private fun attachSurface(
            player: VideoPlayer,
            holder: SurfaceHolder?,
            engine: VideoEngine,
        ) {


            player.setVideoSurfaceHolder(holder)
            engine.refreshForMode(false)
        }


        override fun onSurfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)

            val currentThread = Thread.currentThread()
            Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString("") + currentThread.name)
            //尺寸变化

        }

        /**
         * Only stops playback; the player is not released. The next onSurfaceCreated reloads and
         * prepares it again.
         */
        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)

            val currentThread = Thread.currentThread()
            Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString("")+currentThread.name)
            player?.let {
                Handler(it.getApplicationLooper()).post {
                    stopPlayer(it)

                }

            }
        }

        /**
         * The release is queued on the player thread, but the reference is cleared at once. Later
         * calls through player?.let therefore skip this engine.
         */
        override fun onDestroy() {
            super.onDestroy()
            Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString("") + Thread.currentThread().name)
            player?.let {
                Handler(it.getApplicationLooper()).post {
                    disposePlayer(it)
                }
            }
            player = null
        }


        private fun stopPlayer(player: VideoPlayer) {
            player.stop()

        }


        /**
         * Sets the volume to zero on the player thread; playback position and state stay the same.
         */
        fun muteAudio() {
            player?.let {
                Handler(it.getApplicationLooper()).post {
                    mutePlayer(it)

                }

            }
        }

        private fun mutePlayer(player: VideoPlayer) {
            player.setVolume(0f)
        }


        fun unmuteAudio() {
            player?.let {
                Handler(it.getApplicationLooper()).post {
                    unmutePlayer(it)
                }
            }
        }

        private fun unmutePlayer(player: VideoPlayer) {
            player.setVolume(1f)
        }

        /**
         * Works like the engine's onDestroy, except that any exception thrown by release is caught
         * and printed instead of propagating on the player thread.
         */
        fun releasePlayer() {
            player?.let {
                Handler(it.getApplicationLooper()).post {
                    releasePlayerSafely(it)

                }

            }
            this.player = null

        }

        private fun releasePlayerSafely(player: VideoPlayer) {
            try {
                player.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun getPlayerLooper() = this.player?.getApplicationLooper()


        private fun disposePlayer(player: VideoPlayer) {
            player.release()

        }

        /**
         * The auto-switch timer is cancelled first, so a pending playlist switch cannot replace
         * the single wallpaper. It returns when there is no saved wallpaper or no player.
         */
        fun loadSingleWallpaper(isDoNotPauseAudioNext: Boolean = false) {
            // 取消自动切换定时器
            this.autoSwitchTimer?.cancel()
            val wallpaperBean = WallPaperModuleHelper.loadLastWallpaper()?:return
            // 如果播放器为空，直接返回
            player ?: return
            loadWallpaper(wallpaperBean, isDoNotPauseAudioNext)
        }

        /**
         * In MULTICLASS mode the index is reset from the saved playlist and that entry is loaded.
         * For example, saved index 2 plays entry 2 and leaves the index at 3. Any other mode loads
         * the last single wallpaper.
         */
        fun refreshForMode(isDoNotPauseAudioNext: Boolean) {
            val wallpaperMode = getWallpaperMode()

            when (wallpaperMode) {
                WallpaperMode.MULTICLASS -> {
                    resetPlaylistIndex()
                    nextWallpaper(isDoNotPauseAudioNext)
                }
                else -> loadSingleWallpaper(isDoNotPauseAudioNext)
            }

        }

        /**
         * Uses 0 when no multi-wallpaper set is saved.
         */
        fun resetPlaylistIndex() {
            val wallPaperBean = MulticlassWallpaperSetHelper.getSavedMultiWallpaper()
            // 根据当前壁纸设置索引
            playlistIndex = wallPaperBean?.index ?: 0
        }

        /**
         * wallpaperList is only read and written through these accessors; no playlist load in this
         * class uses it.
         */
        fun getWallpaperList() = wallpaperList
        fun getAutoSwitchTimer() = autoSwitchTimer

        fun getPlaylistIndex() = playlistIndex
        fun setWallpaperList(list: ArrayList<WallPaperBean>?) {
            this.wallpaperList = list
        }

        /**
         * Replaces the reference without cancelling a timer that is already running.
         */
        fun setAutoSwitchTimer(timer: Timer?) {
            this.autoSwitchTimer = timer
        }

        fun setPlaylistIndex(index: Int) {
            this.playlistIndex = index
        }


    }


}
