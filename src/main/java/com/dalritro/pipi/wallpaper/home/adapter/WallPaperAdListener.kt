/*
 * Handles ad callbacks for a wallpaper list item. An ad is shown only while the holder is still at
 * its slot's data index, and closing the ad removes that entry from the adapter's data.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.AdEventListener
import unnamed.AdSlot2

class WallPaperAdListener(
    private val holder: BaseViewHolder,
    private val adapter: WallPaperListAdapter,
) : AdEventListener() {

    @SuppressLint("NotifyDataSetChanged")
    override fun onAdClosed(adSlot: AdSlot2) {
        super.onAdClosed(adSlot)
        try {
            // If the extra is not an Int or the index is out of range, the exception is caught and
            // logged.
            adapter.data.removeAt(
                adSlot.extraData as Int
            )
            adapter.notifyDataSetChanged()
        }catch (e : Exception) {
            e.printStackTrace()
        }
    }

    override fun onAdRequested(adSlot: AdSlot2) {
        super.onAdRequested(adSlot)
        // Subtracting the header count turns the layout position into a data index. For example,
        // one header and layout position 5 give index 4.
        if (adSlot.extraData == holder.layoutPosition - adapter.headerLayoutCount) {
            adSlot.removeAdViews()
            adSlot.show(adapter.hostActivity)
        }
    }
}
