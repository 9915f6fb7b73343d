/*
 * Binds video beans to grid cells by loading each thumbnail into the cover image. Through
 * ExposureSource it also gives video ids by position for exposure tracking, and LoadMoreModule
 * adds the load-more support that the list screen drives.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.ExposureSource
import unnamed.ImageLoader4

class VideoCommunityListAdapter :
    BaseQuickAdapter<VideoCommunityBean, BaseViewHolder>(R.layout.item_video_community_list),
    ExposureSource, LoadMoreModule {

    // The list's RecyclerView (ExposureSource) is BaseQuickAdapter's own recyclerView.

    public override fun convert(
        helper: BaseViewHolder,
        item: VideoCommunityBean
    ) {
        ImageLoader4.with(context)
            .load(item.thumbUrl)
            .into(helper.itemView.findViewById<ImageView>(R.id.imgCover))
    }

    /**
     * Positions at or past the end, and null videoIds, both return an empty string.
     */
    override fun getVideoIdAt(position: Int): String {
        if (position < data.size) {
            return data[position].videoId ?: ""
        }
        return ""
    }
}
