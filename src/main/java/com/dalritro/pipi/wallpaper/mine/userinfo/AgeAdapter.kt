/*
 * Binds each age string into a row's text and keeps one highlighted row, moving the check icon and
 * background from the old row to the new one whenever a selection is made.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

/**
 * 年龄选择列表Adapter
 */
class AgeAdapter() : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gender_list){


    /**
     * Starts at 0, so the first call clears row 0 before it highlights the chosen row.
     */
    private var selectedPosition: Int = 0

    /**
     * Changes only row views that getViewByPosition can find; the safe calls skip any lookup that
     * yields null.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun setSelectedPosition(position: Int) {
        //取消上一个
        getViewByPosition(selectedPosition,R.id.item_gender_checked_imag)?.visibility = View.GONE
         getViewByPosition(selectedPosition,R.id.age)?.background  = context.getDrawable(R.drawable.bg_f8f9fa_c16)
               //选中新的条目
        getViewByPosition(position,R.id.item_gender_checked_imag)?.visibility = View.VISIBLE
        getViewByPosition(position,R.id.age)?.background  = context.getDrawable(R.drawable.bg_1afae14d_c16)
        // Saved last, so the next call knows which row to clear.
        this.selectedPosition = position
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        // Only the text is set here; the highlight is applied straight to views by
        // setSelectedPosition.
        helper.itemView.findViewById<TextView>(R.id.age).text = item

    }



}
