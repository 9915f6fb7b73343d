/*
 * Binds the pages of a community video list and reacts to which page is current. It builds on
 * BasePlayListAdapter by overriding its hooks. getFirstVisiblePosition picks the current page,
 * startCurrentPlay and updateAdjacentCovers react to it, and bindItemView and createItemHolder set
 * up each row. Binding fills the main cover and player view, then a card block for the bean's
 * source videos, then click listeners. The adapter keeps one piece of state, selectedBean, which
 * startCurrentPlay sets. Taps on a source card record an event through EventTracker and then hand
 * that source to VideoCommunityPresenter.jump.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.play_list.BasePlayListAdapter
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import unnamed.EventTracker
import unnamed.ImageLoader4
import unnamed.ItemHolder
import unnamed.StringDecoderFacade

/**
 * mContext is used for the main thumbnail load and for the player path in createItemHolder; the
 * source-card loads use context instead.
 */
class VideoCommunityDetailListAdapter(
    var mContext: Context,
) : BasePlayListAdapter<VideoCommunityBean>(R.layout.item_video_community_detail_list) {

    /**
     * Set only in startCurrentPlay, to the bean that was current when playback started, with its
     * startTime already stamped; it stays null until the first start.
     */
    var selectedBean: VideoCommunityBean? = null


    /**
     * Gives the index of the first fully visible item. Every other method here that needs the
     * current page goes through it, so a change to this rule changes all of them.
     */
    override fun getFirstVisiblePosition(): Int {
        // Starts at 0, so with any manager other than LinearLayoutManager the first row always
        // counts as current.
        var firstVisible = 0
        // 检查当前布局管理器是否为LinearLayoutManager，仅支持LinearLayoutManager
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // Only completely visible rows count, so a row that is still partly scrolled off is
            // not chosen.
            firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
        }
        return firstVisible
    }

    /**
     * Works on the current page: it hides that row's cover and stamps the current bean with a
     * start time.
     */
    override fun startCurrentPlay() {
        val firstVisible = getFirstVisiblePosition()

        // 获取当前页面第一个条目对应的播放项
        val currentItem = itemHolders[firstVisible]
        // The lookup can return null, and then nothing happens: no cover change, no stamp and no
        // log.
        currentItem?.let { item ->
            val llCover = item.holder.itemView.findViewById<ImageView>(R.id.imgCover)
            // Hiding the thumbnail shows the StyledPlayerView under it. updateAdjacentCovers shows
            // the covers of the neighbouring rows again.
            llCover?.visibility = View.GONE


            // Found again through getFirstVisiblePosition, so it is the same row as the holder
            // above as long as the list has not moved in between.
            val curBean = getCurrentBean()
            curBean?.let {
                val currentTime = System.currentTimeMillis()
                // The same millisecond value goes into the bean and into the log text below.
                it.startTime = currentTime
                selectedBean = it

                // TimeUtils.millis2String formats the stamp with that library's default pattern.
                Tag.logAndToastWithDefaults(
                    StringDecoderFacade.decode("") + it.videoId + StringDecoderFacade.decode("") + TimeUtils.millis2String(currentTime)
                )
            }
        }
    }

    /**
     * 根据类型返回对应的tag图片
     * @param type 类型
     * @return 对应的图片资源id，如果找不到对应的图片则返回-1
     */
    fun getTagIconRes(type: String): Int {
        // Maps a source type string to a tag image resource, checking the branches from top to
        // bottom, and returns -1 when nothing matches. The callers in bindStyleViews then leave
        // the tag view's background untouched.
        return when (type) {
            StringDecoderFacade.decode("") -> R.mipmap.icon_video_community_tag_dynamic
            StringDecoderFacade.decode("") -> R.mipmap.icon_video_community_tag_static
            StringDecoderFacade.decode("") -> R.mipmap.icon_video_community_tag_3d
            StringDecoderFacade.decode("") -> R.mipmap.icon_video_community_tag_magic
            StringDecoderFacade.decode("") -> R.mipmap.icon_video_community_tag_grivaty
            StringDecoderFacade.decode("") -> R.mipmap.icon_video_community_tag_pet
            StringDecoderFacade.decode("") -> R.mipmap.icon_video_community_tag_tra
            StringDecoderFacade.decode("") -> R.mipmap.icon_video_community_tag_theme
            StringDecoderFacade.decode("") -> R.mipmap.icon_video_community_tag_widget
            StringDecoderFacade.decode("") -> R.mipmap.icon_video_community_tag_charge
            StringDecoderFacade.decode("") -> R.mipmap.icon_video_community_tag_decorate
            StringDecoderFacade.decode("") -> R.mipmap.icon_video_community_tag_text_lock
            StringDecoderFacade.decode("") -> R.mipmap.icon_video_community_tag_mul
            else -> -1
        }
    }

    /**
     * The order matters. The base binding runs first, then the player and cover fields, then the
     * listeners, which capture this row's bean.
     */
    override fun bindItemView(holder: BaseViewHolder, bean: VideoCommunityBean) {
        super.bindItemView(holder, bean)

        // bindExtra has an empty body, so this call has no effect.
        bindExtra(holder, bean)

        bindPlayerItem(holder, bean)

        bindItemListeners(holder, bean)
    }

    fun bindExtra(holder: BaseViewHolder, bean: VideoCommunityBean) {

    }

    /**
     * Builds the holder the base class keeps for each row. It pairs the view holder with the video
     * URL, or an empty string when that URL is null, and a path from
     * WallPaperModuleHelper.getVideoCommunityPath.
     */
    override fun createItemHolder(holder: BaseViewHolder, bean: VideoCommunityBean): ItemHolder {
        val itemHolder =
            ItemHolder(
                holder,
                bean.videoUrl ?: "",
                WallPaperModuleHelper.getVideoCommunityPath(mContext, bean)
            )
        return itemHolder
    }

    fun bindPlayerItem(holder: BaseViewHolder, bean: VideoCommunityBean) {
        // The grey placeholder goes in before the async load. Without it, a recycled row could
        // show the previous item's thumbnail until the new one arrives.
        holder.itemView.findViewById<ImageView>(R.id.imgCover)
            .setImageResource(R.color.color_888888)
        ImageLoader4.with(mContext)
            .load(bean.thumbUrl).into(holder.itemView.findViewById(R.id.imgCover))
        // Zoom mode fills the whole view and crops whatever does not fit the video's aspect ratio.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            .setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        // The built-in controls are off, because play and pause come from the vCover click handler
        // in bindItemListeners.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            .useController = false

        // 根据数据源不同进行样式填充
        bindStyleViews(holder, bean)
    }

    /**
     * Picks one of three card layouts by the number of source videos: 1 gives style 1, 2 gives
     * style 2, and 3 or more give style 3. In that last case only the first three sources are
     * shown, so a list of 5 shows items 0 to 2.
     */
    private fun bindStyleViews(holder: BaseViewHolder, bean: VideoCommunityBean) {
        // All three layouts are hidden first because rows are recycled. Without this, a row last
        // bound with two sources would keep includeStyle2 visible.
        holder.itemView.findViewById<View>(R.id.includeStyle1).visibility = View.GONE
        holder.itemView.findViewById<View>(R.id.includeStyle2).visibility = View.GONE
        holder.itemView.findViewById<View>(R.id.includeStyle3).visibility = View.GONE

        val sourceVideos = bean.sourceVideoConfigList
        sourceVideos?.let {
            // A null or empty list returns here with all three layouts hidden.
            if (it.size == 0) return

            when (it.size) {
                1 -> {
                    holder.itemView.findViewById<View>(R.id.includeStyle1).visibility = View.VISIBLE
                    val source = it[0]
                    ImageLoader4.with(context).load(source.thumbUrl)
                        .into(holder.itemView.findViewById(R.id.imgCoverStyle11))
                    holder.itemView.findViewById<TextView>(R.id.tvTitle).text = source.title
                    holder.itemView.findViewById<TextView>(R.id.tvSetNum).text =
                        source.setNumStr ?: ""
                    // A type with no icon returns -1, so the background call is skipped.
                    val iconRes = getTagIconRes(source.sourceType)
                    if (iconRes != -1) {
                        holder.itemView.findViewById<TextView>(R.id.tv11).setBackgroundResource(iconRes)
                    }
                }

                2 -> {
                    holder.itemView.findViewById<View>(R.id.includeStyle2).visibility = View.VISIBLE
                    val source1 = it[0]
                    ImageLoader4.with(context).load(source1.thumbUrl)
                        .into(holder.itemView.findViewById(R.id.imgCoverStyle21))
                    holder.itemView.findViewById<TextView>(R.id.tvTitleStyle21).text =
                        source1.title
                    holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle21).text =
                        source1.setNumStr ?: ""
                    val iconRes1 = getTagIconRes(source1.sourceType)
                    if (iconRes1 != -1) {
                        holder.itemView.findViewById<TextView>(R.id.tv21)
                            .setBackgroundResource(iconRes1)
                    }

                    // With exactly two sources, index 1 is always in range.
                    val source2 = it[1]
                    ImageLoader4.with(context).load(source2.thumbUrl)
                        .into(holder.itemView.findViewById(R.id.imgCoverStyle22))
                    holder.itemView.findViewById<TextView>(R.id.tvTitleStyle22).text =
                        source2.title
                    holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle22).text =
                        source2.setNumStr ?: ""
                    val iconRes2 = getTagIconRes(source2.sourceType)
                    if (iconRes2 != -1) {
                        holder.itemView.findViewById<TextView>(R.id.tv22)
                            .setBackgroundResource(iconRes2)
                    }
                }

                else -> {
                    // Unlike styles 1 and 2, this layout sets no titles, only the thumbnail, the
                    // set number and the tag for each of the three cards.
                    holder.itemView.findViewById<View>(R.id.includeStyle3).visibility = View.VISIBLE
                    val source1 = it[0]
                    ImageLoader4.with(context).load(source1.thumbUrl)
                        .into(holder.itemView.findViewById(R.id.imgCoverStyle31))
                    holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle31).text =
                        source1.setNumStr ?: ""
                    val iconRes1 = getTagIconRes(source1.sourceType)
                    if (iconRes1 != -1) {
                        holder.itemView.findViewById<TextView>(R.id.tv31)
                            .setBackgroundResource(iconRes1)
                    }

                    val source2 = it[1]
                    ImageLoader4.with(context).load(source2.thumbUrl)
                        .into(holder.itemView.findViewById(R.id.imgCoverStyle32))
                    holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle32).text =
                        source2.setNumStr ?: ""
                    val iconRes2 = getTagIconRes(source2.sourceType)
                    if (iconRes2 != -1) {
                        holder.itemView.findViewById<TextView>(R.id.tv32)
                            .setBackgroundResource(iconRes2)
                    }

                    // Reached only when the size is at least 3, because sizes 1 and 2 are handled
                    // by the branches above, so index 2 exists.
                    val source3 = it[2]
                    ImageLoader4.with(context).load(source3.thumbUrl)
                        .into(holder.itemView.findViewById(R.id.imgCoverStyle33))
                    holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle33).text =
                        source3.setNumStr ?: ""
                    val iconRes3 = getTagIconRes(source3.sourceType)
                    if (iconRes3 != -1) {
                        holder.itemView.findViewById<TextView>(R.id.tv33)
                            .setBackgroundResource(iconRes3)
                    }
                }
            }
        }
    }

    /**
     * 获取当前正对着的条目数据
     */
    fun getCurrentBean(): VideoCommunityBean? {
        // Returns null when the position is outside the data. For example, with 5 items a position
        // of 5 or -1 gives null.
        val position = getFirstVisiblePosition()
        var bean: VideoCommunityBean? = null
        if (position in 0 until data.size) {
            bean = data[position]
        }
        return bean
    }

    /**
     * Runs for the current page. It shows the covers again on the rows just before and after it,
     * then records an event for the current bean.
     */
    override fun updateAdjacentCovers() {
        // 获取当前页面的第一个条目的index
        val firstVisible = getFirstVisiblePosition()

        // 恢复上一个条目的cover布局显示
        itemHolders[firstVisible - 1]?.holder?.itemView?.let {
            // Showing the neighbours' covers means a page swiped to next shows its thumbnail until
            // startCurrentPlay hides it.
            val llCover = it.findViewById<ImageView>(R.id.imgCover)
            llCover?.visibility = View.VISIBLE
        }

        // 恢复下一个条目的cover布局显示
        itemHolders[firstVisible + 1]?.holder?.itemView?.let {
            val llCover = it.findViewById<ImageView>(R.id.imgCover)
            llCover?.visibility = View.VISIBLE
        }

        // 埋点
        val curBean = getCurrentBean()
        // Both joined fields come from the same bean's sourceVideoConfigList, in list order, so
        // the two strings line up entry by entry.
        curBean?.let {
            EventTracker.trackEvent(
                StringDecoderFacade.decode(""),
                EventTracker.buildEventParams(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    type = StringDecoderFacade.decode(""),
                    videoId = it.videoId ?: "",
                    sourceTypes = joinSourceTypes(it),
                    sourceVideoConfigId = joinConfigIds(it),
                )
            )
        }
    }

    /**
     * 拼接所有源视频的类型标识，以分隔符连接
     */
    fun joinSourceTypes(bean: VideoCommunityBean): String {
        // Stays empty when the list is null or empty. Unknown types add an empty tag but still
        // keep their separator.
        var sourceTypes = ""

        val sourceVideos = bean.sourceVideoConfigList
        sourceVideos?.let {
            for (i in it.indices) {
                // The separator goes after every entry except the last. For 3 sources that gives
                // tag0, sep, tag1, sep, tag2: two separators in total.
                if (i == it.size - 1) {
                    sourceTypes += getSourceTypeTag(it[i].sourceType)
                } else {
                    sourceTypes += getSourceTypeTag(it[i].sourceType) + StringDecoderFacade.decode("")
                }
            }
        }

        return sourceTypes
    }

    /**
     * 根据类型返回埋点用的类型标识，找不到则返回空串
     */
    fun getSourceTypeTag(type: String): String {
        // Same branch layout as getTagIconRes, but it returns an event tag string, and an empty
        // string when nothing matches.
        return when (type) {
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            else -> ""
        }
    }

    /**
     * 拼接所有源视频的配置id，以分隔符连接
     */
    fun joinConfigIds(bean: VideoCommunityBean): String {
        // Same joining rule as joinSourceTypes: 3 sources give 2 separators, and a null or empty
        // list gives "".
        var sourceConfigIds = ""

        val sourceVideos = bean.sourceVideoConfigList
        sourceVideos?.let {
            for (i in it.indices) {
                if (i == it.size - 1) {
                    sourceConfigIds += it[i].configId
                } else {
                    sourceConfigIds += it[i].configId + StringDecoderFacade.decode("")
                }
            }
        }

        return sourceConfigIds
    }


    fun bindItemListeners(holder: BaseViewHolder, bean: VideoCommunityBean) {
        // The event is recorded for getCurrentBean, the page currently visible, not for the bean
        // this listener was bound with. It then toggles the shared player between pause and play.
        holder.itemView.findViewById<View>(R.id.vCover).setOnClickListener {
            // 埋点
            val curBean = getCurrentBean()
            curBean?.let {
                EventTracker.trackEvent(
                    StringDecoderFacade.decode(""),
                    EventTracker.buildEventParams(
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        videoId = it.videoId ?: "",
                        sourceTypes = joinSourceTypes(it),
                        sourceVideoConfigId = joinConfigIds(it),
                    )
                )
            }

            // player is the shared instance from the base class, so this toggles whatever the base
            // class is playing at the moment.
            if (player.isPlaying) {
                pausePlayback()
            } else {
                playVideo()
            }
        }

        // 单个套图点击
        holder.itemView.findViewById<View>(R.id.includeStyle1).setOnClickListener {
            // Each card's click passes the bean captured at bind time and that card's index within
            // sourceVideoConfigList.
            playVideoAt(bean, 0)
        }

        // The click targets are looked up inside each include, so style 2 uses indexes 0 and 1 and
        // style 3 uses 0, 1 and 2. These match the order in which bindStyleViews fills the cards.
        holder.itemView.findViewById<View>(R.id.includeStyle2).findViewById<ConstraintLayout>(R.id.clStyle21).setOnClickListener {
            playVideoAt(bean, 0)
        }
        holder.itemView.findViewById<View>(R.id.includeStyle2).findViewById<ConstraintLayout>(R.id.clStyle22).setOnClickListener {
            playVideoAt(bean, 1)
        }

        holder.itemView.findViewById<View>(R.id.includeStyle3).findViewById<ConstraintLayout>(R.id.clStyle31).setOnClickListener {
            playVideoAt(bean, 0)
        }
        holder.itemView.findViewById<View>(R.id.includeStyle3).findViewById<ConstraintLayout>(R.id.clStyle32).setOnClickListener {
            playVideoAt(bean, 1)
        }
        holder.itemView.findViewById<View>(R.id.includeStyle3).findViewById<ConstraintLayout>(R.id.clStyle33).setOnClickListener {
            playVideoAt(bean, 2)
        }
    }

    /**
     * Does nothing when the list is null or the index is out of range. Otherwise it records an
     * event and then opens the chosen source.
     */
    private fun playVideoAt(bean: VideoCommunityBean, index: Int) {
        val sourceVideos = bean.sourceVideoConfigList
        sourceVideos?.let {
            if (index < it.size) {
                val source: VideoConfigBean = it[index]

                EventTracker.trackEvent(
                    StringDecoderFacade.decode(""),
                    EventTracker.buildEventParams(
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        videoId = bean.videoId ?: "",
                        sourceType = getSourceTypeTag(source.sourceType),
                        sourceId = source.id,
                    )
                )
                // The jump happens after the event is recorded and receives the whole
                // VideoConfigBean, not just its id.
                VideoCommunityPresenter.jump(context, source)
            }
        }
    }

}
