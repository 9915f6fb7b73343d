/*
 * Binds each PetBean to a grid cell showing its name and preview image. The in-use label and the
 * cancel button appear only when a pet in PetManager.petViews has the same id. Tapping cancel logs
 * the event, removes the pet through PetManager and hides both views in that cell directly,
 * without notifying the adapter.
 */
package com.dalritro.pipi.wallpaper.pet

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

import unnamed.EventTracker
import unnamed.ImageLoader4
import unnamed.PetManager
import unnamed.StringDecoderFacade

/**
 * 我的桌面宠物适配器
 */
class MyPetAdapter :
    BaseQuickAdapter<PetBean, BaseViewHolder>(R.layout.item_my_pet_list) {

    override fun convert(holder: BaseViewHolder, item: PetBean) {
        // orEmpty shows a null name as blank text.
        holder.itemView.findViewById<TextView>(R.id.tvName).text = item.wallpaperName.orEmpty()
        ImageLoader4.with(context).load(item.previewImage).into(holder.itemView.findViewById<ImageView>(R.id.imgPreView))

        // Both visibilities are set on every bind because holders are recycled, so a reused cell
        // would otherwise keep the previous pet's state.
        holder.itemView.findViewById<TextView>(R.id.tvCancelOpenPet).visibility =
            if (isPetInUse(item)) View.VISIBLE else View.GONE
        holder.itemView.findViewById<TextView>(R.id.tvUseIng).visibility =
            if (isPetInUse(item)) View.VISIBLE else View.GONE

        // Re-set on each bind so the listener always acts on the item currently bound.
        holder.itemView.findViewById<TextView>(R.id.tvCancelOpenPet).setOnClickListener {
            EventTracker.trackEvent(
                StringDecoderFacade.decodeString(""),
                eventParams = EventTracker.createParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    item.wallpaperName
                )
            )
            PetManager.removePet(item)
            // Only this cell changes here; other rows update only on a later notify.
            holder.itemView.findViewById<TextView>(R.id.tvUseIng).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tvCancelOpenPet).visibility = View.GONE
        }

    }

    private fun isPetInUse(item: PetBean): Boolean {
        // Matches by id across all on-screen pets. For example, with view ids [3, 5] an item with
        // id 5 gives true, and an empty petViews gives false.
        var flag = false
        for(view in PetManager.petViews){
            if(view.petBean.id == item.id){
                flag = true
            }
        }
        return flag
    }
}
