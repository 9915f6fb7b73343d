/*
 * Previews and applies a video wallpaper with one lazily built player. setupPlayer loops the item
 * at wallpaperParameters.path and adds a listener. When the player is READY, the listener attaches
 * it to the view and plays, and on an error it shows a toast. Lifecycle callbacks play on start,
 * pause on stop, and stop then release on destroy. After a download, the file is copied into the
 * external files directory under buildVideoFileName before the base success runs. applyWallpaper
 * passes that name and 500 to the helper, and onActivityResult checks for 500 to show the success
 * dialog.
 */
package com.dalritro.pipi.wallpaper.make.video

import android.content.Intent
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.Toast
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import java.io.File
import java.io.IOException
import kotlinx.android.synthetic.main.activity_make_video.*
import unnamed.AppPrefs
import unnamed.DialogHelper
import unnamed.MediaItem
import unnamed.StringDecoderFacade
import unnamed.VideoPlayer

/**
 * 视频壁纸处理界面
 */

open class MakeVideoActivity : MakeBaseActivity() {
    //视频壁纸属性
    override fun getWallpaperType(): Int =
        0

    /**  是否完成播放器 */
    open var isPlayerAttached = true

    /**
     * The player is built on the first getExoPlayer call, and every later call returns that same
     * instance.
     */
    private val exoPlayerLazy = lazy {
        VideoPlayer.ExoPlayerBuilder(this).build()
    }

    /**  获取 exo 播放器 */
    fun getExoPlayer(): VideoPlayer {
        return exoPlayerLazy.value
    }

    /**  获取播放器视图 */
    open fun getPlayerView(): StyledPlayerView {
        // Open so subclasses can render into another view; makeVideoPlayer comes from the
        // activity_make_video layout.
        return makeVideoPlayer
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The success dialog needs both the 500 code used by applyWallpaper and an active video
        // wallpaper; otherwise nothing happens.
        if (requestCode == 500
            && WallPaperModuleHelper.isVideoWallpaperActive(this)
        ) {
            Log.e(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            //动态壁纸已生效 -> 提示设置成功
            MakeWallpaperSetUpDialog(
                this@MakeVideoActivity,
                SetUpDialogType.success,
                null,
                getAnalyticsPage()
            ).apply {
                DialogHelper.DialogBuilder(this@MakeVideoActivity).setCancelable(false)
                    .setDialog(this).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is stopped before release, and it must not be used after this.
        getExoPlayer().stop()
        getExoPlayer().release()
    }

    override fun onStart() {
        super.onStart()
        getExoPlayer().play()
    }

    override fun onStop() {
        super.onStop()
        getExoPlayer().pause()
    }

    @Throws(IOException::class)
    override fun onDownloadSuccess() {
        //如果下载成功了，复制本地缓存下载的文件到一个文件夹中
        val fileName = File.separator + buildVideoFileName()
        // The target path is the external files directory plus a separator and the built file
        // name.
        val newFileName = getExternalFilesDir(StringDecoderFacade.decodeString(""))?.absolutePath + fileName
        // copyFile's boolean result chooses between the base success path and onDownloadFailed.
        if (AppPrefs.copyFile(wallpaperParameters?.path, newFileName)) {
            Tag.logWithDefaults(
                StringDecoderFacade.decodeString("") + newFileName
            )
            super.onDownloadSuccess()
        } else {
            onDownloadFailed()
        }
    }

    /**  构建视频壁纸文件名 */
    fun buildVideoFileName(): String {
        val fileExtension =
            MimeTypeMap.getSingleton().getExtensionFromMimeType(wallpaperParameters?.mimeType)
        // The name is the wallpaper id, three decoded fragments and the extension that MimeTypeMap
        // maps from the MIME type.
        return StringBuffer(wallpaperParameters?.id)
            .append(StringDecoderFacade.decodeString(""))
            .append(StringDecoderFacade.decodeString(""))
            .append(StringDecoderFacade.decodeString(""))
            .append(fileExtension).toString()
    }

    override fun setupPlayer() {
        // REPEAT_MODE_ONE replays the single item without end.
        getExoPlayer().repeatMode = Player.REPEAT_MODE_ONE
        getExoPlayer().addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                Toast.makeText(
                    applicationContext,
                    StringDecoderFacade.decodeString(""),
                    Toast.LENGTH_SHORT
                ).show()
            }

            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                when (state) {
                    Player.STATE_READY -> {
                        // The view is set up and bound only while isPlayerAttached is true, but
                        // play is called on every READY either way.
                        if (isPlayerAttached) {
                            getPlayerView().useController = false
                            // RESIZE_MODE_ZOOM fills the view and crops whatever falls outside its
                            // aspect ratio.
                            getPlayerView().resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                            getPlayerView().player = getExoPlayer()
                        }
                        getExoPlayer().play()
                    }
                    else -> {
                    }
                }
            }
        })
        // The path must be non-null here; the !! operator throws NullPointerException otherwise.
        val mediaItem = MediaItem.fromUri(
            wallpaperParameters?.path!!
        )
        getExoPlayer().setMediaItem(mediaItem)
        getExoPlayer().videoScalingMode = 2
        // prepare starts loading, and reaching READY triggers the listener above, which starts
        // playback.
        getExoPlayer().prepare()
    }

    override fun getEventAction(): String =
        StringDecoderFacade.decodeString("")
    override fun getAnalyticsPage(): String =
        StringDecoderFacade.decodeString("")
    override fun getActionTag(): String =
        StringDecoderFacade.decodeString("")
    override fun getFileNamePrefix(): String =
        StringDecoderFacade.decodeString("")
    override fun getSourceTag(): String =
        StringDecoderFacade.decodeString("")
    // 50 MB
    override fun getMaxFileSize(): Long =
        52428800L

    override fun getLayoutId(): Int =
        R.layout.activity_make_video

    override fun applyWallpaper() {
        //动态壁纸已生效时直接提示设置成功
        if (WallPaperModuleHelper.isVideoWallpaperActive(this)) {
            MakeWallpaperSetUpDialog(
                this@MakeVideoActivity,
                SetUpDialogType.success,
                null,
                getAnalyticsPage()
            ).apply {
                DialogHelper.DialogBuilder(this@MakeVideoActivity).setCancelable(false).setDialog(this).show()
            }
        }
        // The 500 passed here is the code onActivityResult checks for.
        WallPaperModuleHelper.setUserMadeWallpaper(
            this@MakeVideoActivity,
            buildVideoFileName(),
            500
        )
    }
}
