/*
 * Binds each search history entry to a tag row by showing its name in the row's label; no other
 * field of the bean is read.
 */
package com.dalritro.pipi.wallpaper.search.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.item_search_history_list.view.*

/**
 *功能描述：搜索历史标签
 */
class SearchHistoryListAdapter : BaseQuickAdapter<SearchHistoryBean, BaseViewHolder>(R.layout.item_search_history_list) {
    // 搜索历史
    override fun convert(helper: BaseViewHolder, bean: SearchHistoryBean) {
        helper.itemView.tvTagName.text= bean.name
    }
}
