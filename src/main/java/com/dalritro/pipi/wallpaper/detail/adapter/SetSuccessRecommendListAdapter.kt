/*
 * Binds recommendation cards in a list, giving each BaseBean item a preview image, a label and
 * lock icons chosen by the adapter's mode. For each row, convert first sizes the preview from the
 * mode and then hands off to bindItem for content and icons. The mode is a mutable property read
 * on every bind, so changing it affects only rows bound afterwards.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import unnamed.ImageLoader4
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade

class SetSuccessRecommendListAdapter(var mode: String) :
    BaseQuickAdapter<BaseBean, BaseViewHolder>(R.layout.item_set_success_recommend_list) {
    /**
     * Rows are recycled, so the play icon, the label and the lock overlays are all set on each
     * call, and alpha and visibility are reset before mode-specific changes.
     */
    private fun bindItem(helper: BaseViewHolder, item: BaseBean) {
        // The play icon shows only when MainConfigHelper.hasAnyVipFlag() returns false.
        helper.itemView.findViewById<ImageView>(R.id.imgPlay).isVisible = !MainConfigHelper.hasAnyVipFlag()
        // The mode is matched against the decoded keys in order and the first match wins; any
        // other mode falls to the else branch.
        val setModeText = when (mode) {
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            else -> StringDecoderFacade.decode("")
        }
        helper.itemView.findViewById<TextView>(R.id.tvSet).text = setModeText
        // Only WallPaperBean (reSizeImg) and ThemeBean (coverImg) items start an image load; other
        // BaseBean subtypes load nothing here.
        if (item is WallPaperBean) {
            ImageLoader4.with(context).load(item.reSizeImg)
                .into(helper.itemView.findViewById<ImageView>(R.id.imgPreView))
        } else if (item is ThemeBean) {
            ImageLoader4.with(context).load(item.coverImg)
                .into(helper.itemView.findViewById<ImageView>(R.id.imgPreView))
        }


        // Reset the lock state, then show the icon that matches the mode
        helper.itemView.findViewById<ImageView>(R.id.imgPreView).alpha = 1f
        helper.itemView.findViewById<ImageView>(R.id.imgWechat).isVisible = false
        helper.itemView.findViewById<ImageView>(R.id.imgTextLock).isVisible = false
        // One mode shows the imgWechat icon and dims the preview to 60% opacity; another shows
        // only the text lock icon.
        if (mode == StringDecoderFacade.decode("")) {
            helper.itemView.findViewById<ImageView>(R.id.imgWechat).isVisible = true
            helper.itemView.findViewById<ImageView>(R.id.imgPreView).alpha = 0.6f
        } else if (mode == StringDecoderFacade.decode("")) {
            helper.itemView.findViewById<ImageView>(R.id.imgTextLock).isVisible = true
        }

    }

    /**
     * The height is chosen before bindItem runs: one mode uses the pipi_dp_347 dimension and every
     * other mode uses pipi_dp_287, with the pixel value truncated by toInt.
     */
    override fun convert(helper: BaseViewHolder, item: BaseBean) {
        val height = if (mode == StringDecoderFacade.decode("")) {
            context.resources.getDimension(R.dimen.pipi_dp_347).toInt()
        } else {
            context.resources.getDimension(R.dimen.pipi_dp_287).toInt()
        }
        // This changes the existing layout params object in place rather than assigning new
        // params.
        helper.itemView.findViewById<ImageView>(R.id.imgPreView).layoutParams.height = height
        bindItem(helper, item)
    }
}
