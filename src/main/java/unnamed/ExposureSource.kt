package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose items are reported as seen (ListDataEventHelper): its RecyclerView and the id of the item at a
 * position. The list adapters answer the id as getVideoIdAt; the helper asks for it as getExposureId.
 */
interface ExposureSource {
    fun getRecyclerView(): RecyclerView?

    fun getVideoIdAt(position: Int): String

    fun getExposureId(position: Int): String = getVideoIdAt(position)
}
