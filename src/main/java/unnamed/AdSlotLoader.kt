package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.base.ad.AdTag

/**
 * 开屏广告位: the launch splash's slot. It loads its position through an [AdSlot2] of its own and tells its listener
 * under the splash's names: a loaded splash asks for its frame (onAdAttached: the screen shows it there at once),
 * a splash that fails to load or show is onAdFailed, and its end is onAdClosed (closed or skipped). A loaded splash
 * does not wait, so its listener's onAdLoaded is not told.
 */
class AdSlotLoader private constructor(adTag: AdTag, private val listener: AdEventListener?) {

    private val slot = AdSlot2.AdSlotBuilder(adTag).setListener(object : AdEventListener() {
        override fun onAdLoaded(slot: AdSlot2) {
            listener?.onAdAttached(this@AdSlotLoader)
        }

        override fun onAdFailed(slot: AdSlot2) {
            listener?.onAdFailed(this@AdSlotLoader)
        }

        override fun onAdShowFailed(slot: AdSlot2) {
            listener?.onAdFailed(this@AdSlotLoader)
        }

        override fun onAdClosed(slot: AdSlot2) {
            listener?.onAdClosed(this@AdSlotLoader)
        }
    }).build()

    fun loadAd(activity: Activity) = slot.loadAd(activity)

    /** Shows the loaded splash, in [ad]'s frame. */
    fun showAd(activity: Activity, ad: AdSlotState? = null) = slot.showAd(activity, ad)

    class AdSlotBuilder(private val adTag: AdTag) {
        private var listener: AdEventListener? = null

        fun setListener(listener: AdEventListener) = apply { this.listener = listener }

        fun build() = AdSlotLoader(adTag, listener)
    }
}
