/*
 * Reports each RecyclerView item once, when its view is fully visible. On every scroll, or 16 ms
 * after scheduleRefresh, it walks the positions the LinearLayoutManager reports as visible.
 * Positions at or beyond the threshold, or whose view is partly hidden, are skipped. For the rest,
 * the subclass supplies an item through getExposureInfo, and items not yet in exposedItems are
 * passed to onItemExposed. The set persists across scrolls until resetExposure; other layout
 * managers make the check do nothing.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class ItemExposureOnScrollListener<T> : RecyclerView.OnScrollListener() {


    /**
     * Duplicates are detected through the equals/hashCode of T, so equal items at two positions
     * trigger only one exposure.
     */
    private val exposedItems = HashSet<T>()



    /**
     * This covers content that appears without a scroll, which onScrolled never sees; the 16 ms
     * delay defers the measurement.
     */
    fun scheduleRefresh(recyclerView: RecyclerView) {
        recyclerView.postDelayed(
            {
                refreshItemExposure(recyclerView)
            },
            16
        )


    }

    /**获取曝光信息。*/
    abstract fun getExposureInfo(position: Int): Pair<Boolean, T?>

    /**item 曝光，position 可能在滑动过程中变化，建议直接使用传入的 item 对象。*/
    abstract fun onItemExposed(position: Int, item: T)

    /**曝光位置阈值，超过该位置的 item 不会触发曝光回调。*/
    abstract fun getExposureThreshold(): Int


    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        refreshItemExposure(recyclerView)
    }

    private fun refreshItemExposure(recyclerView: RecyclerView) {
        val linearLayoutManager =
            recyclerView.layoutManager
                    as? LinearLayoutManager ?: return
        val firstPosition =
            linearLayoutManager.findFirstVisibleItemPosition()
        val lastPosition =
            linearLayoutManager.findLastVisibleItemPosition()

        (firstPosition..lastPosition).asSequence()
            .filter { position ->
                position < getExposureThreshold()
            }.filter {
                    position ->
                isExposedAt(position, recyclerView, linearLayoutManager)
            }.forEach { position ->
                val (shouldExposure, item) = getExposureInfo(position)
                // This callback runs for every fully visible position below the threshold, before
                // the shouldExposure check.
                onItemPositionChecked(position)
                if (shouldExposure) {
                    item?.let {
                        if (!exposedItems.contains(item)) {
                            onItemExposed(position, item)
                            exposedItems.add(item)
                        }
                    }
                }
            }
    }



    fun resetExposure() {
        exposedItems.clear()
    }

    /**Position 已检查过，无论是否需要曝光。*/
    open fun onItemPositionChecked(position: Int) {

    }

    private fun isExposedAt(
        position: Int,
        recyclerView: RecyclerView,
        linearLayoutManager: LinearLayoutManager
    ): Boolean {
        val itemView = linearLayoutManager.findViewByPosition(position)
            ?: return false
        val rect = Rect()
        // Only the vertical extent is compared: a 200 px item with 150 px on screen is not
        // exposed.
        return if (itemView.getGlobalVisibleRect(rect)) {
            (rect.bottom - rect.top) >= itemView.height
        } else false
    }

}
