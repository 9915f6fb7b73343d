package unnamed

import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/** A recommendation of the set-success dialog was clicked; option is the tab it came from. */
interface RecommendClickListener {
    fun onRecommendClick(bean: BaseBean, option: String)

    fun onItemClick(bean: BaseBean, option: String) = onRecommendClick(bean, option)
}
