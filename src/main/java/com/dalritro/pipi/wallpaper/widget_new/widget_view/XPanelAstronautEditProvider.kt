/*
 * Backs the editable preview of an astronaut-themed panel widget: it inflates a layout chosen by
 * widget code, applies the saved text color, background and alpha, and fills status views from
 * NewAppWidgetManager.getDeviceStatus(). The XPanelConfig held in config is the one piece of
 * shared state. bindWidget replaces it with the entity's parsed config, the edit callbacks
 * (updateTextColor, updateBackgroundColor, applyAlpha) write into it, and serializeConfig turns it
 * into JSON. updateTextColor only reaches views already gathered into textViews, so bindWidget
 * gathers them before it applies colors.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.BaseWidget
import unnamed.StringDecoderFacade
import unnamed.TextColorApplier
import unnamed.WallpaperConfig
import unnamed.WidgetEntity
import unnamed.WidgetHelper

class XPanelAstronautEditProvider(entity: WidgetEntity) : BaseWidget(entity) {

    /**
     * Filled by bindWidget through WidgetHelper.collectTextViews; updateTextColor colors every
     * entry, so it has no effect until bindWidget has run.
     */
    private val textViews = ArrayList<TextView>()
    /**
     * Not reassigned in this class; it only supplies fallback colors to the default lambdas in
     * updateBackgroundColor and updateTextColor.
     */
    private var defaultConfig = XPanelConfig.forWidgetCode(entity.code)

    /**
     * Starts as the defaults for this widget code, and bindWidget swaps in the entity's stored
     * config when that parses.
     */
    private var config = XPanelConfig.forWidgetCode(entity.code)


    /**
     * Walks the tree depth first, adding each TextView to textViews, and returns the number of
     * non-group views it met; a ViewGroup itself is not counted and null gives 0. Example: a group
     * holding one TextView and a subgroup with two ImageViews adds one TextView and returns 1 + 2
     * = 3.
     */
    private fun collectTextViews(view: View?): Int {
        if (view == null) return 0
        if (view is ViewGroup) {
            var childrenCount = 0
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                if (child is ViewGroup) {
                    childrenCount += collectTextViews(view.getChildAt(i))
                } else {
                    if (child is TextView) {
                        textViews.add(child)
                    }
                    childrenCount++
                }
            }
            return childrenCount
        } else {
            if (view is TextView) {
                textViews.add(view)
            }
            return 1
        }
    }

    /**
     * Chooses the icon and label pair from the active flag alone; a missing view is skipped
     * through the safe calls.
     */
    private fun updateCellular(wallpaperConfig: WallpaperConfig) {
        val ivCellular = getWidgetView().findViewById<ImageView>(R.id.ivCellular)
        val tvCellular = getWidgetView().findViewById<TextView>(R.id.tvCellular)
        if (wallpaperConfig.active) {
            ivCellular?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_1)
            tvCellular?.text = StringDecoderFacade.decodeString("")
        } else {
            ivCellular?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_5)
            tvCellular?.text = StringDecoderFacade.decodeString("")
        }
    }

    private fun updateStorage(wallpaperConfig: WallpaperConfig) {
        val tvLastStorage = getWidgetView().findViewById<TextView>(R.id.tvLastStorage)
        tvLastStorage?.text =
            StringDecoderFacade.decodeString("") + WidgetHelper.formatFileSize(
                wallpaperConfig.sdCardStorage.availableSize
            )
        val tvTotalStorage = getWidgetView().findViewById<TextView>(R.id.tvTotalStorage)
        tvTotalStorage?.text =
            StringDecoderFacade.decodeString("") + WidgetHelper.formatFileSize(
                wallpaperConfig.sdCardStorage.totalSize
            )
        val ivStorage = getWidgetView().findViewById<CircularProgressBar>(R.id.pbStorage)
        // Shows the available share as a percentage, computed in floating point because of the
        // 100f factor: 32 GB available of 128 GB total gives 100 × 32 / 128 = 25f.
        ivStorage?.progress =
            100f * wallpaperConfig.sdCardStorage.availableSize / wallpaperConfig.sdCardStorage.totalSize

    }

    private fun updateWifi(wallpaperConfig: WallpaperConfig) {
        val ivWifi = getWidgetView().findViewById<ImageView>(R.id.ivWifi)
        val tvWifi = getWidgetView().findViewById<TextView>(R.id.tvWifi)
        if (wallpaperConfig.enabled) {
            ivWifi?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_3)
            tvWifi?.text = StringDecoderFacade.decodeString("")
        } else {
            ivWifi?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_7)
            tvWifi?.text = StringDecoderFacade.decodeString("")
        }

    }

    private fun updateBluetooth(wallpaperConfig: WallpaperConfig) {
        val ivBluetooth = getWidgetView().findViewById<ImageView>(R.id.ivBluetooth)
        val tvBluetooth = getWidgetView().findViewById<TextView>(R.id.tvBluetooth)
        // The locked flag alone picks between the two icon and label pairs.
        if (wallpaperConfig.locked) {
            ivBluetooth?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_2)
            tvBluetooth?.text = StringDecoderFacade.decodeString("")
        } else {
            ivBluetooth?.setImageResource(
                R.mipmap.bg_widget_xpanel_astronaut_6
            )
            tvBluetooth?.text = StringDecoderFacade.decodeString("")
        }

    }

    /**
     * The mode value feeds both the bar and the label unchanged, so a mode of 80 sets progress 80
     * and the text "80%".
     */
    private fun updateBattery(wallpaperConfig: WallpaperConfig) {
        val currentLevelHappy = wallpaperConfig.mode
        getWidgetView().findViewById<ProgressBar>(com.rensaria.xydtzm.R.id.pbBattery)?.progress = currentLevelHappy
        getWidgetView().findViewById<TextView>(com.rensaria.xydtzm.R.id.tvBattery)?.text = "$currentLevelHappy%"

    }

    /**
     * The order matters: text views are collected before updateTextColor needs them, the config is
     * loaded before the colors are read from it, and the device status is fetched once and shared
     * by all five update methods.
     */
    override fun bindWidget(context: Context) {
        this.textViews.apply {
            WidgetHelper.collectTextViews(getWidgetView(), this)
        }
        // When parseConfig returns null, the current config, which holds the defaults on first
        // bind, is kept.
        config = getWidgetEntity().parseConfig(XPanelConfig::class.java) ?: config
        updateTextColor(config.textColor)
        updateBackgroundColor(config.backgroundColor)
        val wallpaperConfig = NewAppWidgetManager.getDeviceStatus()
        updateWifi(wallpaperConfig)
        updateCellular(wallpaperConfig)
        updateBattery(wallpaperConfig)
        updateBluetooth(wallpaperConfig)
        updateStorage(wallpaperConfig)

    }

    override fun applyAlpha(alpha: Int) {
        super.applyAlpha(alpha)
        // Stored in config so that serializeConfig carries the new alpha.
        config.alpha = alpha
        val imgBg = getWidgetView().findViewById<ImageView>(com.rensaria.xydtzm.R.id.imgBg)
        imgBg?.let { it1 ->
            AlphaApplier.applyAlpha(it1, alpha)
        }
    }

    override fun serializeConfig(): String {
        return GsonUtils.toJson(config)
    }


    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        // The choice is recorded first, then drawing goes to BackgroundColorUpdater. Its default
        // branch parses the default config's color string with Color.parseColor, which throws
        // IllegalArgumentException on an unrecognized string.
        var imgBgView = getWidgetView().findViewById<ImageView>(com.rensaria.xydtzm.R.id.imgBg)
        BackgroundColorUpdater.applyBackground(
            context = getWidgetView().context,
            view = imgBgView,
            bean = choose,
            defaultColor = {
                imgBgView.setBackgroundColor(Color.parseColor(defaultConfig.backgroundColor.color))
            }
        )
    }

    override fun updateTextColor(bean: ColorBean) {
        config.textColor = bean
        textViews.forEach {
            TextColorApplier.applyTextColor(it, bean) {
                it.setTextColor(defaultConfig.textColor.color)
            }
        }
    }

    /**
     * Lists the three editable settings with their current values from config.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.TextColor(config.textColor),
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha)
        )
    }

    override fun isSupported(widgetCode: String): Boolean {
        return true
    }

    override fun getLayoutId(widgetCode: String): Int {
        // Codes other than the 42 and 44 variants, unknown ones included, fall through to the 22
        // layout.
        return if (widgetCode == WidgetType.XPanel_Astronaut_42.code) {
            R.layout.view_xpanel_astronaut_42_1_layer_preview
        } else if (widgetCode == WidgetType.XPanel_Astronaut_44.code) {
            R.layout.view_xpanel_astronaut_44_1_layer_preview
        } else
            R.layout.view_xpanel_astronaut_22_1_layer_preview
    }
}
