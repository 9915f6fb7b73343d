/*
 * A callback through which code asks the home screen to switch to another bottom tab.
 */
package unnamed

/**
 * 首页底部标签页的回调：切换到某个标签
 */
interface FragmentCallback {
    fun onTabSelected(tabTag: Int)
}
