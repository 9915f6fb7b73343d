/*
 * Looks up the views of a wallpaper detail page once, when the holder is created, so binding code
 * can reach the player, action buttons, texts and image directly, and carries per-page playback
 * state.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.rensaria.xydtzm.R

class DetailViewHolder constructor(view: View) : BaseViewHolder(view) {
    /**
     * Each non-null property throws at construction if its id is absent from the inflated layout.
     */
    val playerView: StyledPlayerView = view.findViewById(R.id.surfaceView)
    val setWallpaperButton: View = view.findViewById(R.id.tvSetWallpaper)
    val downloadButton: View = view.findViewById(R.id.ivDownload)
    val likeButton: View = view.findViewById(R.id.ivLike)
    val collectButton: View = view.findViewById(R.id.ivCollect)
    val likeCountText: TextView = view.findViewById(R.id.tv_like_count)
    val collectText: TextView = view.findViewById(R.id.tvCollect)
    val authorText: TextView = view.findViewById(R.id.tv_author)
    val descText: TextView = view.findViewById(R.id.tvDesc)
    val detailImage: ImageView = view.findViewById(R.id.ivDetail)
    /**
     * Null means no MediaPlayer is attached to this holder.
     */
    var mediaPlayer: MediaPlayer? = null
    var ready: Boolean = true
}
