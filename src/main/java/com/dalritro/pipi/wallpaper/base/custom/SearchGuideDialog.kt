/*
 * Bottom popup that invites the user to search. It inflates dialog_search_guide and wires a close
 * button and a go-search button, and each button records a tracking event. It records another
 * event when shown. Views are looked up through a per-instance cache that releaseViews empties.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.search.SearchActivity

import unnamed.EventTracker
import unnamed.StringDecoderFacade

/**
 * 搜索引导弹窗
 */
class SearchGuideDialog(var mContext: Context) : BaseBottomPopupView(mContext) {

    private val cachedViews = mutableMapOf<Int, View>()

    override fun getImplLayoutId(): Int = R.layout.dialog_search_guide

    /**
     * Returns the cached view if there is one, else looks it up and stores it; a null lookup is
     * not cached, so a missing id is searched again on every call.
     */
    override fun findCachedView(viewId: Int): View? {
        return cachedViews[viewId] ?: findViewById<View>(viewId)?.let { view ->
            cachedViews[viewId] = view
            view
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        (findCachedView(R.id.imgClose) as ImageView).setOnClickListener {
            EventTracker.trackEvent(
                StringDecoderFacade.decode(""), EventTracker.buildEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )
            dismiss()
        }
        (findCachedView(R.id.tvGoSearch) as TextView).setOnClickListener {
            EventTracker.trackEvent(
                StringDecoderFacade.decode(""), EventTracker.buildEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )
            mContext.startActivity(Intent(mContext, SearchActivity::class.java))
            dismiss()
        }
    }

    override fun reportShow() {
        super.reportShow()
        // Runs after the base show handling; unlike the click events, this event passes only two
        // positional values plus a named content value.
        EventTracker.trackEvent(
            StringDecoderFacade.decode(""), EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                content = StringDecoderFacade.decode("")
            )
        )
    }

    override fun releaseViews() {
        cachedViews.clear()
    }
}
