/*
 * Callers get either the loaded recommendation bean or a request to show the empty state for a
 * content type.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean

/**
 * 每日推荐列表的视图回调
 */
interface DayListView {
    fun onRecommendLoaded(bean: DayRecommendListBean)

    /** 没有数据或加载失败 */
    fun showEmptyState(contentType: Int)
}
