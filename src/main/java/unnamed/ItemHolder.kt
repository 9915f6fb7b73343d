package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A row of a video play list: its view holder, the video's download address and the path it is saved at. */
class ItemHolder(val holder: BaseViewHolder, val downloadUrl: String, val path: String)
