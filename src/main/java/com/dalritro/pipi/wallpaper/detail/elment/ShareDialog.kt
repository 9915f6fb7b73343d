/*
 * Bottom popup with two share icons and a cancel button. Each icon calls ShareManager.shareWebpage
 * with the context and its own integer, 0 or 1, and cancel only dismisses. belongType and
 * wallPaperBean are held as constructor properties.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.ShareManager
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 类描述：分享
 *
 */
class ShareDialog(
    var mContext: Context,
    //归属的类型
    var belongType: Int = 0,
    //壁纸对象
    var wallPaperBean: WallPaperBean? = null
) : BaseBottomPopupView(mContext) {

    override fun getImplLayoutId(): Int = R.layout.dialog_share

    override fun bindListeners() {
        super.bindListeners()

        // This icon passes 0 and the next one passes 1, so that integer alone tells shareWebpage
        // which target was picked.
        popupContentView.findViewById<ImageView>(R.id.imgShareWxChat).setOnClickListener {
            ShareManager.shareWebpage(mContext, 0)
        }
        popupContentView.findViewById<ImageView>(R.id.imgShareWxFriends).setOnClickListener {
            ShareManager.shareWebpage(mContext, 1)
        }
        popupContentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * dismiss and onDetach only delegate to the base popup.
     */
    override fun dismiss() {
        super.dismiss()
    }

    override fun onDetach() {
        super.onDetach()
    }
}
