/*
 * Extends the base video-making screen so a preview video plays inside a semi-transparent
 * TextureView, and the user can tune its opacity, pick which of two targets to decorate and switch
 * the preview background. The progress field is the shared state: the drag-bar listener writes it
 * and applyWallpaper later passes it to DecorateManager.setOpacity. Saving starts in
 * startWallpaperSave, which requires at least one checked box and then either the
 * overlay-plus-accessibility check or a permission request before it calls the base save.
 * applyWallpaper then stores both checkbox choices and the opacity, saves a user-made
 * WallPaperBean and shows a non-cancelable success dialog.
 */
package com.dalritro.pipi.wallpaper.make.wechat

import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.TextureView
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity

import unnamed.Callback3
import unnamed.DecorateManager
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.StringDecoderFacade

class MakeWeChatActivity : MakeVideoActivity() {

    /**
     * Last opacity percent reported by the drag bar, starting at 100 until the user drags; the JVM
     * setter is named progressValue.
     */
    @set:JvmName("progressValue")
    var progress = 100

    private var playerAttached: Boolean = false

    private fun hasOverlayPermission(): Boolean {
        // Below API 23 the result is always false, so startWallpaperSave always goes through
        // DecorateManager.requestPermission there; otherwise both the draw-overlay grant and
        // enabled accessibility are needed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionUtils.isGrantedDrawOverlays()) {
            DecorateManager.isAccessibilityEnabled(this)
        } else {
            false
        }
    }

    /**
     * Click handler for 'open app switch' button.
     */
    private fun openAppSwitch(target: MakeWeChatActivity, anchorView: View) {
        val intent = Intent(target, AppSwitchActivity::class.java)
        target.startActivity(intent)
    }

    /**
     * Updates the preview image based on the selected tab.
     *
     * Handles two known tabs (QQ and WeChat) and silently ignores unknown
     * ones.
     */
    private fun updatePreviewImage(
        target: MakeWeChatActivity,
        group: RadioGroup,
        checked: Int
    ) {
        // Any other id, such as -1 when the group is cleared, matches no branch and leaves the
        // current preview image as it is.
        when (checked) {
            R.id.rbQq -> target.findViewById<ImageView>(R.id.imgPreView)
                .setImageResource(R.mipmap.bg_decorate_pre_qq)
            R.id.rbWx -> target.findViewById<ImageView>(R.id.imgPreView)
                .setImageResource(R.mipmap.bg_decorate_pre_wx)
        }
    }

    /**
     * Click handler: reports the click event, then closes the screen.
     */
    private fun saveAndFinish(target: MakeWeChatActivity, anchorView: View) {
        // The event is reported with this screen's getEventAction before finish, so it is sent
        // while the activity is still running.
        EventTracker.report(
            StringDecoderFacade.decodeString(""),
            EventTracker.createEvent(
                StringDecoderFacade.decodeString(""),
                target.getEventAction(),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
            )
        )
        target.finish()
    }

    //region View binding
    override fun bindViews() {
        super.bindViews()
        // Hides the close icon that the shared layout would otherwise show.
        findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
    }
    //endregion View binding

    //region Event handling
    override fun bindListeners() {

        // The safe call skips the listener when the layout has no llBackTitle.
        findViewById<LinearLayout>(R.id.llBackTitle)?.setOnClickListener { view ->
            saveAndFinish(this@MakeWeChatActivity, view)
        }

        findViewById<DragProgressBar>(R.id.dragProgress).setProgressCallBack(object :
            DragProgressBar.ProgressListener {
            override fun onProgressChanged(progress: Int) {
                // Stored before the UI update so applyWallpaper reads the newest value even if the
                // posted UI work has not run yet.
                this@MakeWeChatActivity.progress = progress
                val alpha = progress.toString() + "%"
                // UI changes go through runOnUiThread so the views are touched on the main thread,
                // whichever thread calls the listener.
                this@MakeWeChatActivity.runOnUiThread {
                    findViewById<TextView>(R.id.tvAlphaNum).text = alpha
                    findViewById<TextureView>(R.id.makeWeChatPlayerView).alpha =
                        0.4f + progress / 100f * 0.4f
                    Log.e(
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString("") + findViewById<TextureView>(R.id.makeWeChatPlayerView).alpha
                    )
                }
            }
        })

        findViewById<ImageView>(R.id.imgSwitchDetail).setOnClickListener { view ->
            openAppSwitch(this@MakeWeChatActivity, view)
        }

        findViewById<RadioGroup>(R.id.rgDecorate).setOnCheckedChangeListener { group, checked ->
            updatePreviewImage(this@MakeWeChatActivity, group, checked)
        }

    }
    //endregion Event handling

    override fun getAnalyticsPage(): String {
        return StringDecoderFacade.decodeString("")
    }

    override fun setupPlayer() {
        super.setupPlayer()
        // Sends the video to this TextureView, so the alpha set by the drag bar applies to the
        // playing video.
        getExoPlayer().setVideoTextureView(findViewById<TextureView>(R.id.makeWeChatPlayerView))
    }

    override fun applyWallpaper() {
        // cbWxChoose sets the lock-screen flag and cbQqChoose sets the home-screen flag.
        DecorateManager.setLockScreenEnabled(findViewById<CheckBox>(R.id.cbWxChoose).isChecked)
        DecorateManager.setHomeScreenEnabled(findViewById<CheckBox>(R.id.cbQqChoose).isChecked)
        DecorateManager.setOpacity(progress)
        val wallPaperBean = WallPaperBean()
        wallPaperBean.userMakeWallpaper = true
        // The wallpaper id comes from buildVideoFileName, which ties the saved bean to the
        // generated video file.
        wallPaperBean.userMakeWallpaperId = buildVideoFileName()
        DecorateManager.saveWallpaper(this, wallPaperBean)
        DialogHelper.DialogBuilder(this@MakeWeChatActivity)
            .setCancelable(false)
            .setDialogView(
                MakeWallpaperSetUpDialog(
                    this@MakeWeChatActivity,
                    SetUpDialogType.success,
                    null,
                    getAnalyticsPage()
                )
            ).show()
    }

    override var isPlayerAttached: Boolean
        get() = playerAttached
        set(isAdded) {
            playerAttached = isAdded
        }

    override fun startWallpaperSave() {
        // With neither box checked, a toast is shown and nothing is requested or saved.
        if (!findViewById<CheckBox>(R.id.cbWxChoose).isChecked && !findViewById<CheckBox>(R.id.cbQqChoose).isChecked) {
            ToastUtils.showShort(StringDecoderFacade.decodeString(""))
            return
        }

        if (hasOverlayPermission()) {
            super.startWallpaperSave()
        } else {
            // The callback value 1 continues the save; any other value shows a toast and a
            // non-cancelable failure dialog.
            DecorateManager.requestPermission(this, object : Callback3<Int> {
                override fun call(arg: Int) {
                    if (arg == 1) {
                        // The super@ qualifier calls the base implementation directly, so the
                        // checkbox and permission checks in this override do not run again.
                        super@MakeWeChatActivity.startWallpaperSave()
                    } else {
                        ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                        DialogHelper.DialogBuilder(this@MakeWeChatActivity)
                            .setCancelable(false)
                            .setDialogView(
                                MakeWallpaperSetUpDialog(
                                    this@MakeWeChatActivity,
                                    SetUpDialogType.failure,
                                    null
                                )
                            ).show()
                    }
                }
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_make_wechat
    }

}
