package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A list whose shown rows are reported as exposures: its RecyclerView and the id shown at a position. */
interface ExposureSource {
    fun getRecyclerView(): RecyclerView?
    fun getExposureId(position: Int): String = getVideoIdAt(position)
    fun getVideoIdAt(position: Int): String = ""
}
