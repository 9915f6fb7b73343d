package unnamed

import com.dalritro.pipi.wallpaper.home.bean.PopularRecommendBean

interface RecommendCallback : BaseCallback {
    fun onRecommendLoaded(bean: PopularRecommendBean)
}
