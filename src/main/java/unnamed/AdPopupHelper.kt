package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum
import com.dalritro.pipi.wallpaper.base.ad.AdType

/**
 * The home page's pop-up ad: loads an insert ad slot, shows it as soon as it is loaded and tells the caller
 * each state it goes through (loaded, load failed, showed, show failed, closed, finished).
 */
object AdPopupHelper {
    fun showAdPopup(activity: Activity, callback: AdStateCallback?) {
        AdSlot2.AdSlotBuilder(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), AdType.INSERT)
            .setAutoShow()
            .setListener(object : AdEventListener() {
                override fun onAdLoaded(slot: AdSlot2) { callback?.onStateChanged(AdStateEnum.LOADED) }
                override fun onAdFailed(slot: AdSlot2) { callback?.onStateChanged(AdStateEnum.LOAD_FAILED) }
                override fun onAdShowed(slot: AdSlot2) { callback?.onStateChanged(AdStateEnum.SHOWED) }
                override fun onAdShowFailed(slot: AdSlot2) { callback?.onStateChanged(AdStateEnum.SHOW_FAILED) }
                override fun onAdClosed(slot: AdSlot2) { callback?.onStateChanged(AdStateEnum.CLOSE) }
                override fun onAdFinished(slot: AdSlot2) { callback?.onStateChanged(AdStateEnum.FINISH) }
            })
            .build()
            .loadAd(activity)
    }
}
