/*
 * Shows a centered popup that either adds the given petBean as another on-screen pet or swaps it
 * in for the single pet already shown. On creation it takes the displayed pet from
 * PetManager.petViews, but only when exactly one is showing, and then wires the buttons. Each
 * button logs a tracking event before acting. Both action buttons report 1 to the optional
 * callback and then dismiss.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

import kotlinx.android.synthetic.main.dialog_add_pet_for_single.view.*

import unnamed.Callback2
import unnamed.EventTracker
import unnamed.PetManager
import unnamed.StringDecoderFacade

/**
 * 单个宠物添加弹窗：新增宠物或替换当前宠物
 */
class AddPet4SingleDialog(
    context: Context,
    var petBean: PetBean,
    var callBack: Callback2<Int>? = null
) : BaseCenterPopupView(context) {

    var mContext: Context
    /**
     * Stays null unless exactly one pet was on screen when the dialog was created.
     */
    var pet1: PetBean? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_add_pet_for_single

    /**
     * Leaves 32dp on each side; on a 1080px-wide screen at density 3 that gives 1080 - 192 =
     * 888px.
     */
    override fun getMaxWidth(): Int =
        ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    init {
        mContext = context
    }

    override fun onCreate() {
        super.onCreate()
        // Runs before the listeners are bound, so pet1 is settled before any click can read it.
        loadSelectedPet()
        bindClickListeners()
    }

    override fun onShow() {
        super.onShow()
        EventTracker.trackEvent(
            StringDecoderFacade.decodeString(""),
            EventTracker.createParams(
                page = StringDecoderFacade.decodeString(""),
                action = StringDecoderFacade.decodeString(""),
                state = StringDecoderFacade.decodeString("")
            )
        )
    }

    private fun loadSelectedPet() {
        val selectedPets = PetManager.petViews
        // With zero pets, or two or more, pet1 keeps its null.
        if (selectedPets.size == 1) {
            pet1 = selectedPets[0].petBean
        }
    }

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
            // Closing skips the callback, so the caller hears nothing when the user backs out.
            dismiss()
        }

        clAddPet.setOnClickListener {
            EventTracker.trackEvent(
                StringDecoderFacade.decodeString(""),
                EventTracker.createParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                )
            )
            PetManager.showPet(petBean)
            // Add and replace both pass 1, so the callback value alone cannot tell which path ran.
            callBack?.call(1)
            dismiss()
        }
        clReplacePet.setOnClickListener {
            EventTracker.trackEvent(
                StringDecoderFacade.decodeString(""),
                EventTracker.createParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                )
            )
            // When pet1 is null nothing is replaced, yet the callback still fires and the dialog
            // still dismisses.
            pet1?.let {
                PetManager.replacePet(it, petBean)
            }
            callBack?.call(1)
            dismiss()
        }
    }
}
