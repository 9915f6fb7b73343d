/*
 * Reports each fully visible list item once. bind hooks an idle-scroll listener onto the source's
 * RecyclerView, and that listener calls reportExposure. Each new non-empty id the source returns
 * is stored in exposedIds and then passed to the callback. clearExposedIds empties that memory so
 * that items can be reported again.
 */
package com.dalritro.pipi.wallpaper.base

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import unnamed.ExposureSource
import unnamed.StringDecoderFacade

/**
 * 帮助列表在停止滑动的时候上报当前完整可见的条目
 * 每个条目只上报一次
 * 这个可以复用在其他的列表上
 */
class ListDataEventHelper {
    var dataSource: ExposureSource? = null
    var exposedIds = ArrayList<String>()
    var callback: (eventBean: EventBean) -> Unit = {}
    /*
     * 滑动状态监听
     */
    var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Only the settle to idle triggers a report, so items that are only scrolled past are
            // not counted.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportExposure()
            }
        }
    }

    fun bind(source:ExposureSource,
                        callback: (eventBean: EventBean) -> Unit) {
        this.dataSource = source
        this.callback = callback
        this.dataSource?.recyclerView?.addOnScrollListener(scrollListener)
    }

    fun unbind() {
        dataSource?.recyclerView?.removeOnScrollListener(scrollListener)
    }

    /**
     * 上报曝光
     */
    fun reportExposure() {
        try {
            val layoutManager = dataSource?.recyclerView?.layoutManager
            // Any layout manager that is not a LinearLayoutManager, or a subclass of it, reports
            // nothing.
            if (layoutManager is LinearLayoutManager) {
                val firstItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                for (position in firstItemPosition..lastItemPosition) {
                    val id = dataSource?.getExposureId(position) ?: ""
                    // An id is skipped when it is empty or already listed. Otherwise it is
                    // recorded before the callback runs. For example, positions 3..5 with ids a,
                    // a, b give two callbacks.
                    if (!exposedIds.contains(id) && !TextUtils.isEmpty(id)) exposedIds.add(id).run { callback(EventBean(id)) }
                }
            }
        } catch (e: Exception) {
            // An exception from the source or the callback ends this pass, but the ids recorded
            // before it stay recorded.
            e.printStackTrace()
        }
    }

    fun clearExposedIds() {exposedIds.clear()}

    @Keep
    data class EventBean(var beanId: String) {
        override fun toString(): String {return StringDecoderFacade.decodeString("") + beanId + ")" }
    }
}
