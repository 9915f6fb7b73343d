/*
 * Bottom popup using dialog_open_vip_for_theme that shows the theme author's avatar and name when
 * present. The close icon dismisses it. The tvGrantVip button dispatches an EventHelper through
 * EventDispatcher2 and then dismisses the popup.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper

import de.hdodenhof.circleimageview.CircleImageView

import unnamed.EventDispatcher2
import unnamed.ImageLoader4

class OpenVip4ThemeDialog(var mContext: Context, var themeBean: ThemeBean): BaseBottomPopupView(mContext) {

    override fun onCreate() {
        super.onCreate()
        // If the author, the avatar url or the name is null, that part of the layout is left
        // untouched.
        themeBean.author?.let { bean ->
            bean.headUrl?.let {
                ImageLoader4.with(mContext).load(it).into(findViewById<CircleImageView>(R.id.imgAuthorPhoto))
            }
            bean.name?.let {
                findViewById<TextView>(R.id.tvAuthorName).text=it
            }
        }

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            this.dismiss()
        }
        findViewById<TextView>(R.id.tvGrantVip).setOnClickListener {
            EventDispatcher2.dispatch(mContext, EventHelper())
            this.dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_open_vip_for_theme
    }
}
