/*
 * Binds each AppInfoBean to a grid cell with its icon, label and select check, and lets the user
 * toggle selection only on apps whose enable2Set is true. Other cells are shown faded and get no
 * check image.
 */
package com.dalritro.pipi.wallpaper.assorted.theme

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import unnamed.ImageLoader4
import unnamed.StringDecoderFacade

class IconListAdapter : BaseQuickAdapter<AppInfoBean, BaseViewHolder>(R.layout.item_set_icon_list_item) {

    private fun updateSelectImage(
        helper: BaseViewHolder,
        item: AppInfoBean
    ) {
        // The same mapping is used by the fragment's select-all image: selected shows "yes",
        // otherwise "no".
        val selectResId = if (item.select) {
            R.mipmap.ic_decorate_choose_yes
        } else {
            R.mipmap.ic_decorate_choose_no
        }

        helper.itemView.findViewById<ImageView>(R.id.imgSelect)
            .setBackgroundResource(selectResId)
    }

    override fun convert(helper: BaseViewHolder, item: AppInfoBean) {
        Tag.logAndToast(StringDecoderFacade.decode("") + item.url)
        item.url?.let {
            ImageLoader4.with(context)
                .load(it)
                .into(helper.itemView.findViewById<ImageView>(R.id.imgIcon))
        }

        helper.itemView.findViewById<TextView>(R.id.tvLabel).text = item.label
        helper.itemView.apply {
            if (item.enable2Set) {
                helper.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.VISIBLE
                updateSelectImage(helper, item)
                this.setOnClickListener {
                    // The image is chosen from the state before the flip, so it already shows the
                    // new state; the flag changes in place without notifying the adapter.
                    val selectResId = if (item.select) {
                        R.mipmap.ic_decorate_choose_no
                    } else {
                        R.mipmap.ic_decorate_choose_yes
                    }
                    helper.itemView.findViewById<ImageView>(R.id.imgSelect)
                        .setBackgroundResource(selectResId)

                    item.select = !item.select
                }
                this.isClickable = true
                this.alpha = 1f
            } else {
                // Hiding the check, blocking clicks and fading to 0.4 marks apps that cannot be
                // selected.
                helper.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.GONE
                this.isClickable = false
                this.alpha = 0.4f
            }
        }
    }
}
