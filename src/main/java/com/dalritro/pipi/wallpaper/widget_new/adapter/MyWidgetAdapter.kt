/*
 * Lists WidgetEntity items, using each row's layout resource id as its view type.
 * getDefItemViewType gives one item code a "watch more" layout and picks every other row's layout
 * from the adapter's category. onCreateDefViewHolder inflates that id. convert fills each
 * non-"watch more" row with a name, a preview from WidgetViewFactory, and delete and install
 * buttons that follow editMode.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetScaleLayout
import unnamed.StringDecoderFacade
import unnamed.WidgetEntity
import unnamed.WidgetViewFactory

/**
 * 我的组件列表适配器
 *
 * 根据组件分类动态显示不同尺寸的布局。
 *
 * 主要功能：
 * - 混合布局显示（查看更多、中尺寸、最大尺寸、最小尺寸）
 * - editMode为true时隐藏删除按钮和安装按钮
 * - 加载对应组件的视图
 *
 */
class MyWidgetAdapter(
    private val category: String
) : BaseQuickAdapter<WidgetEntity, BaseViewHolder>(0) {

    /**
     * Nothing here redraws rows when this changes, so rows already bound keep their button
     * visibility until they are bound again.
     */
    var editMode = false

    /**
     * The super constructor gets layout 0, so this override is what inflates the per-type layout.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // viewType即布局资源ID
        return createBaseViewHolder(parent, viewType)
    }

    override fun getDefItemViewType(position: Int): Int {
        // The item code is checked first, so the "watch more" entry gets its own layout whatever
        // the category. Other items fall through to the min layout when no category comparison
        // matches.
        val item = data[position]

        return when {
            item.code == StringDecoderFacade.decodeString("") -> {
                R.layout.widget2_item_my_watch_more_adapter
            }
            category == StringDecoderFacade.decodeString("") -> R.layout.widget2_item_my_middle_adapter
            category == StringDecoderFacade.decodeString("") -> R.layout.widget2_item_my_max_adapter
            else -> R.layout.widget2_item_my_min_adapter
        }
    }

    override fun convert(holder: BaseViewHolder, item: WidgetEntity) {

        
        // "查看更多"项无需绑定内容
        if (holder.itemViewType == R.layout.widget2_item_my_watch_more_adapter) {
            return
        }
        
        holder.itemView.findViewById<TextView>(com.rensaria.xydtzm.R.id.tvName).text = item.name

        val wsContainer = holder.itemView.findViewById<WidgetScaleLayout>(R.id.wsContainer)

        wsContainer.setCategory(item.category)

        wsContainer.setForceInterceptTouchEvent(true)

        val sr = WidgetViewFactory.createEditProvider(item)

        // Holders are recycled, so the previous row's preview is cleared here; without this,
        // previews would pile up in one container.
        wsContainer.removeAllViews()

        // The provider receives the context and container before createView is called. With no
        // provider, an empty View is added so the container still holds one child.
        if (sr != null) {
            sr.bind(holder.itemView.context,wsContainer)
            sr.attachContext(holder.itemView.context)


            wsContainer.addView(sr.createView())

        } else {
            val emptyView = View(context)
            wsContainer.addView(emptyView)
        }
        val ivDelete = holder.itemView.findViewById<ImageView>(R.id.ivDelete)
        val tvInstall = holder.itemView.findViewById<TextView>(R.id.tvInstallation)

        if(editMode){
            ivDelete.visibility = View.GONE
            tvInstall.visibility = View.GONE
        }else{
            ivDelete.visibility = View.VISIBLE
            tvInstall.visibility = View.VISIBLE
        }

    }
}
