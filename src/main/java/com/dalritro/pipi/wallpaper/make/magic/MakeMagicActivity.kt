/*
 * Builds a magic wallpaper from one picture the user picked, on top of MakeBaseActivity, by
 * supplying the type, tags and a 10 MB size limit. bindViews shows the picked file. applyWallpaper
 * gives that file to MagicMaterialManager as the only element. If the magic wallpaper is ready, it
 * uses up a chance and shows the success dialog right away; otherwise it starts the magic service.
 * In that case the success dialog waits for the chooser to return request code 300 with RESULT_OK.
 */
package com.dalritro.pipi.wallpaper.make.magic

import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import unnamed.DialogHelper
import unnamed.MagicMaterialManager
import unnamed.MagicWallpaperLauncher
import unnamed.StringDecoderFacade

/**
 * Makes a magic wallpaper from the user's own picture: the picture becomes the element that bursts out where
 * the home screen is touched (MagicWallpaperService); set straight away when the magic wallpaper already runs,
 * else through the system's live wallpaper chooser.
 */
class MakeMagicActivity : MakeBaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_make_magic

    /**
     * MakeBaseActivity reads this as the wallpaper type code for this screen.
     */
    override fun getWallpaperType(): Int = 0
    override fun getSourceTag(): String = StringDecoderFacade.decode("")
    override fun getAnalyticsPage(): String = StringDecoderFacade.decode("")
    override fun getActionTag(): String = StringDecoderFacade.decode("")
    override fun getEventAction(): String = StringDecoderFacade.decode("")
    override fun getFileNamePrefix(): String = StringDecoderFacade.decode("")

    // 10 MB
    override fun getMaxFileSize(): Long = 10485760L

    override fun bindViews() {
        super.bindViews()
        // Without a picked path, both preview and apply do nothing.
        val path = wallpaperParameters?.path ?: return
        // A file that cannot be decoded returns null and leaves the layout's image unchanged.
        BitmapFactory.decodeFile(path)?.let { findViewById<ImageView>(R.id.ivDetail).setImageBitmap(it) }
    }

    override fun applyWallpaper() {
        val path = wallpaperParameters?.path ?: return
        // The element list handed over holds just this one picture.
        MagicMaterialManager.setElements(listOf(path))
        if (MagicMaterialManager.isMagicReady(this)) {
            // A chance is only used on this direct path; the chooser path shows the dialog without
            // using one here.
            MagicMaterialManager.consumeMagicChance()
            showSetUp()
        } else {
            // The success dialog for this path comes from onActivityResult.
            MagicWallpaperLauncher.startMagicService(this)
        }
    }

    private fun showSetUp() {
        // Touching outside does not close the dialog, so it can only be closed from inside.
        DialogHelper.DialogBuilder(this)
            .setDismissOnTouchOutside(false)
            .asCustom(MakeWallpaperSetUpDialog(this, SetUpDialogType.success, null, getAnalyticsPage()))
            .show()
    }

    @Deprecated("the live wallpaper chooser answers here")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled chooser, or any other request code, shows nothing.
        if (requestCode == 300 && resultCode == RESULT_OK) showSetUp()
    }
}
