/*
 * Requests a forced ad for the given tag and shows it in a popup only once it has loaded. One
 * AdContainerDialog is created before the request, and the listener closes over it: on load the
 * slot is bound to it and the popup is shown, and on failure or close it is dismissed. The
 * listener must be attached before build, because loadAd starts the callbacks.
 */
package unnamed

import android.app.Activity
import com.lxj.xpopup.enums.PopupAnimation
import com.dalritro.pipi.wallpaper.base.ad.AdContainerDialog
import com.dalritro.pipi.wallpaper.base.ad.AdTag

object AdDialogLoader {

    fun loadAndShowAd(activity: Activity, adTag: AdTag) {
        val container = AdContainerDialog(activity)
        
        val request = AdSlot2.AdSlotBuilder(adTag)
            .setForced()
            .setListener(object : AdEventListener() {
                override fun onAdFailed(slot: AdSlot2) {
                    super.onAdFailed(slot)
                    container.dismiss() // 加载失败占位清除
                }

                override fun onAdClosed(slot: AdSlot2) {
                    super.onAdClosed(slot)
                    container.dismiss() // 广告关闭，清理弹窗
                }

                override fun onAdLoaded(slot: AdSlot2) {
                    super.onAdLoaded(slot)
                    // 加载成功，将广告内容绑定到容器并显示
                    container.assignAdLoader(slot)
                    showDialog(activity, container)
                }
            })
            .build()

        // Nothing is shown until onAdLoaded runs, so a failed load never opens the popup.
        request.loadAd(activity)
    }

    /**
     * Back-press cancel and outside-touch dismissal are turned off, which leaves dismissal to the
     * listener callbacks above.
     */
    private fun showDialog(context: Activity, content: AdContainerDialog) {
        DialogHelper.DialogBuilder(context)
            .setCancelable(false)
            .setDismissOnTouchOutside(false)
            .setPopupAnimation(PopupAnimation.NoAnimation)
            .setContent(content)
            .show()
    }
}
