/*
 * Callback for recommendation loads; showState reports as error code 0.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.PopularRecommendBean

interface RecommendCallback : BaseCallback {
    fun onRecommendLoaded(bean: PopularRecommendBean)

    /** The request failed (its code). */
    fun showErrorView(errorCode: Int) {}

    /**
     * This does nothing unless showErrorView is overridden.
     */
    override fun showState() = showErrorView(0)
}
