package unnamed

/**
 * 首页（底部标签页）的视图回调
 */
interface MainView {
    fun onPageSelected(position: Int)
}
