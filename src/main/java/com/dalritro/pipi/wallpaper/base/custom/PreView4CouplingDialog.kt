/*
 * A full-screen popup that previews a couple wallpaper: a LockView overlays a looping video that
 * stays paused until the lock is swiped away. The player is built lazily from the cached file if
 * it exists, otherwise from videoUrl, or from downloadUrl when videoUrl is empty. Showing the
 * popup pauses the shared background controller and sets a companion flag; hiding it resumes the
 * controller and clears the flag. Lifecycle handlers pause playback on stop and resume it on start
 * only once unlocked, and onDestroy stops and releases the player.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import unnamed.Callback3
import unnamed.EventTracker
import unnamed.MediaItem
import unnamed.StringDecoderFacade
import unnamed.VideoPlayer
import unnamed.VideoWallpaperController

/**
 * 情侣壁纸预览弹窗：先显示锁屏，滑动解锁后播放视频。
 */
class PreView4CouplingDialog(context: Context, bean: WallPaperBean, controller: VideoWallpaperController) : BaseFullScreenPopupView(context) {

	/**
	 * 默认是锁屏状态。
	 */
	var isLock: Boolean = true

	var wallPaperBean: WallPaperBean = bean

	/**
	 * The background video controller; it is paused on show and on resume, and played on hide.
	 */
	var mediaPlayerHelper: VideoWallpaperController = controller

	var mContext: Context = context

	/**
	 * 播放器延迟创建，首次使用时初始化。
	 */
	private val exoPlayerLazy = lazy {
		VideoPlayer.ExoPlayerBuilder(this@PreView4CouplingDialog.context).build().apply {
			// REPEAT_MODE_ONE loops the single media item.
			repeatMode = Player.REPEAT_MODE_ONE

			val cpPath = WallPaperModuleHelper.getCachedWallpaperPath(mContext, wallPaperBean)
			val cpFile = File(cpPath)
			val mediaItem: MediaItem
			// Source priority: cached file first, then a non-empty videoUrl, then downloadUrl.
			if (cpFile.exists()) {
				mediaItem = MediaItem.fromUri(Uri.fromFile(cpFile))
			} else {
				val preview = wallPaperBean.videoUrl
				val previewUri: Uri
				if (!TextUtils.isEmpty(preview)) {
					previewUri = Uri.parse(preview)
				} else {
					previewUri = Uri.parse(wallPaperBean.downloadUrl)
				}
				mediaItem = MediaItem.fromUri(previewUri)
			}

			// 设置要播放的多媒体资源。
			setMediaItem(mediaItem)

			// 准备播放器。
			prepare()

			// 暂停播放
			pause()
		}
	}

	/**
	 * The first read of exoPlayer, from setupPlayerView, the unlock callback, a lifecycle handler
	 * or onDestroy, builds, prepares and pauses the player.
	 */
	private val exoPlayer by exoPlayerLazy

	/**
	 * Companion state is shared by every dialog instance, so resumed is a single flag, not one per
	 * dialog.
	 */
	companion object PlaybackFlag {
		/**
		 * 预览弹窗是否正在显示。
		 */
		private var resumed = false

		val isResumed: Boolean
			get() = resumed

		/** Whether the preview is showing, as the detail page asks it. */
		fun isShown(): Boolean = resumed

		fun setResumed(bool: Boolean) {
			resumed = bool
		}

		/**
		 * These extensions live in the private companion but can still reach instance members such
		 * as exoPlayer and dismissCallback.
		 */
		private fun PreView4CouplingDialog.setupPlayerView() {
			findViewById<StyledPlayerView>(R.id.playerView)?.apply {
				// 先解绑旧播放器，再绑定当前播放器。
				player = null
				resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
				useController = false
				player = exoPlayer
			}
		}

		private fun PreView4CouplingDialog.onCloseClicked(v: View) {
			EventTracker.track(
				StringDecoderFacade.decode(""), EventTracker.createEvent(
					StringDecoderFacade.decode(""),
					StringDecoderFacade.decode(""),
					actionType = StringDecoderFacade.decode("")
				)
			)
			dismiss()
		}

		private fun PreView4CouplingDialog.onSetCouplingClicked(v: View) {
			EventTracker.track(
				StringDecoderFacade.decode(""), EventTracker.createEvent(
					StringDecoderFacade.decode(""),
					StringDecoderFacade.decode(""),
					StringDecoderFacade.decode(""),
					StringDecoderFacade.decode("")
				)
			)
			// The dialog is dismissed first, then the caller is notified with status 1.
			dismiss()
			dismissCallback?.call(1)
		}
	}

	/**
	 * 点击设置情侣壁纸后的回调。
	 */
	private var dismissCallback: Callback3<Int>? = null
	/**
	 * Returns this so the call can be chained onto construction.
	 */
	fun withDismissCallback(dismissListener: Callback3<Int>?): PreView4CouplingDialog {
		this.dismissCallback = dismissListener
		return this
	}

	override fun onCreate() {
		super.onCreate()
		// 加载全屏视频。
		findViewById<StyledPlayerView>(R.id.playerView)?.post {
			setupPlayerView()
		}

		val lockView = findViewById<LockView>(R.id.lockView)
		lockView.setWallPaperBean(wallPaperBean)
		// The status argument is ignored; LockView only passes 1.
		lockView.setDismissListener(object : Callback3<Int> {
			override fun call(status: Int) {
				EventTracker.track(
					StringDecoderFacade.decode(""), EventTracker.createEvent(
						StringDecoderFacade.decode(""),
						StringDecoderFacade.decode(""),
						StringDecoderFacade.decode(""),
						StringDecoderFacade.decode("")
					)
				)

				// Clearing isLock lets onStartEvent resume playback after the app returns to the
				// foreground.
				isLock = false

				exoPlayer.play()
			}
		})

		findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClicked(it) }

		findViewById<ConstraintLayout>(R.id.clSetCp).setOnClickListener { onSetCouplingClicked(it) }
	}

	override fun onShow() {
		super.onShow()

		// 暂停播放背景视频。

		mediaPlayerHelper.pause()
		resumed = true

		EventTracker.track(
			StringDecoderFacade.decode(""), EventTracker.createEvent(
				StringDecoderFacade.decode(""),
				StringDecoderFacade.decode(""),
				actionType = StringDecoderFacade.decode("")
			)
		)
	}

	override fun onDestroy() {
		super.onDestroy()

		// The player is stopped and released, then detached from the view.
		exoPlayer.apply {
			stop()
			release()
		}

		findViewById<StyledPlayerView>(R.id.playerView).player = null
	}

	/**
	 * These annotated handlers run only while the dialog is registered as an observer of a
	 * lifecycle.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	fun onResumeEvent() {
		mediaPlayerHelper.pause()
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	fun onStartEvent() {
		// A preview that is still locked stays paused when the lifecycle starts.
		if (!isLock) {
			exoPlayer.play()
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	fun onStopEvent() {
		exoPlayer.pause()
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	fun onPauseEvent() {
	}

	override fun onHide() {
		super.onHide()
		// 恢复背景视频播放
		mediaPlayerHelper.play()
		resumed = false
	}

	/**
	 * This layout must provide playerView, lockView, imgClose and clSetCp, which onCreate looks up
	 * by ID.
	 */
	override fun getImplLayoutId(): Int {
		return R.layout.dialog_layout_preview_for_cp
	}
}
