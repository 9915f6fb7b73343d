/*
 * Shows a centred popup that asks which of the two current battle pets to swap out for the new
 * petBean. onCreate fetches the battle list from PetManager, keeps the first two entries in pet1
 * and pet2, loads their preview images and only then binds the click listeners. Each replace
 * button reports a tracking event, asks PetManager to swap its pet for petBean, reports 1 through
 * callBack and closes the popup. The close button only reports an event and dismisses.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import kotlinx.android.synthetic.main.dialog_add_pet_for_double.view.*
import unnamed.Callback3
import unnamed.EventTracker
import unnamed.ImageLoader4
import unnamed.PetManager
import unnamed.StringDecoderFacade

/**
 * Description:添加宠物时选择替换哪只出战宠物
 */
class AddPet4DoubleDialog(
    context: Context,
    var petBean: PetBean,
    var callBack: Callback3<Int>? = null
) :
    BaseCenterPopupView(context) {

    /**
     * Holds the constructor context that onCreate passes to the image loader.
     */
    var mContext: Context = context

    /**
     * Set in onCreate only when at least two battle pets exist, and otherwise stays null.
     */
    var pet1: PetBean? = null

    var pet2: PetBean? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_add_pet_for_double
    }

    /**
     * The width is the screen width less 64dp. For example, a 1080px-wide screen at 3x density
     * gives 1080 - 192 = 888px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onCreate() {
        super.onCreate()
        //拿到出战宠物
        val petList = PetManager.getBattlePets()
        // Only the first two entries are used. With fewer than two, no images load and both pets
        // stay null.
        if(petList.size >= 2){
            pet1 = petList[0].petBean
            ImageLoader4.with(mContext).load(pet1?.previewImage)
                .into(imgPet1)
            pet2 = petList[1].petBean
            ImageLoader4.with(mContext).load(pet2?.previewImage)
                .into(imgPet2)
        }
        // Bound after pet1 and pet2 are assigned. The listeners read those fields at click time,
        // not when they are bound.
        bindClickListeners()
    }

    override fun onShow() {
        super.onShow()
        EventTracker.trackEvent(
            StringDecoderFacade.decodeString(""),
            EventTracker.createParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                othersJsonObj = StringDecoderFacade.decodeString("")
            )
        )
    }

    /**
     * 绑定各种点击事件
     */
    private fun bindClickListeners() {
        imgClose.setOnClickListener {
            EventTracker.trackEvent(
                StringDecoderFacade.decodeString(""),
                EventTracker.createParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                )
            )
            dismiss()
        }

        // The event carries the first pet's wallpaperName, or an empty string when there is no
        // first pet.
        tvReplacePet1.setOnClickListener {
            EventTracker.trackEvent(
                StringDecoderFacade.decodeString(""),
                EventTracker.createParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    pet1?.wallpaperName ?:""
                )
            )
            // When pet1 is null the swap is skipped, but the callback still receives 1 and the
            // popup still closes.
            pet1?.let {
                PetManager.replacePet(it,petBean)
            }
            callBack?.call(1)
            dismiss()
        }

        tvReplacePet2.setOnClickListener {
            EventTracker.trackEvent(
                StringDecoderFacade.decodeString(""),
                EventTracker.createParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    pet2?.wallpaperName ?:""
                )
            )
            // This mirrors the first button for the second slot. A null pet2 skips only the swap
            // and not the callback.
            pet2?.let {
                PetManager.replacePet(it,petBean)
            }
            callBack?.call(1)
            dismiss()
        }
    }
}
