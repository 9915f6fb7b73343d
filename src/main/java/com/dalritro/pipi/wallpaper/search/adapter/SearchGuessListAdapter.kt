/*
 * Binds each guessed search suggestion to a ranked row. The row shows the name and its one-based
 * rank, gives the first three ranks a highlight color, and colors the name by whether the item's
 * type is 2.
 */
package com.dalritro.pipi.wallpaper.search.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessItem
import kotlinx.android.synthetic.main.item_search_guess_list.view.*
import unnamed.StringDecoderFacade

class SearchGuessListAdapter : BaseQuickAdapter<SearchGuessItem, BaseViewHolder>(R.layout.item_search_guess_list) {
    // 猜你喜欢
    override fun convert(helper: BaseViewHolder, item: SearchGuessItem) {
        helper.itemView. tvTagName.text = item.guessName
        // The rank comes from the adapter position, not from the item, so position 0 shows 1.
        helper.itemView.imgRankNum. text = (helper.layoutPosition + 1).toString()//第四名是4
        //设置排名数字的文字颜色
        getColor(helper.itemView.imgRankNum, helper.layoutPosition)
        //   设置文字的颜色
        helper.itemView.tvTagName.setTextColor(if (item.type == 2) Color.parseColor(StringDecoderFacade.decode("")) else Color.parseColor(StringDecoderFacade.decode("")))
    }

    /**
     * 设置前三名的文字颜色
     */
    private fun getColor(textColor: TextView, position: Int) {
        // Only positions 0 to 2 set a color; any other position leaves the rank text color as it
        // already is.
        when (position) {
            0, 1, 2 -> textColor.setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
        }
    }
}
