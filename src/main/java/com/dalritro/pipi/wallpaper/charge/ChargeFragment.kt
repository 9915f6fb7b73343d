/*
 * Shows the charging animation inside its host activity. showChargeView adds the float view to the
 * decor view and starts the wallpaper video, onPause and onResume pause and resume playback, and
 * onDetach pauses it again. A FinishChargePageEvent posted on the EventBus finishes the activity.
 * The companion flag chargeActive, shared by all instances, records whether the charge view is
 * showing, and views looked up by id are cached until onDestroyView.
 */
package com.dalritro.pipi.wallpaper.charge

import android.view.View
import android.view.ViewGroup
import com.yao.guang.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.FinishChargePageEvent
import unnamed.StringDecoderFacade

class ChargeFragment : BaseFragment() {
    companion object {
        /**
         * Set true in showChargeView and false in onDetach.
         */
        var chargeActive: Boolean = false
    }

    override fun onDetach() {
        super.onDetach()
        Tag.info(
            StringDecoderFacade.decodeString("")
        )

        ChargeManager.pausePlayback()

        chargeActive = false
        EventBus.getDefault().unregister(this)
    }

    override fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    /**
     * Delivered on the main thread, so finishing the activity runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(playInfo: FinishChargePageEvent) {
        Tag.info(
            StringDecoderFacade.decodeString("")
        )
        requireActivity().finish()
    }

    /**
     * 获取布局ID
     * @return Int
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_charge
    }

    /**
     * The float view goes straight into the decor view, so it sits above the fragment's own
     * layout.
     */
    override fun showChargeView() {
        (requireActivity().window.decorView as ViewGroup).addView(
            ChargeManager.createFloatView(requireContext())
        )
        ChargeManager.playWallpaperVideo(requireContext())
        chargeActive = true
    }

    override fun onPause() {
        super.onPause()
        ChargeManager.pausePlayback()
    }

    override fun onResume() {
        super.onResume()
        ChargeManager.play()
    }

    private val cachedViews = mutableMapOf<Int, View>()

    fun findCachedView(viewId: Int): View? {
        // Returns a cached view first, otherwise searches the fragment's root and caches a
        // non-null hit; before the view exists it returns null.
        return cachedViews[viewId] ?: view?.findViewById<View>(viewId)?.also {
            cachedViews[viewId] = it
        }
    }

    fun clearViewCache() {
        cachedViews.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so they are dropped here.
        clearViewCache()
    }
}
