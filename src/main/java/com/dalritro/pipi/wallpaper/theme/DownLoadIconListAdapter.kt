/*
 * Binds AppInfoBean items to item_set_icon_list_item rows: it loads the icon from url, shows the
 * label and draws a check image that reflects select. Tapping a row flips select on the bean
 * itself and redraws the check at once. The selection therefore lives in the list data and
 * survives rebinding.
 */
package com.dalritro.pipi.wallpaper.theme

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag

import unnamed.ImageLoader4
import unnamed.StringDecoderFacade

class DownLoadIconListAdapter : BaseQuickAdapter<AppInfoBean, BaseViewHolder>(R.layout.item_set_icon_list_item) {
    override fun convert(holder: BaseViewHolder, item: AppInfoBean) {
        Tag.logAndToastWithDefaults(StringDecoderFacade.decode("") + item.url)
        item.url?.let {
            ImageLoader4.with(context).load(it)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgIcon))
        }
        holder.itemView.findViewById<TextView>(R.id.tvLabel).text = item.label
        // Redrawn on every bind because a recycled holder still shows the previous item's check
        // state.
        updateSelectIcon(holder, item)
        val root = holder.itemView.rootView
        root.setOnClickListener {
            toggleSelect(item, holder, it)
        }
    }

    private fun updateSelectIcon(holder: BaseViewHolder, item: AppInfoBean) {
        val img = holder.itemView.findViewById<ImageView>(R.id.imgSelect)
        img.setBackgroundResource(if (item.select) R.mipmap.ic_decorate_choose_yes else R.mipmap.ic_decorate_choose_no)
    }

    /**
     * Reads the old flag first: when select is false the yes icon is drawn, and then select
     * becomes true.
     */
    private fun toggleSelect(item: AppInfoBean, holder: BaseViewHolder, v: View) {
        val img = holder.itemView.findViewById<ImageView>(R.id.imgSelect)
        val select = item.select
        img.setBackgroundResource(if (!select) R.mipmap.ic_decorate_choose_yes else R.mipmap.ic_decorate_choose_no)
        item.select = !select
    }
}
