/*
 * The view side of one home category tab: it receives wallpaper pages, the header's daily
 * recommendation, or a load error code.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 首页某个分类标签页（壁纸列表）的视图回调
 */
interface HomeTabView {
    /** 一页壁纸 */
    fun performHomeTabListData(dataList: ArrayList<WallPaperBean>)

    /** 列表头部的每日推荐文案 */
    fun setRecommendInfo(info: HomeDayRecommendInfo)

    /**
     * Gets an integer code when loading the tab's data fails.
     */
    fun onLoadError(code: Int)
}
