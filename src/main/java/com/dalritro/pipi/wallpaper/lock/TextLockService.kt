/*
 * Shows a full-screen lock overlay through the WindowManager while the service is bound. The
 * overlay has a clock, a text password entry and a muted video background. A client gets a
 * TextLockBinder from onBind and calls showLockView and hideLockView on it. The binder owns the
 * inflated root layout, the clock Timer and the lazily built player, and records whether the
 * overlay is up in a 0/1 state field. Showing inflates the layout, starts a ten-second clock
 * refresh, adds the view and then loads the wallpaper video; a finished unlock, a successful
 * secret-protection check or release removes it again.
 */
package com.dalritro.pipi.wallpaper.lock

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Binder
import android.os.IBinder
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.net.toUri
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.lock.secret.TextLockSecretProtectionView
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView
import unnamed.EventTracker
import unnamed.PlayerMediaItem
import unnamed.StringDecoderFacade
import unnamed.VideoPlayer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class TextLockService: Service() {

    /**
     * Holds the most recent binder so onDestroy can release it; each onBind call replaces it with
     * a fresh one, so only the latest binder is released.
     */
    private var binder: TextLockBinder? = null

    override fun onBind(intent: Intent): IBinder? {
        binder = TextLockBinder()
        return binder
    }

    /**
     * Owns all overlay state; as an inner class it uses the enclosing service as the Context for
     * system services, inflation and the player.
     */
    inner class TextLockBinder: Binder() {

        private var rootLayout: ViewGroup? = null
        private var timer: Timer? = null
        private val winManager: WindowManager by lazy {
            getSystemService(StringDecoderFacade.decode("")) as WindowManager
        }
        private val wmParams: WindowManager.LayoutParams by lazy {
            WindowManager.LayoutParams()
        }
        /**
         * Built once on first use and shared by every layout this binder creates; it starts silent
         * with volume 0, and playWhenReady is set so that a later setMediaItem and play start
         * output at once.
         */
        private val exoPlayer: VideoPlayer by lazy {
            VideoPlayer.Builder(this@TextLockService)
                .build().apply {
                    repeatMode = 1
                    volume = 0f
                    playWhenReady = true
                    prepare()
                }
        }

        /**
         * Stops the clock refresh before removing the overlay; the field keeps the cancelled
         * Timer, and cancelling a java.util.Timer a second time in startTimer has no effect.
         */
        fun release() {
            timer?.cancel()
            hideLockView()
        }

        private fun onForgetPwdClick(view: View) {
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.build(
                    screenFrom = StringDecoderFacade.decode(""),
                    pageType = StringDecoderFacade.decode(""),
                    pageContent = StringDecoderFacade.decode(""),
                    module = StringDecoderFacade.decode("")
                ),
            )
            ToastUtils.showShort(StringDecoderFacade.decode(""))
        }

        /**
         * Reads the clock once and formats that one Date twice, so time and date come from the
         * same instant; it does nothing while no layout exists, which covers ticks that arrive
         * after hideLockView.
         */
        private fun updateTimeDisplay() {
            rootLayout?.let { layout ->
                val date = Date()
                val timeStr = SimpleDateFormat(StringDecoderFacade.decode(""), Locale.CHINA).format(date)
                val dateStr = SimpleDateFormat(StringDecoderFacade.decode(""), Locale.CHINA).format(date)
                layout.findViewById<TextView>(R.id.tvTime).text = timeStr
                layout.findViewById<TextView>(R.id.tvDate).text = dateStr
            }
        }

        /**
         * Replaces any previous Timer so only one refresh thread runs; the first tick comes after
         * 10 s, then one every 10 s, and each tick hops to the main thread because views may only
         * be touched there. Until the first tick, the clock views show whatever the inflated
         * layout holds.
         */
        private fun startTimer() {
            timer?.cancel()
            timer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        runOnMain {
                            updateTimeDisplay()
                        }
                    }
                }, 10_000L, 10_000L)
            }
        }

        /**
         * state is 1 from the start of showLockView until hideLockView finishes, and 0 otherwise.
         */
        private fun isShowing(): Boolean = state == 1

        private var state: Int = 0

        /**
         * With no wallpaper bean the path falls back to empty, and playback is set up only when
         * the resolved file exists. Volume becomes 1 when TextLockManager.isDismissed() is true,
         * otherwise 0.
         */
        fun setupVideo(context: Context) {
            val wallPaperBean = TextLockManager.getWallpaperBean()
            val wallpaperFilePath = wallPaperBean?.let { WallPaperModuleHelper.getWallpaperFilePath(context, it) } ?: ""
            val file = wallpaperFilePath.let(::File)

            if (file.exists()) {
                val uri = file.toUri()
                val mediaItem = PlayerMediaItem.fromUri(uri)
                exoPlayer.setMediaItem(mediaItem)
                exoPlayer.volume = if (TextLockManager.isDismissed()) 1F else 0F
                exoPlayer.play()
            }
        }

        fun isHidden(): Boolean {
            return state == 0
        }

        /**
         * The early return makes repeated calls harmless; the player is paused rather than
         * released so the next showLockView can reuse it.
         */
        fun hideLockView() {
            if (state == 0) return
            exoPlayer.pause()

            rootLayout?.visibility = View.GONE  // 先设置可见性
            rootLayout?.let {
                winManager.removeView(it)
            }
            rootLayout = null  // 再置空引用
            state = 0
        }

        fun getTimer(): Timer? {
            return timer
        }

        /**
         * Returns at once when already shown, so repeated calls never add a second view; any
         * exception from inflation, addView or video setup is swallowed.
         */
        fun showLockView() {
            try {
                if (isShowing()) return

                state = 1
                // The layout must exist before startTimer and addView, so timer ticks and the
                // window both see the new views.
                rootLayout = createLockLayout(this@TextLockService)
                startTimer()
                winManager.addView(rootLayout, wmParams)
                EventTracker.track(
                    StringDecoderFacade.decode(""),
                    EventTracker.build(
                        screenFrom = StringDecoderFacade.decode(""),
                        pageType = StringDecoderFacade.decode(""),
                        module = StringDecoderFacade.decode("")
                    ),
                )
                // The video loads after the view is attached; the player was already bound to this
                // layout's TextureView in createLockLayout.
                setupVideo(this@TextLockService)
            } catch (e: Exception) {
                // 显示失败时忽略
            }
        }

        /**
         * Replaces the stored timer without cancelling the old one.
         */
        fun setTimer(timer: Timer?) {
            this.timer = timer
        }

        /**
         * Inflates without a parent because the view is attached straight to the window, then
         * wires the locker, the forgot-password link and the secret protection panel to this
         * binder.
         */
        @SuppressLint("InflateParams")
        fun createLockLayout(context: Context): ViewGroup {
            val rootLayout = LayoutInflater.from(context)
                .inflate(R.layout.layout_text_un_lock_view, null) as ViewGroup

            rootLayout.findViewById<TextLockerView>(R.id.textLockView).run {
                setMode(LockViewMode.UNLOCK)
                // 设置监听器，监听解锁状态的变化
                setLockViewStateChangeListener { state ->
                    if (state == LockViewState.FINISH_UNLOCK) {
                        // 解锁成功的处理逻辑
                        EventTracker.track(
                            StringDecoderFacade.decode(""),
                            EventTracker.build(
                                screenFrom = StringDecoderFacade.decode(""),
                                pageType = StringDecoderFacade.decode(""),
                                pageContent = StringDecoderFacade.decode(""),
                                module = StringDecoderFacade.decode("")
                            ),
                        )
                        // Records the check time before the overlay is removed.
                        TextLockManager.updateLastCheckTime()
                        hideLockView()
                    } else if (state == LockViewState.ERROR_UNLOCK) {
                        EventTracker.track(
                            StringDecoderFacade.decode(""),
                            EventTracker.build(
                                screenFrom = StringDecoderFacade.decode(""),
                                pageType = StringDecoderFacade.decode(""),
                                pageContent = StringDecoderFacade.decode(""),
                                module = StringDecoderFacade.decode("")
                            ),
                        )
                        // On a wrong entry only the hint text and its colour change; the overlay
                        // stays up for another try.
                        rootLayout.findViewById<TextView>(R.id.tvHintInfo)
                            .setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
                        rootLayout.findViewById<TextView>(R.id.tvHintInfo).text = StringDecoderFacade.decode("")
                    }
                }
            }

            rootLayout.findViewById<TextView>(R.id.tvForgetPwd).setOnClickListener {
                onForgetPwdClick(it)
            }

            rootLayout.findViewById<TextLockSecretProtectionView>(R.id.pwdProtectView)
                .setSecretProtectionListener(object : TextLockSecretProtectionView.SecretProtectionListener {
                    // Closing the protection panel only hides that panel and leaves the lock in
                    // place, while success removes the whole overlay just as a correct password
                    // does.
                    override fun onClose() {
                        rootLayout.findViewById<TextLockSecretProtectionView>(R.id.pwdProtectView).visibility = View.GONE
                    }

                    override fun onSuccess() {
                        hideLockView()
                    }

                })

            // Each new layout rebinds the shared player to its own TextureView.
            val textureView = rootLayout.findViewById<TextureView>(R.id.player)
            exoPlayer.setVideoTextureView(textureView)

            return rootLayout
        }
    }



    override fun onCreate() {
        super.onCreate()

        MyForegroundService.start(this)
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Only the binder returned by the latest onBind is released.
     */
    override fun onDestroy() {
        super.onDestroy()

        binder?.release()
    }
}
