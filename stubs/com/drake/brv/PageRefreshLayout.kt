// Stand-in for BRV (com.github.liangjingkanji:BRV, served only by JitPack): the paging layout around a
// RecyclerView. Refreshing starts again at page 1; scrolling to the end loads the next page while there is
// one; addData hands each page to the RecyclerView's BindingAdapter. (The served SmartRefreshLayout 2.0.6
// is built on the old support library, so this one has no pull gesture of its own.)
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

open class PageRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** The page being loaded, from 1. */
    var index = 1

    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null
    private var loading = false
    private var hasMore = false

    private val loadMoreListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (hasMore && !loading && !recyclerView.canScrollVertically(1)) {
                index++
                load()
            }
        }
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onRefresh = block
        return this
    }

    /** Loads page 1 again. */
    fun autoRefresh(): Boolean {
        index = 1
        load()
        return onRefresh != null
    }

    private fun load() {
        val block = onRefresh ?: return
        loading = true
        block()
    }

    /** Shows [data] as page [index]; [hasMore] says whether a next page can be loaded. */
    fun addData(data: List<Any?>?, adapter: BindingAdapter? = null, hasMore: BindingAdapter.() -> Boolean = { true }) {
        val list = findRecyclerView()
        val target = adapter ?: list?.adapter as? BindingAdapter ?: return
        if (index == 1) target.models = data else target.addModels(data)
        this.hasMore = target.hasMore()
        loading = false
        list?.removeOnScrollListener(loadMoreListener)
        list?.addOnScrollListener(loadMoreListener)
    }

    /** Ends the page's loading after a failure. */
    fun showError() {
        loading = false
        if (index > 1) index--
    }

    private fun findRecyclerView(): RecyclerView? {
        for (i in 0 until childCount) {
            (getChildAt(i) as? RecyclerView)?.let { return it }
        }
        return null
    }
}
