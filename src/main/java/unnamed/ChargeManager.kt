/*
 * Downloads the given wallpaper and, if the activity is still open when it arrives, sets it as the
 * charge animation and reports the set as a success in the charge-animation scene, tagged with the
 * activity's page tag.
 */
package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.charge.ChargeManager as ChargeAnimation

/** The charge step of the assorted wallpaper: the wallpaper also becomes the charge animation. */
class ChargeManager(private val activity: Activity) {

    fun applyCharge(bean: WallPaperBean?) {
        // A null wallpaper starts no download and sets nothing.
        bean ?: return
        DownloadHelper.download(activity, bean, object : DownloadCallback<WallPaperBean> {
            override fun onProgress(progress: Int, max: Int) {}

            override fun onSuccess(t: WallPaperBean) {
                // When the download result comes after the activity began finishing, nothing is
                // set or reported.
                if (activity.isFinishing) return
                ChargeAnimation.setWallPaper(activity, t)
                WallPaperModuleHelper.handleSetSuccess(activity, SetSuccessScene.CHARGE_ANIM, t, PageTagHelper.getPageTag(activity))
            }

            // A failed download is dropped with no message, as is each progress step above.
            override fun onError() {}
        })
    }
}
