/*
 * Maps BaseLoadMoreView's root-view and load-complete hooks onto two abstract methods, so a
 * subclass supplies the footer's root view and its load-complete child.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 列表底部"加载更多"视图的基类：子类给出根布局和各状态的子视图
 */
abstract class LoadMoreView : BaseLoadMoreView() {

    abstract fun onCreateView(parent: ViewGroup): View

    abstract fun getLoadCompleteView(holder: BaseViewHolder): View

    /**
     * The base class asks for the root view here, and it comes straight from the subclass's
     * onCreateView.
     */
    override fun getRootView(parent: ViewGroup): View = onCreateView(parent)

    override fun getLoadComplete(holder: BaseViewHolder): View = getLoadCompleteView(holder)
}
