/*
 * Builds and refreshes the view for one battery widget. It picks a layout by the widget's type
 * code, then writes the device battery value, background color, text color and background alpha
 * into it. createView must run first: it inflates the layout, stores it as rootView and replaces
 * widgetData. Every update method reads those two fields and does nothing while rootView is still
 * null. Each update method switches on the same type codes, so a type missing from a method's list
 * is left unchanged by that method.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.BatteryCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar

import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.StringDecoderFacade
import unnamed.TextColorApplier
import unnamed.WidgetEntity

/**
 * 电池组件视图逻辑处理类
 * 处理电池相关组件的创建和更新
 */
class BatteryViewLogic(private var widgetData: WidgetEntity) {

    /**
     * Set by createView and null until then, which turns every update call into a no-op.
     */
    var rootView: View? = null

    /**
     * 创建电池组件视图
     */
    fun createView(context: Context, widget: WidgetEntity): View {
        // Types without a matching layout get an empty FrameLayout, so later lookups find no
        // children and the updates have no visible effect.
        val view = when (widget.code) {
            WidgetType.XPanel_Strange_Face.code -> {
                LayoutInflater.from(context).inflate(R.layout.view_widget_strange_face_power_22_1, null)
            }
            WidgetType.XPanel_Panda.code -> {
                LayoutInflater.from(context).inflate(R.layout.view_widget_panda_power_22_1, null)
            }
            WidgetType.XPanel_Pill.code -> {
                LayoutInflater.from(context).inflate(R.layout.view_widget_power_pill_22, null)
            }
            WidgetType.XPanel_Expression_12.code -> {
                LayoutInflater.from(context).inflate(R.layout.view_widget_expression_battery_12_1, null)
            }
            WidgetType.XPanel_Expression_21.code -> {
                LayoutInflater.from(context).inflate(R.layout.view_widget_expression_battery_21_1, null)
            }
            WidgetType.XPanel_Mlik_TEA_BEAR_22.code -> {
                LayoutInflater.from(context).inflate(R.layout.view_widget_mlik_tea_bear_battery_22, null)
            }
            else -> FrameLayout(context)
        }

        // Inflating with a null parent leaves the root without layout params, so every battery
        // layout is given the same square size from the pipi_dp_140 dimension here.
        val size = context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_140)
        view.layoutParams = ViewGroup.LayoutParams(size, size)
        // Storing both the view and the widget here binds the later update methods to this layout;
        // the widget passed in replaces the one given to the constructor.
        this.rootView = view
        this.widgetData = widget
        return view
    }

    /**
     * 更新电池状态显示
     */
    fun updateBatteryDisplay() {
        val view = rootView ?: return
        // status.mode is used as the battery percentage throughout, both as text and as a drawable
        // level.
        val status = NewAppWidgetManager.getDeviceStatus()
        when (widgetData.code) {
            WidgetType.XPanel_Strange_Face.code,
            WidgetType.XPanel_Panda.code,
            WidgetType.XPanel_Mlik_TEA_BEAR_22.code -> {
                // Face, panda and bear layouts show the value with a percent sign, e.g. mode 57
                // gives "57%", and set ivStatus to image level 57 so its drawable can pick a state
                // by level.
                view.findViewById<TextView>(com.rensaria.xydtzm.R.id.tvBattery).text = "${status.mode}%"
                view.findViewById<ImageView>(R.id.ivStatus).setImageLevel(status.mode)
            }
            WidgetType.XPanel_Pill.code -> {
                view.findViewById<TextView>(com.rensaria.xydtzm.R.id.tvBattery).text = status.mode.toString()
                val pb = view.findViewById<SimpleHorizontalProgressBar>(com.rensaria.xydtzm.R.id.pbBattery)
                // Below 20 the pill bar switches to its second progress drawable: mode 19 uses
                // progress2, mode 20 uses progress1. The text shows the bare number with no
                // percent sign.
                if (status.mode < 20) {
                    pb.progressBarDrawable = ContextCompat.getDrawable(view.context, R.drawable.bg_widget_power_pill_progress2)
                } else {
                    pb.progressBarDrawable = ContextCompat.getDrawable(view.context, R.drawable.bg_widget_power_pill_progress1)
                }
                pb.progress = status.mode
            }
            WidgetType.XPanel_Expression_21.code,
            WidgetType.XPanel_Expression_12.code -> {
                // Expression layouts have no text; only the appBar1 image level follows the
                // battery value.
                view.findViewById<ImageView>(R.id.appBar1).setImageLevel(status.mode)
            }
            else -> {}
        }
    }

    /**
     * 更新背景颜色
     */
    fun updateBackgroundColor(choose: BackgroundColorChoose) {
        // Face and panda widgets are left out, so their background never changes color.
        if (widgetData.code in listOf(
                WidgetType.XPanel_Pill.code,
                WidgetType.XPanel_Expression_12.code,
                WidgetType.XPanel_Expression_21.code,
                WidgetType.XPanel_Mlik_TEA_BEAR_22.code
            )
        ) {
            val rootView = rootView ?: return
            val context = rootView.context
            val ivBg = rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg) ?: return
            // The onCustom lambda restores each type's own artwork: the pill or bear image, or a
            // transparent background for both expression layouts.
            BackgroundColorUpdater.applyBackgroundColor(context, ivBg, choose, onCustom = {
                if (widgetData.code == WidgetType.XPanel_Pill.code) {
                    ivBg.setBackgroundResource(R.mipmap.bg_widget_power_pill_22_3)
                } else if (widgetData.code == WidgetType.XPanel_Mlik_TEA_BEAR_22.code) {
                    ivBg.setBackgroundResource(R.mipmap.bg_widget_milk_tea_bear_22_1)
                } else {
                    ivBg.setBackgroundResource(android.R.color.transparent)
                }
            })
        }
    }

    /**
     * 更新文字颜色
     */
    fun updateTextColor(bean: ColorBean) {
        // Either lookup yields null when rootView is null or the layout lacks that view, and the
        // matching let block is then skipped.
        val tvBattery = rootView?.findViewById<TextView?>(com.rensaria.xydtzm.R.id.tvBattery)
        val tvPre = rootView?.findViewById<TextView?>(R.id.tvPre)
        // Holds per-type defaults; its textColor is what tvBattery gets from the fallback lambda
        // below.
        val customConfig = BatteryCustomConfig.create(widgetData.code)

        tvBattery?.let {
            TextColorApplier.applyTextColor(it, bean, {
                it.setTextColor(customConfig.textColor.color)
            })
        }
        tvPre?.let {
            TextColorApplier.applyTextColor(it, bean, {
                if (widgetData.code == WidgetType.XPanel_Mlik_TEA_BEAR_22.code) {
                    it.setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
                } else {
                    it.setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
                }
            })
        }
    }

    /**
     * 更新背景透明度
     */
    fun updateBackgroundLevel(level: Int) {
        // Unlike the color list, this list leaves out the pill type as well as face and panda, so
        // their background alpha is never adjusted.
        if (widgetData.code in listOf(
                WidgetType.XPanel_Expression_12.code,
                WidgetType.XPanel_Expression_21.code,
                WidgetType.XPanel_Mlik_TEA_BEAR_22.code
            )
        ) {
             val rootView = rootView ?: return
             val ivBg = rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg) ?: return
             // level is passed unchanged; how it maps to alpha is decided inside AlphaApplier.
             AlphaApplier.applyAlpha(ivBg, level)
         }
    }
}
