/*
 * Applies a WallPaperBean through DecorateManager, gated on overlay drawing and accessibility both
 * being available. setDecorate applies at once when isDecorateEnabled passes, otherwise it shows
 * PermissionForDecorateViewDialog with applyWallpaper as its callback. Applying turns on lock and
 * home screens at opacity 100, saves the bean, then shows a success dialog that outside touches
 * cannot dismiss.
 */
package com.dalritro.pipi.wallpaper.assorted.decorate

import android.app.Activity
import android.content.Context
import android.os.Build
import com.blankj.utilcode.util.PermissionUtils
import com.dalritro.pipi.wallpaper.assorted.AssortedSettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DecorateManager
import unnamed.DialogHelper
import unnamed.StringDecoderFacade

class AssortedDecorate constructor(val activity: Activity) {

    companion object {//权限检查

        private fun isOverlayGranted(): Boolean {
            // Below API 23 the overlay check counts as granted without asking PermissionUtils.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()
        }

        fun isDecorateEnabled(context: Context) = isOverlayGranted() && DecorateManager.isAccessibilityEnabled(context)

    }

    private fun applyWallpaper(bean: WallPaperBean) {
        DecorateManager.setLockScreenEnabled(true)
        DecorateManager.setHomeScreenEnabled(true)
        DecorateManager.setOpacity(100)
		DecorateManager.saveWallpaper(activity, bean)
        showSuccessDialog()
    }

    private fun showSuccessDialog() {
        DialogHelper.PopupBuilder(activity).setDismissOnTouchOutside(false).asCustom(
            AssortedSettingSuccessfulDialog(activity,  StringDecoderFacade.decodeString(""))
        ).show()
    }

    fun setDecorate(bean: WallPaperBean?) {
        // A null bean is ignored with no dialog or message.
        if (bean == null) {
            return
        }

        if (isDecorateEnabled(activity.applicationContext)) applyWallpaper(bean) else DialogHelper.PopupBuilder(
            activity
        ).asCustom(PermissionForDecorateViewDialog(activity) { applyWallpaper(bean) })
            .show()

    }

}
