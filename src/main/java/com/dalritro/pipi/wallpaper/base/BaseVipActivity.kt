/*
 * Base for VIP pages that all share one EventHelper, held in the companion object. Back presses
 * and closing check the helper's fromPage to decide which EventBus events to post. Closing also
 * refreshes the new-user gift and dismisses any held popup before finishing. loadData is extended
 * to call loadProducts after the base loading, and views found by id are memoised for
 * CachedViewHost.
 */
package com.dalritro.pipi.wallpaper.base

import android.view.View
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import org.greenrobot.eventbus.EventBus
import unnamed.BackPressedEvent
import unnamed.CachedViewHost
import unnamed.CloseEvent
import unnamed.NewUserGiftHelper
import unnamed.StringDecoderFacade

abstract class BaseVipActivity : BaseActivity(), CachedViewHost {
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    override fun onBackPressed() {
        currentHelper.let {
            if (it?.fromPage == PageTag.TRANSPARENT.des) {
                // Posted before the base back handling, while this activity is still open.
                EventBus.getDefault().post(BackPressedEvent(PageTag.TRANSPARENT.des))
            }
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper is static, so destroying any instance clears it for all of them.
        currentHelper = null
    }

    /** Loads the products the page sells (after its views and data are set up). */
    open fun loadProducts() {}

    override fun loadData() {
        super.loadData()
        loadProducts()
    }

    override fun closeActivity(index: Int) {
        NewUserGiftHelper.refreshGift()
        // Each safe call skips the dismiss when there is no reference or its popup is gone.
        WallPaperModuleHelper.getPopupRef()?.get()?.dismiss()
        // A CloseEvent is posted only when the helper exists and its fromPage equals the decoded
        // value.
        if (currentHelper?.fromPage == StringDecoderFacade.decode("")) {
            EventBus.getDefault().post(CloseEvent())
        }

        finish()
    }

    companion object {
        /**
         * Single holder shared by every page; getEventHelper, setEventHelper and eventHelper all
         * read or write this field.
         */
        private var currentHelper: EventHelper? = null

        fun getEventHelper(): EventHelper? {
            return currentHelper
        }

        fun setEventHelper(helper: EventHelper?) {
            currentHelper = helper
        }

        /** The same helper as a property, and the holder under the name the VIP pages use. */
        @get:JvmName("eventHelperValue")
        @set:JvmName("eventHelperValue")
        var eventHelper: EventHelper?
            get() = currentHelper
            set(value) {
                currentHelper = value
            }

        /**
         * Returns the companion object itself.
         */
        val accessor get() = this
    }

    override fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            // Searches the activity's whole window. A missing id is not cached, so it is looked up
            // again next time.
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun clearViewCache() {
        viewCache.clear()
    }
}
