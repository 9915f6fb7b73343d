/*
 * Holds the main screen view only through a weak reference set by attach.
 */
package unnamed

import java.lang.ref.WeakReference

/**
 * 首页底部标签的管理者，持有首页视图
 */
class TabBeanManager {
    private var view: WeakReference<MainView>? = null

    fun attach(view: MainView) {
        this.view = WeakReference(view)
    }
}
