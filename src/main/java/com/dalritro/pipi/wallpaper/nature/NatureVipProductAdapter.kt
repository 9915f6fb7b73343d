/*
 * Binds membership product rows, drawing name, price and an optional per-day discount. The
 * selected row is highlighted using selectedPosition, which this adapter reads and never changes.
 */
package com.dalritro.pipi.wallpaper.nature

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.BaseVipProductAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

class NatureVipProductAdapter : BaseVipProductAdapter(R.layout.item_vip_list_nature) {

    override fun convert(holder: BaseViewHolder, item: VipProductBean) {
        // Only type 0 items are bound; a row of any other type keeps whatever a recycled view last
        // showed.
        when (item.type) {
            0 -> {
                bindItem(holder, item)
            }

            else -> {}
        }

    }

    /**
     * Because rows are recycled, every visibility and background is reset on each bind instead of
     * relying on defaults. The tag is hidden first and shown only when the selected row is
     * position 0. For example, with selectedPosition 0, row 0 gets the tag and selected
     * backgrounds. With selectedPosition 2, row 2 gets selected backgrounds without a tag, and row
     * 0 gets unselected ones.
     */
    private fun bindItem(holder: BaseViewHolder, item: VipProductBean) {

        holder.itemView.apply {
            val position = holder.layoutPosition

            holder.itemView.findViewById<TextView>(R.id.tvVipListItemTime).text = "${item.showGoodsName}"
            holder.itemView.findViewById<TextView>(R.id.tvVipListItemPrice).text = "${item.showAmount}"
            // The discount label is hidden when showDayAmountStr is null or empty; its text is
            // still set on the next line, but it stays invisible.
            holder.itemView.findViewById<TextView>(R.id.tvDiscountDes).visibility = if (TextUtils.isEmpty(item.showDayAmountStr)) View.GONE else View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tvDiscountDes).text = "${item.showDayAmountStr}"
            holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
            if (selectedPosition == position) {
                if (selectedPosition == 0) {
                    holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.VISIBLE
                }
                holder.itemView.findViewById<ConstraintLayout>(R.id.root)
                        .setBackgroundResource(R.drawable.bg_item_vip_product_select_nature)
                holder.itemView.findViewById<TextView>(R.id.tvDiscountDes)
                        .setBackgroundResource(R.drawable.bg_item_vip_product_select_ext_nature)
            } else {
                holder.itemView.findViewById<ConstraintLayout>(R.id.root)
                        .setBackgroundResource(R.drawable.bg_item_vip_product_unselect_nature)
                holder.itemView.findViewById<TextView>(R.id.tvDiscountDes)
                        .setBackgroundResource(R.drawable.bg_item_vip_product_unselect_ext_nature)

            }
        }


    }

}
