/*
 * Renders one row per recommendation day and picks a regular layout (type 0) or a highlighted
 * layout (type 1) by each item's type. The activity sets type 1 on the first group of a fresh
 * list. Each row fills its date and description text, then builds a nested, non-scrolling list of
 * that day's wallpapers with RecommendDetailedAdapter. Tapping a wallpaper logs an event, opens
 * the detail screen with that day's whole wallpaper list and records the action for the tapped
 * wallpaper's id. Load-more support comes from implementing LoadMoreModule.
 */
package com.dalritro.pipi.wallpaper.recommend.day

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendDetailsBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DetailArgs
import unnamed.EventTracker
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.StringDecoderFacade

class RecommendTimeAdapter : BaseMultiItemQuickAdapter<DayRecommendDetailsBean, BaseViewHolder>(),
    LoadMoreModule {
    /**
     * Each view type maps to its own layout; an item whose type is neither 0 nor 1 has no
     * registered layout.
     */
    init {
        addItemType(0, R.layout.item_day_recommend_day_list)
        addItemType(1, R.layout.item_day_recommend_day_list_cur)
    }

    override fun convert(holder: BaseViewHolder, item: DayRecommendDetailsBean) {
        when(item.type){
            0->{
                convertDayItem(holder,item)
            }
            1->{
                convertCurItem(holder,item)
            }
        }
    }
    private fun convertDayItem(holder: BaseViewHolder, bean: DayRecommendDetailsBean){
        holder.itemView.findViewById<TextView>(R.id.tvDD).text=bean.ddStr
        // Year and month are joined with a dot in this view, while the highlighted layout shows
        // only the day and the month.
        holder.itemView.findViewById<TextView>(R.id.tvYYMM).text="${bean.yyyyStr}.${bean.mmStr}"
        holder.itemView.findViewById<TextView>(R.id.tvDes).text=bean.tagDes
        val recyclerView=holder.itemView.findViewById<RecyclerView>(R.id.recommended_detailed_list)
        setupNestedList(recyclerView,bean)

    }
    private fun convertCurItem(holder: BaseViewHolder, bean: DayRecommendDetailsBean){
        holder.itemView.findViewById<TextView>(R.id.ddCur).text=bean.ddStr
        holder.itemView.findViewById<TextView>(R.id.mmCur).text=bean.mmStr
        holder.itemView.findViewById<TextView>(R.id.tvDesCur).text=bean.tagDes
        val recyclerView=holder.itemView.findViewById<RecyclerView>(R.id.recommended_detailed_list)
        setupNestedList(recyclerView,bean)
    }

    /**
     * A new layout manager and adapter are created on every bind, so a recycled row never keeps
     * the previous day's wallpapers.
     */
    private fun setupNestedList(
        recyclerView: RecyclerView,
        bean: DayRecommendDetailsBean
    ) {
        // the nested list sits inside the outer list and does not scroll by itself
        val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = false
        }
        recyclerView.layoutManager= layoutManager
        val adapter1=RecommendDetailedAdapter()
        recyclerView.adapter=adapter1
        adapter1.setList(bean.wallpaperList)
        adapter1.setOnItemClickListener { adapter, _, position ->
            EventTracker.trackEvent(StringDecoderFacade.decodeString(""),EventTracker.buildEvent(StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),StringDecoderFacade.decodeString(""),StringDecoderFacade.decodeString("")))
            // The whole day's list is handed over with the tapped position, and that same position
            // picks the id recorded afterwards.
            val list= adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.openDetail(
                context, DetailArgs(list, position), fromPageTag = PageTag.DAY_RECOMMEND)
            WallPaperModuleHelper.recordWallpaperAction(4,list[position].id)
        }
    }
}
