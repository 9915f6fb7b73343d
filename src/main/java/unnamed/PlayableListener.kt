package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A detail adapter that follows the scrolling of its list (to pause loading while it moves). */
interface PlayableListener {
    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
}
