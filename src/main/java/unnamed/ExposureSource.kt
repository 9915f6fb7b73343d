package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A list whose shown rows are reported as exposures: its RecyclerView (a property, so that an adapter's own recyclerView implements it) and the id shown at a position. */
interface ExposureSource {
    val recyclerView: RecyclerView?
    fun getExposureId(position: Int): String = getVideoIdAt(position)
    fun getVideoIdAt(position: Int): String = ""
}
