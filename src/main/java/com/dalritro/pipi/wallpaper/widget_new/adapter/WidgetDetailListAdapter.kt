/*
 * Hosts a list of BaseWidget items in cards, choosing one of three item layouts by widget category
 * and placing each widget's created view inside a WidgetScaleLayout. convert first sets the card's
 * side margins: the first card gets a leading margin and the last a trailing margin from
 * getItemWidth, and every other side gets the fixed pipi_dp_20 gap. It then calls bind and
 * attachContext on the widget before createView, and forwards the container's window visibility
 * changes back to the widget.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetScaleLayout
import unnamed.BaseWidget
import unnamed.StringDecoderFacade

/**
 * The layout id 0 is never inflated here, because each row's layout comes from getDefItemViewType.
 */
class WidgetDetailListAdapter : BaseQuickAdapter<BaseWidget, BaseViewHolder>(0) {
    override fun convert(holder: BaseViewHolder, item: BaseWidget) {
        val cardView = holder.itemView.findViewById<CardView>(R.id.cdRootView)
        setCardMargins(holder, cardView, item)
        val container = holder.itemView.findViewById<WidgetScaleLayout>(R.id.container)
        // The widget gets the container and context before createView is called, so the view can
        // be built with both available.
        item.bind(context, container)
        item.attachContext(context)
        val view = item.createView()
        container.setCategory(item.widgetEntity.category)
        // Clearing the container drops the view from a recycled holder's previous item.
        container.removeAllViews()
        // addView throws IllegalStateException if the child already has a parent, so any current
        // parent of the created view is emptied first.
        val viewParent = view.parent
        if (viewParent is ViewGroup) {
            viewParent.removeAllViews()
        }
        container.addView(view)
        container.setOnWindowVisibilityChangedListener {
            item.onVisibilityChanged()
        }
    }

    private fun setCardMargins(holder: BaseViewHolder, cardView: CardView, item: BaseWidget) {
        val params = cardView.getLayoutParams()
        // If the card's params carry no margins, the card is left unchanged.
        if (params !is ViewGroup.MarginLayoutParams) {
            return
        }
        val position= holder.getLayoutPosition()
        // With a single item, position 0 takes this branch, so that card gets the centering margin
        // on the left and pipi_dp_20 on the right.
        if (position == 0) {
            params.setMargins(getItemWidth(item), 0, context.getResources().getDimensionPixelSize(R.dimen.pipi_dp_20), 0)
        } else if (position == data.size - 1) {
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.pipi_dp_20), 0, getItemWidth(item), 0)
        } else {
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.pipi_dp_20), 0, context.getResources().getDimensionPixelSize(R.dimen.pipi_dp_20), 0)
        }
        cardView.setLayoutParams(params)
    }

    // Side margin that centers a card of the category's width on the screen
    private fun getItemWidth(item: BaseWidget): Int {
        var margin: Int
        val category = item.widgetEntity.category
        // The category is checked against the same two decoded names, in the same order, as
        // getDefItemViewType, so each layout gets its own card width. Any other category falls
        // back to pipi_dp_130.
        if (category == StringDecoderFacade.decode("")) {
            margin = ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.pipi_dp_274)
        } else if (category == StringDecoderFacade.decode("")) {
            margin = ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.pipi_dp_276)
        } else {
            margin = ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.pipi_dp_130)
        }
        // For example, on a 1080 px screen where the dimension resolves to 390 px, the margin is
        // (1080 - 390) / 2 = 345 px. Integer division drops an odd pixel.
        return margin / 2
    }

    // The view type is the item layout id
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.createBaseViewHolder(parent, viewType)
    }

    /**
     * The first decoded category selects the _42 layout and the second the _44 layout. All others,
     * including unmatched ones, use _22.
     */
    override fun getDefItemViewType(position: Int): Int {
        val category = data.get(position).widgetEntity.category
        return if (category == StringDecoderFacade.decode("")) {
            R.layout.item_widget_detail_list_42
        } else if (category == StringDecoderFacade.decode("")) {
            R.layout.item_widget_detail_list_44
        } else {
            R.layout.item_widget_detail_list_22
        }
    }
}
