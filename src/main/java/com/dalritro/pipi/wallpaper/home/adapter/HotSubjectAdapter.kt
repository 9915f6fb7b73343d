/*
 * Fills the hot-subject list, where each TagGroupBean is either a tag-group row (itemType 0) or an
 * ad row (itemType 1). Ad rows load an ad into their container using the stored activity.
 * Tag-group rows get a background that depends on their position, a title and a nested horizontal
 * list of wallpapers. Taps on the nested list either open the detail screen with a filtered play
 * list or open the tag's full wallpaper list.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.act.WallPaperListByTagActivity
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdSlot2
import unnamed.AdSlotState
import unnamed.DetailArgs
import unnamed.EventTracker
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.StringDecoderFacade

class HotSubjectAdapter(var activity: Activity) :
    BaseMultiItemQuickAdapter<TagGroupBean, BaseViewHolder>(), LoadMoreModule {

    /**
     * An itemType outside 0 and 1 has no registered layout here, and convert binds nothing for
     * such rows.
     */
    init {
        // item类型：0-主题item；1-广告item
        addItemType(0, R.layout.item_hot_tag_list)
        addItemType(1, R.layout.item_hot_tag_list_for_ad)
    }

    /**
     * 绑定广告数据
     */
    private fun bindAdView(holder: BaseViewHolder, tagGroupBean: TagGroupBean) {
        // Clearing the container first means a recycled ad row starts empty before the new ad is
        // loaded into it.
        holder.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()
        // Each bind builds a new slot for AD_33017 that shows itself automatically. It points the
        // slot at flAd through an AdSlotState and loads it with the adapter's activity.
        val builder = AdSlot2.AdSlotBuilder(AdTag.AD_33017)
            .setAutoShow()

        val delegate = AdSlotState().apply {
            container = holder.itemView.findViewById(R.id.flAd)
        }

        builder.setContainer(delegate)
            .build()
            .loadAd(activity)

    }


    /**
     * 根据位置设置标签背景
     */
    private fun setItemBackground(itemView: View, position: Int) {
        // Backgrounds cycle every three rows. For example, position 4 gives 4 % 3 = 1 and the _1
        // drawable, and position 5 gives the _2 drawable.
        when (position % 3) {
            0 -> itemView.setBackgroundResource(R.drawable.bg_item_hot_subject_list)
            1 -> itemView.setBackgroundResource(R.drawable.bg_item_hot_subject_list_1)
            else -> itemView.setBackgroundResource(R.drawable.bg_item_hot_subject_list_2)
        }
    }


    override fun convert(holder: BaseViewHolder, item: TagGroupBean) {
        when (item.itemType) {
            0 -> bindTagGroup(holder, item)
            1 -> bindAdView(holder, item)
        }
    }

    private fun bindTagGroup(holder: BaseViewHolder, item: TagGroupBean) {
        val rootView = holder.itemView.rootView
        val position = holder.getLayoutPosition()
        setItemBackground(rootView, position)

        holder.itemView.findViewById<TextView>(R.id.tvTagTitle).text = item.name


        val list = item.list

        // Every bind sets a new layout manager and a new HotItemListAdapter, so a recycled row
        // drops the previous group's wallpapers and click handler.
        holder.itemView.findViewById<RecyclerView>(R.id.rcvTagList).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)


        val itemAdapter = HotItemListAdapter()
        holder.itemView.findViewById<RecyclerView>(R.id.rcvTagList).adapter = itemAdapter

        itemAdapter.setList(list)

        // The position is within the nested list, so the tapped bean is read from the nested
        // adapter's data. Beans with an itemType other than 0 or 4 do nothing.
        itemAdapter.setOnItemClickListener { adapter, view, position ->
            val wallPaperBean = adapter.data[position] as WallPaperBean
            if (wallPaperBean.itemType == 0) {

                EventTracker.trackEvent(
                    StringDecoderFacade.decodeString(""),
                    EventTracker.buildEvent(
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                    ),
                )

                //显示详情
                val ml = this.buildPlayList(adapter.data as MutableList<WallPaperBean>, position)
                // The detail screen receives only this row's wallpapers of type 0, with
                // PageTag.SUBJECT as the source page.
                DetailPresenter.launch(
                    context = context,
                    args = ml,
                    fromPage = PageTag.SUBJECT
                )
            } else if (wallPaperBean.itemType == 4) {

                // Unlike the detail event, this event also carries the group's name.
                EventTracker.trackEvent(
                        StringDecoderFacade.decodeString(""),
                        EventTracker.buildEvent(
                            StringDecoderFacade.decodeString(""),
                            StringDecoderFacade.decodeString(""),
                            StringDecoderFacade.decodeString(""),
                            StringDecoderFacade.decodeString(""),
                            item.name.toString()
                        ),
                    )


                //更多
                openTagList(item)
            }
        }
        // The more button opens the same tag list but logs no event.
        holder.itemView.findViewById<TextView>(R.id.tvMore)
            .setOnClickListener { view: View? -> openTagList(item) }
    }

    /**
     * 更多标签列表
     */
    private fun openTagList(tagGroupBean: TagGroupBean?) {
        // A null group does nothing; otherwise the group's id and name are passed as extras to
        // WallPaperListByTagActivity.
        if (tagGroupBean != null) {
            val intent = Intent(context, WallPaperListByTagActivity::class.java)
            intent.putExtra(StringDecoderFacade.decodeString(""), tagGroupBean.id)
            intent.putExtra(StringDecoderFacade.decodeString(""), tagGroupBean.name)
            context.startActivity(intent)
        }
    }

    /**
     * Keeps, in order, the wallpapers whose type is 0, then finds the tapped item in that list by
     * id. It takes the last match and falls back to 0 when there is none.
     */
    private fun buildPlayList(list: MutableList<WallPaperBean>, position: Int): DetailArgs {
        val clickItem = list[position]

        val validList = ArrayList<WallPaperBean>().apply {
            for (item in list) {
                if (item.type == 0) {
                    add(item)
                }
            }
        }

        // 定位点击项在新的列表中的位置
        val newPosition = validList.indexOfLast { it.id == clickItem.id }.takeIf { it >= 0 } ?: 0

        // For example, data [A type 0, B type 1, C type 0] with a tap on C at position 2 gives
        // wallPapers [A, C] and localPosition 1. If the tapped item's id is absent from the
        // filtered list, localPosition is 0.
        return DetailArgs(
           wallPapers = validList,
           localPosition = newPosition
        )
    }


}
