/*
 * Wraps one ad position: the nested builder collects its id, description, type, container,
 * listener and flags, and build copies them into a new instance. loadAd first checks whether ads
 * may load, then hides the container and creates an AdLoadManager. That manager's callback object
 * updates state, shows or hides the container, records shows and closes through AdLimiter, and
 * forwards each event to the listener. Loading starts only when the manager reports a non-empty
 * resolved position id. showAd and show act through that manager, so they do nothing before loadAd
 * has run.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import android.view.View

import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag

/**
 * 广告位模型.
 */
class AdSlot2 private constructor(private var adId: String, private var description: String, private var adType: AdType) {

    /**
     * 广告日志使用的 TAG.
     */
    private val tag: String = StringDecoder.decode("")

    // 广告的请求、展示及交互等相关事件的监听者.
    private var listener: AdEventListener? = null

    // 广告载体.
    private var adContainer: AdSlotState? = null

    // 广告实例.
    private var adInstance: AdLoadManager? = null

    // 广告加载成功后是否立即展示.
    private var autoShow = false

    // 是否强制加载广告.
    private var forced = false

    // 广告状态.
    var state = AdStateEnum.INITIAL
        private set

    // 附加数据.
    var extraData: Any? = null
        private set

    /**
     * Returns false when AdManager disallows ads or the user is a type-one VIP, whatever forced
     * says; only after those checks does forced skip the rest. For example, a forced INSERT slot
     * loads while AdLimiter reports a limit, but an unforced one does not.
     */
    private fun canLoadAd(): Boolean {
        if (!AdManager.canShowAd()) return false
        if (MainConfigHelper.isVipTypeOne()) return false

        // forced 为 true 的情况，加载广告须要无视限流规则.
        if (forced) return true

        // Only FULL and INSERT slots are held back by the rate limit or by another ad already
        // displaying; every other type falls through to true.
        when (adType) {
            AdType.FULL,
            AdType.INSERT -> {
                if (AdLimiter.isLimited()) {
                    Tag.logAndToast("$description${StringDecoder.decode("")}$adId${StringDecoder.decode("")}", tag)
                    return false
                } else if (AdDisplayManager.isDisplaying()) {
                    Tag.logAndToast("$description${StringDecoder.decode("")}$adId${StringDecoder.decode("")}", tag)
                    return false
                }
            }
            else -> { }
        }

        return true
    }

