/*
 * Binds WallPaperBean rows for the c3 layout in the same way as the c2 adapter. Each row gets a
 * position-based background color, then its image, then a tag that shows only when vipFeatures is
 * 1. The image comes from reSizeImg alone, with no fallback to imgUrls.
 */
package com.dalritro.pipi.wallpaper.nature

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleObserver
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.util.ArrayList
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.ImageLoader4
import unnamed.StringDecoderFacade

class NatureWallPaperListC3Adapter(
    activity: Activity,
    data: ArrayList<WallPaperBean>
) : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(
    R.layout.nature_item_home_tab_list_c3,
    data
), LoadMoreModule, LifecycleObserver {


    var hostActivity = activity

    // 按位置循环取占位背景色
    private fun getPlaceholderColor(position: Int): Int {
        // Colors repeat every four positions, so position 5 gives 1; a negative position such as
        // -1 gives -1 and reaches else.
        return when (position % 4) {
            0 -> Color.parseColor(StringDecoderFacade.decodeString(""))
            1 -> Color.parseColor(StringDecoderFacade.decodeString(""))
            2 -> Color.parseColor(StringDecoderFacade.decodeString(""))
            3 -> Color.parseColor(StringDecoderFacade.decodeString(""))
            else -> Color.parseColor(StringDecoderFacade.decodeString(""))
        }
    }

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        //设置颜色
        val pos = holder.layoutPosition
        // This is a parsed color int, not a resource id, and it is applied directly as the
        // background under the image.
        val colorResId = getPlaceholderColor(pos)
        holder.itemView.findViewById<ImageView>(R.id.imgHomeTabListItem)
            .setBackgroundColor(colorResId)

        // 加载图片
        ImageLoader4
            .with(context)
            .load(item.reSizeImg)
            .into(holder.itemView.findViewById(R.id.imgHomeTabListItem))

        val imgType = holder.itemView.findViewById<ImageView>(R.id.imgWallpaperType)
        // VIP 标记
        if (item.vipFeatures == 1) {
            imgType.visibility = View.VISIBLE
            imgType.setImageResource(R.mipmap.ic_home_list_item_vip_tag)
        } else {
            // The tag is reset to GONE because a reused holder may still be showing it for a
            // previous item.
            imgType.visibility = View.GONE
        }

    }
}
