/*
 * Shows a full-screen overlay window with controls for the pets: close, open the main screen,
 * close the pet, a sound checkbox and an opacity drag bar. The constructor inflates the layout and
 * wires every listener once. show adds the view to the WindowManager and then syncState loads the
 * sound preference and the stored opacity. While open, the drag bar only updates currentProgress.
 * dismiss logs an event if that value differs from savedProgress, writes it to DecorateManager and
 * removes the view.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.DecorateManager
import unnamed.EventTracker
import unnamed.ForegroundAdTracker
import unnamed.PetManager
import unnamed.StringDecoder

class PetDialog(var context: Context) {
    private val rootView: ViewGroup
    /**
     * Looked up on first use, cast to WindowManager and shared by show and dismiss.
     */
    private val windowManager: WindowManager by lazy {
        context.getSystemService(StringDecoder.decode("")) as WindowManager
    }
    /**
     * Built once on the first show and reused for every later addView.
     */
    private val layoutParams: WindowManager.LayoutParams by lazy {
        initParams()
    }

    /**
     * Opacity read from DecorateManager when the dialog is shown; dismiss compares it with
     * currentProgress to decide whether to log a change.
     */
    private var savedProgress = 50
    /**
     * Last value reported by the drag bar; dismiss writes it to DecorateManager whether or not it
     * changed.
     */
    private var currentProgress = 50

    init {
        // Inflated with no parent because it is added as its own window through WindowManager, not
        // into a view hierarchy.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_pet_dialog, null) as ViewGroup

        init()
    }

    private fun init() {
        /*关闭弹窗*/
        rootView.findViewById<ImageView>(R.id.imgPetDialogClose).setOnClickListener {
            EventTracker.track(StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode("")
                )
            )
            dismiss()

            // Pets are resumed after this close, unlike the close-pet button below.
            PetManager.resumePets()
        }
        /*选择壁纸*/
        rootView.findViewById<ImageView>(R.id.imgPetDialogWallpaper).setOnClickListener {
            EventTracker.track(StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode("")
                )
            )
            dismiss()
            PetManager.resumePets()
            val intent = Intent(context, MainActivity::class.java)
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        /*关闭宠物*/
        rootView.findViewById<ImageView>(R.id.imgPetDialogClosePet).setOnClickListener {
            EventTracker.track(StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode("")
                )
            )
            // Only dismisses; pets are not resumed here.
            dismiss()
        }
        /*音效*/
        rootView.findViewById<CheckBox>(R.id.cbWallpaperVoice)
            .setOnCheckedChangeListener { _, isChecked ->
                EventTracker.track(StringDecoder.decode(""),
                    EventTracker.buildParams(
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode("")
                    )
                )
                // The box is inverted against the preference: checked turns it off, unchecked
                // turns it on, and syncState sets the box from the negated preference to match.
                // The service is restarted only while backgroundTimeoutPending is set, with a
                // different start method for each branch.
                if (isChecked) {
                    WallPaperModuleHelper.setPrefEnabled(false)
                    if (ForegroundAdTracker.backgroundTimeoutPending) {
                        WallPaperModuleHelper.startWallpaperServiceCopy(context)
                    }
                } else {
                    WallPaperModuleHelper.setPrefEnabled(true)

                    if (ForegroundAdTracker.backgroundTimeoutPending) {
                        WallPaperModuleHelper.startWallpaperService(context)
                    }
                }
            }
        /*透明度*/
        rootView.findViewById<DragProgressBar>(R.id.dragProgress)
            .setProgressCallBack(object : DragProgressBar.ProgressListener {
                override fun onProgressChanged(progress: Int) {
                    // Only stored here; the opacity is applied when dismiss runs.
                    currentProgress = progress
                }
            })
    }

    private fun initParams(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        // From Android 8.0 apps must use TYPE_APPLICATION_OVERLAY for such windows; older versions
        // use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //安卓8.0及以上使用TYPE_APPLICATION_OVERLAY
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE
        }
        // Not focusable and not touch-modal, so key input and touches outside the view reach other
        // windows; the window also keeps the screen on and shows over the lock screen.
        params.flags =
            (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE //不能抢占聚焦点
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    or WindowManager.LayoutParams.FLAG_FULLSCREEN
                    or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                    or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        params.format = PixelFormat.RGBA_8888

        params.alpha = 1.0f

        // Sized to the screen when first built; with top-start gravity and zero offsets it covers
        // the whole display.
        params.width = ScreenUtils.getScreenWidth()
        params.height = ScreenUtils.getScreenHeight()

        params.gravity = Gravity.START or Gravity.TOP
        params.x = 0
        params.y = 0

        return params
    }

    fun show(bean: PetBean): PetDialog {
        EventTracker.track(StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""), StringDecoder.decode(""),
                actionName = StringDecoder.decode(""),
                contentName = bean.wallpaperName ?: ""
            )
        )
        // If adding the view fails, syncState is skipped, nothing is shown and the dialog is still
        // returned.
        try {
            windowManager.addView(rootView, layoutParams)
            syncState()
        } catch (e: Exception) {

        }

        return this
    }

    private fun syncState() {
        // Setting isChecked fires the checked listener when the state changes, so syncing can run
        // its tracking and setPrefEnabled with the stored value.
        rootView.findViewById<CheckBox>(R.id.cbWallpaperVoice)
            .isChecked = !WallPaperModuleHelper.isPrefEnabled()

        savedProgress = DecorateManager.opacity

        // The bar takes a fraction: a stored opacity of 70 becomes 0.7f.
        rootView.findViewById<DragProgressBar>(R.id.dragProgress)
            .progress = savedProgress.toFloat() / 100
    }

    fun dismiss() {
        // Opened at 70 and dragged to 40, this logs an event and then sets the opacity to 40.
        if (savedProgress != currentProgress) {
            EventTracker.track(StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode("")
                )
            )
        }

        DecorateManager.setOpacity(currentProgress)

        windowManager.removeView(rootView)
    }
}