    /**
     * 为 [activity] 加载广告资源.
     */
    fun loadAd(activity: Activity) {
        // 广告开关关闭的情况、会员的情况，不应加载广告.
        if (!canLoadAd()) {
            // A refused load is reported as a load failure, but state is left as it was.
            listener?.onAdFailed(this)
            return
        }

        // 每次请求前先隐藏广告容器.
        adContainer?.container?.visibility = View.GONE

        // Each call replaces the previous manager, so later showAd calls act on the newest load.
        adInstance = AdLoadManager(
            activity,
            AdRequest3(adId),
            adContainer,
            object : NoOpAdListener() {
                override fun onAdLoaded() {
                    state = AdStateEnum.LOADED
                    Tag.logAndToast("$description${StringDecoder.decode("")}$adId${StringDecoder.decode("")}", tag)
                    adContainer?.container?.visibility = View.VISIBLE
                    listener?.onAdLoaded(this@AdSlot2)
                    // With auto-show set, showing follows right after the listener's onAdLoaded,
                    // inside the same callback.
                    if (autoShow) {
                        showAd(activity)
                    }
                }

                override fun onAdFailed(msg: String) {
                    state = AdStateEnum.LOAD_FAILED
                    Tag.logAndToast("$description${StringDecoder.decode("")}$adId${StringDecoder.decode("")}", tag)
                    listener?.onAdFailed(this@AdSlot2)
                }

                // This callback is treated as a show failure, not a load failure: the container is
                // hidden again and the listener gets onAdShowFailed.
                override fun onAdFailed2(info: ResultInfo?) {
                    state = AdStateEnum.SHOW_FAILED
                    Tag.logAndToast("$description${StringDecoder.decode("")}$adId${StringDecoder.decode("")}", tag)
                    adContainer?.container?.visibility = View.GONE
                    listener?.onAdShowFailed(this@AdSlot2)
                }

                override fun onVideoPlayEnd() {
                    state = AdStateEnum.SHOWED
                    Tag.logAndToast("$description${StringDecoder.decode("")}$adId${StringDecoder.decode("")}", tag)
                    // Shows are recorded only for FULL, INSERT and MOTIVATIONAL slots, and before
                    // the listener hears onAdShowed.
                    when (adType) {
                        AdType.FULL,
                        AdType.INSERT,
                        AdType.MOTIVATIONAL -> AdLimiter.recordShow(adId, this@AdSlot2)
                        else -> { }
                    }
                    listener?.onAdShowed(this@AdSlot2)
                }

                override fun onVideoPause() {
                    state = AdStateEnum.SHOW_FAILED
                    Tag.logAndToast("$description${StringDecoder.decode("")}$adId${StringDecoder.decode("")}", tag)
                    adContainer?.container?.visibility = View.GONE
                    listener?.onAdShowFailed(this@AdSlot2)
                }

                override fun onAdClosed() {
                    state = AdStateEnum.CLOSE
                    Tag.logAndToast("$description${StringDecoder.decode("")}$adId${StringDecoder.decode("")}", tag)
                    // Every close is recorded whatever the type, and the container is hidden
                    // again.
                    AdLimiter.recordClose(adId)
                    adContainer?.container?.visibility = View.GONE
                    listener?.onAdClosed(this@AdSlot2)
                }

                override fun onAdComplete() {
                    state = AdStateEnum.FINISH
                    Tag.logAndToast("$description${StringDecoder.decode("")}$adId${StringDecoder.decode("")}", tag)
                    // Completion records a close only for FULL slots; other types record nothing
                    // here.
                    if (adType == AdType.FULL) AdLimiter.recordClose(adId)
                    listener?.onAdFinished(this@AdSlot2)
                }
            }
        )

        // A null or empty resolved position id means load is not called.
        if (!TextUtils.isEmpty(adInstance?.resolvedPositionId)) adInstance?.load()
    }

    /**
     * 清理广告渲染后的 [View].
     */
    fun removeAdViews() {
        adContainer?.container?.removeAllViews()
    }

    /**
     * 展示广告.
     */
    fun showAd(activity: Activity, ad: AdSlotState? = null) {
        // Passes ad through to the manager; nothing happens when loadAd has not yet created one.
        adInstance?.showAd(activity, ad)
    }

    /**
     * 展示已加载的广告 (the list adapters call it once their slot's ad has loaded).
     */
    fun show(activity: Activity) = showAd(activity)

    /**
     * Both functions build the same builder from an AdTag as the AdTag constructor does.
     */
    companion object {
        // The builder under the names the screens call it by (also through [AdWorker] and [AdSlot]).
        fun AdSlotBuilder(adTag: AdTag) = AdSlotBuilder(adTag.adCode, adTag.adDes, adTag.adType)

        fun Builder(adTag: AdTag) = AdSlotBuilder(adTag.adCode, adTag.adDes, adTag.adType)
    }

    /**
     * 构建 [AdSlot2].
     */
    class AdSlotBuilder(private var adId: String, private var description: String, private var adType: AdType) {
        private var listener: AdEventListener? = null
        private var container: AdSlotState? = null
        private var autoShow = false
        private var forced = false
        private var extra: Any? = null

        constructor(adTag: AdTag) : this(adTag.adCode, adTag.adDes, adTag.adType)

        fun setContainer(container: AdSlotState) = apply {
            this.container = container
        }

        fun setAutoShow() = apply {
            autoShow = true
        }

        fun setForced() = apply {
            forced = true
        }

        fun setListener(listener: AdEventListener) = apply {
            this.listener = listener
        }

        /** The ad position's own settings apply (no container or style of the screen's). */
        fun useDefaultConfig() = apply {
            // Clears any container set earlier, so the built slot has none and the visibility
            // changes in loadAd are skipped.
            container = null
        }

        fun setStyle(style: AdStyle) = apply { }

        fun setExtra(extra: Any?) = apply {
            this.extra = extra
        }

        /**
         * The builder keeps its values, so each build call yields a separate slot with the same
         * settings.
         */
        fun build() = AdSlot2(adId, description, adType).also {
            it.extraData = extra
            it.adContainer = container
            it.listener = listener
            it.autoShow = autoShow
            it.forced = forced
        }
    }
}
