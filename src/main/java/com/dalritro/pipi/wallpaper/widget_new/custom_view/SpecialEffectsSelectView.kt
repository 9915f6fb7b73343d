/*
 * Shows a horizontal list of effect thumbnails, built from DesktopOverlayManager's default
 * effects, under a styled title. Tapping an item highlights it, copies its effectName into the
 * EditConfig.SpecialEffects object passed to setSelectedEffect, asks DesktopOverlayManager to show
 * the effect or request permission, and then calls listener. setSelectedEffect only moves the
 * highlight: it matches by effectName and clears the highlight when nothing matches. The inner
 * adapter keeps the one highlighted position and rebinds only the old and new rows.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import kotlinx.android.synthetic.main.widget_detail_custom_special_effects.view.*

import unnamed.DesktopOverlayManager
import unnamed.StringDecoderFacade

//自定义小组件 - 特效选择
class SpecialEffectsSelectView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val adapter = SpecialEffectsAdapter()
    /**
     * Set by setSelectedEffect; taps write the chosen name into this shared object, so before it
     * is set a tap changes no config.
     */
    private var selectedEffect: EditConfig.SpecialEffects? = null

    init {
        inflate(context, R.layout.widget_detail_custom_special_effects, this)
        // create() 会把拼好的文本直接设置到 tvTitle 上
        with(SpanUtils.with(tvTitle)) {
            // The title is four spans: the first is black, bold and 14sp; the other three are
            // 12sp, each with its own parsed color.
            append(StringDecoderFacade.decode("")).setForegroundColor(Color.BLACK).setBold().setFontSize(14, true)
            append(StringDecoderFacade.decode("")).setForegroundColor(Color.parseColor(StringDecoderFacade.decode(""))).setFontSize(12, true)
            append(StringDecoderFacade.decode("")).setForegroundColor(Color.parseColor(StringDecoderFacade.decode(""))).setFontSize(12, true)
            append(StringDecoderFacade.decode("")).setForegroundColor(Color.parseColor(StringDecoderFacade.decode(""))).setFontSize(12, true)
            create()
        }
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter

        // Each default effect becomes a new EditConfig.SpecialEffects holding only its name and
        // resId.
        val list = DesktopOverlayManager.instance.getDefaultEffects().map {
            EditConfig.SpecialEffects(it.effectName, it.resId)
        }
        adapter.setNewData(ArrayList<EditConfig.SpecialEffects>().apply { addAll(list) })
        // Order per tap: highlight, update the config object, show the effect, then notify the
        // listener.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.setSelectedPosition(position)
            val tempSelect = adapter.data[position]
            // Only effectName is copied; the object's resId keeps its previous value.
            if (selectedEffect != null){
                selectedEffect!!.effectName = tempSelect.effectName
            }

            DesktopOverlayManager.instance.showEffectOrRequestPermission(context, tempSelect.effectName)
            listener?.onEffectSelected()
        }
    }

    /**
     * For example, if no entry has effect's name, indexOfFirst gives -1 and any highlight is
     * cleared.
     */
    fun setSelectedEffect(effect: EditConfig.SpecialEffects) {
        selectedEffect = effect
        val selectedPos =
            adapter.data.indexOfFirst { it.effectName == effect.effectName }.takeIf { it >= 0 } ?: -1
        adapter.setSelectedPosition(selectedPos)
    }

    /**
     * Called with no arguments after every tap; the new name is already in the object given to
     * setSelectedEffect.
     */
    var listener: OnEffectSelectedListener? = null

    interface OnEffectSelectedListener {
        fun onEffectSelected()
    }

    inner class SpecialEffectsAdapter : BaseQuickAdapter<EditConfig.SpecialEffects, BaseViewHolder>(
        R.layout.item_widget_config_for_special_effects
    ) {

        /**
         * -1 means no row is highlighted.
         */
        private var selectedPosition: Int = -1

        override fun convert(helper: BaseViewHolder, item: EditConfig.SpecialEffects) {
            val ivCover = helper.getView<ImageView>(com.rensaria.xydtzm.R.id.ivCover)
            ivCover.setImageResource(item.resId)
            // isSelected is true only for the row whose position equals selectedPosition.
            ivCover.isSelected = (selectedPosition == helper.bindingAdapterPosition)
        }


        /**
         * Any negative position is stored as -1. The old row is always rebound and the new one
         * only when non-negative; moving from 2 to 5 rebinds rows 2 and 5.
         */
        fun setSelectedPosition(position: Int) {
            val oldPos = selectedPosition
            selectedPosition = if (position >= 0) position else -1
            notifyItemChanged(oldPos)
            if (position >= 0) {
                notifyItemChanged(position)
            }
        }
    }
}
