/*
 * Shows a bottom popup that lets the user apply a saved QR-code wallpaper image to the lock
 * screen, the desktop, or both. Each option click is tracked, then setWallpaper runs the helper
 * off the main thread and dismisses the dialog when it finishes. onDismiss reads the shared
 * wallpaperSet and wallpaperType fields, so they must be written before dismiss() is called. It
 * either posts a WallpaperSetEvent or reports that no wallpaper was set and shows a toast.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.detail.SetupStaticWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.WallpaperSetEvent
import unnamed.runInScope

/**
 * savedFilePath is the local image file handed to WallPaperModuleHelper; qrCodeWpBean supplies
 * only the id attached to tracked events.
 */
class QRCodeSetupWallpaperDialog(
    val mContext: Context,
    val qrCodeWpBean: QRCodeWpBean,
    private val savedFilePath: String
) : BaseBottomPopupView(mContext) {

    /**
     * Stays false until the helper returns true, so closing with the close button and a failed set
     * both take the same branch in onDismiss.
     */
    private var wallpaperSet = false
    /**
     * Only replaced after a set attempt completes, so a plain close leaves it at DESKTOP.
     */
    private var wallpaperType: SetupStaticWallpaperDialog.StaticWallpaperType = SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP

    companion object {
        fun show(context: Context, qrCodeWpBean: QRCodeWpBean, savedFilePath: String) {
            // Builds a new dialog instance on every call.
            DialogHelper.PopupBuilder(context)
                .setDestroyOnDismiss(false)
                .asCustom(
                    QRCodeSetupWallpaperDialog(
                        context,
                        qrCodeWpBean,
                        savedFilePath
                    )
                )
                .show()
        }
    }

    override fun onCreate() {
        reportEvent("", StringDecoderFacade.decodeString(""))
        ivClose.setOnClickListener { dismiss() }

        lockImage.setOnClickListener {
            reportEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            // Lock and all-screen targets need API 24; below that a toast is shown and no set is
            // attempted.
            if (Build.VERSION.SDK_INT < 24) {
                ToastUtils.showShort(StringDecoderFacade.decodeString(""))
            } else {
                setWallpaper(SetupStaticWallpaperDialog.StaticWallpaperType.LOCK)
            }
        }
        // No version check here: setWallpaper's own N (API 24) guard decides whether anything
        // runs.
        desktopImage.setOnClickListener {
            reportEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            setWallpaper(SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP)
        }
        allImage.setOnClickListener {
            reportEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            if (Build.VERSION.SDK_INT < 24) {
                ToastUtils.showShort(StringDecoderFacade.decodeString(""))
            } else {
                setWallpaper(SetupStaticWallpaperDialog.StaticWallpaperType.ALL)
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        if (wallpaperSet) {
            // For example, a LOCK set on Xiaomi posts nothing, while a DESKTOP set on Xiaomi, or
            // any type on other ROMs, posts the event.
            if (wallpaperType == SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP || !RomUtils.isXiaomi()) {
                EventBus.getDefault().post(WallpaperSetEvent())
            }
        } else {
            // Covers both a cancelled dialog and a failed set.
            EventTracker.report(
                StringDecoderFacade.decodeString(""),
                EventTracker.createEvent(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    "",
                    StringDecoderFacade.decodeString(""),
                    contentId = qrCodeWpBean.id.toString()
                )
            )
            ToastUtils.showShort(StringDecoderFacade.decodeString(""))
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_qr_code_setup_wallpaper

    /**
     * Lazy lookups run after the layout is inflated; the first access happens in onCreate.
     */
    private val ivClose by lazy { findViewById<ImageView>(R.id.close) }
    private val lockImage by lazy { findViewById<ImageView>(R.id.lock) }
    private val desktopImage by lazy { findViewById<ImageView>(R.id.desktop) }
    private val allImage by lazy { findViewById<ImageView>(R.id.allSetup) }
    private val rlProgress by lazy { findViewById<RelativeLayout>(R.id.progress) }

    /**
     * Posting to the view's queue applies the visibility change on the UI thread, even when called
     * from the coroutine.
     */
    private fun postHideProgress() {
        post {
            rlProgress.visibility = View.GONE
        }
    }

    /**
     * Every tracked event carries the bean id as contentId.
     */
    private fun reportEvent(event: String, value: String) {
        EventTracker.report(
            StringDecoderFacade.decodeString(""), EventTracker.createEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                event,
                value,
                contentId = qrCodeWpBean.id.toString()
            )
        )
    }

    private fun setWallpaper(type: SetupStaticWallpaperDialog.StaticWallpaperType) {
        // Shown before the work starts and hidden by postHideProgress once the result is known.
        rlProgress.visibility = View.VISIBLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            lifecycleScope.launch(Dispatchers.IO) {
                // The result is stored before the runInScope block, so the onDismiss triggered
                // there sees it.
                wallpaperSet = WallPaperModuleHelper.setWallpaperByType(context, savedFilePath, type)
                runInScope {
                    postHideProgress()
                    // Assigned before dismiss() because onDismiss reads it to choose whether to
                    // post.
                    wallpaperType = type
                    dismiss()
                }
            }
        }
    }

    /**
     * Callback shape carrying whether a wallpaper was set and for which target.
     */
    interface OnResultListener {
        fun onResult(isSet: Boolean, type: SetupStaticWallpaperDialog.StaticWallpaperType)
    }
}
