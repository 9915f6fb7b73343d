/*
 * Shows OpenVipBannerItemBean entries in a banner carousel. onCreateHolder inflates the item
 * layout into a VipBannerHolder, and onBindView fills that holder's name text and loads the head
 * image with a placeholder.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.youth.banner.adapter.BannerAdapter
import com.dalritro.pipi.wallpaper.R
import unnamed.GlideLoader

class VipBannerAdapter(
    var context: Context, data: ArrayList<OpenVipBannerItemBean>?
) : BannerAdapter<OpenVipBannerItemBean, VipBannerHolder>(data) {
    /**
     * Holds the same list reference passed to the base adapter, so appendItems grows the list the
     * banner reads. With null data it stays null, and appending then does nothing.
     */
    var items: ArrayList<OpenVipBannerItemBean>? = data

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): VipBannerHolder {
        return VipBannerHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_open_vip_banner, parent, false
            )
        );
    }

    override fun onBindView(
        holder: VipBannerHolder?, data: OpenVipBannerItemBean?, position: Int, size: Int
    ) {
        // A null data item sets the name text to null.
        holder?.authorName?.text = data?.userName
        holder?.authorPhoto?.let {
            GlideLoader.with(context)
                .load(data?.userHeadUrl).placeholder(R.mipmap.icon)
                .into(it)
        }
    }


    fun appendItems(items: ArrayList<OpenVipBannerItemBean>) {
        this.items?.addAll(items)
    }
}
