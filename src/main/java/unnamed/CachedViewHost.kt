package unnamed

import android.view.View

/** A screen that keeps its looked-up views in a cache and can be closed by its pop-ups (index: which one asked). */
interface CachedViewHost {
    fun findCachedView(id: Int): View?

    fun clearViewCache()

    fun closeActivity(index: Int)
}
