/*
 * Drives a device-status home-screen widget: after bind attaches a view and widget entry, refresh
 * pulls one status snapshot and pushes it into image selection, on/off text colours, percentage
 * labels, storage progress and, for the two larger variants, ROM and model text. The on/off colour
 * pair is parsed once and shared by every status row and by the text-colour fallbacks. Each status
 * updater stores its flag in the title's tag, and updateTextColor reads those tags, so refresh
 * should run before a text-colour change. Background alpha, background colour and text colour are
 * applied on request through helper objects.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.DeviceUtils
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.StringDecoderFacade
import unnamed.TextColorApplier
import unnamed.WallpaperConfig
import unnamed.WidgetEntity
import unnamed.WidgetHelper

/**
 * Keeps one widget entry and the view it is drawn into; methods that go through rootView do
 * nothing until bind has set it.
 */
class XPanelCoolViewLogic(
    private var widgetInfo: WidgetEntity,
) {

    /**
     * Every TextView found under the bound view, filled by bind and walked by updateTextColor.
     */
    private val textViews = mutableListOf<TextView>()
    /**
     * Parsed once per instance; every status row picks activeColor or inactiveColor from its flag.
     */
    private val activeColor = Color.parseColor(StringDecoderFacade.decodeString(""))
    private val inactiveColor = Color.parseColor(StringDecoderFacade.decodeString(""))

    var rootView : View ?= null
    /**
     * Clears before refilling so rebinding to another view does not leave old text views behind,
     * and swaps widgetInfo, whose code later selects size-specific branches.
     */
    fun bind(itemView: View, widgetInfo: WidgetEntity) {
        rootView = itemView
        textViews.clear()
        val list = ArrayList<TextView>()
        WidgetHelper.collectTextViews(rootView, list)
        textViews.addAll(list)
        this.widgetInfo = widgetInfo
    }

    /**
     * 刷新数据
     */
    fun refresh() {
        // One snapshot is read and handed to every updater, so all rows show the same moment.
        val deviceStatus = NewAppWidgetManager.getDeviceStatus()
        updateBattery(deviceStatus)
        updateCellular(deviceStatus)
        updateWifi(deviceStatus)
        updateBluetooth(deviceStatus)
        updateBrightness(deviceStatus)
        rootView?.run {
            // Only the 42 and 44 variants show ROM and model text.
            if (widgetInfo.code == WidgetType.XPanel_Cool_42.code || widgetInfo.code == WidgetType.XPanel_Cool_44.code) {
                findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvSystemType).text = WidgetHelper.getRomVersion()
                findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvDeviceType).text = DeviceUtils.getModel()
            }
        }
    }

    /**
     * 更新Wifi
     */
    fun updateWifi(deviceStatus: WallpaperConfig) {
        rootView?.apply {
            val ivWifi = findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivWifi)
            val tvWifiTitle = findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvWifiTitle)
            // The flag both selects the icon state and is stored as the title's tag, which
            // updateTextColor reads later.
            ivWifi.isSelected = deviceStatus.enabled
            tvWifiTitle.setTextColor(if (deviceStatus.enabled) activeColor else inactiveColor)
            tvWifiTitle.tag = deviceStatus.enabled
            findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvWifi)?.apply {
                setTextColor(
                    if (deviceStatus.enabled) activeColor else inactiveColor
                )
                text = if (deviceStatus.enabled) StringDecoderFacade.decodeString("") else StringDecoderFacade.decodeString("")
            }
        }
    }

    /**
     * 更新蓝牙
     */
    fun updateBluetooth(deviceStatus: WallpaperConfig) {
        // The 22 variant skips the Bluetooth row, and the brightness row too.
        if (widgetInfo.code == WidgetType.XPanel_Cool_22.code) return
        rootView?.apply {
            val ivBluetooth = findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivBluetooth)
            val tvBluetoothTitle = findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvBluetoothTitle)
            // This row is driven by the locked flag.
            ivBluetooth.isSelected = deviceStatus.locked
            tvBluetoothTitle.setTextColor(if (deviceStatus.locked) activeColor else inactiveColor)
            tvBluetoothTitle.tag = deviceStatus.locked
            findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvBluetooth)?.apply {
                setTextColor(
                    if (deviceStatus.locked) activeColor else inactiveColor,
                )
                text = if (deviceStatus.locked) StringDecoderFacade.decodeString("") else StringDecoderFacade.decodeString("")
            }
        }
    }

    /**
     * 更新电量
     */
    fun updateBattery(deviceStatus: WallpaperConfig) {
        rootView?.apply {
            // mode is used both as the drawable level and as the label, so 80 gives level 80 and
            // "80%".
            findViewById<ImageView>(R.id.pbBattery).setImageLevel(deviceStatus.mode)
            findViewById<TextView>(R.id.tvBattery).text = "${deviceStatus.mode}%"
            // Shows the used share, e.g. available 25 of total 100 gives 100 - 25 = 75.
            findViewById<CircularProgressBar>(com.dalritro.pipi.wallpaper.R.id.pbStorage).progress =
                (100f - deviceStatus.sdCardStorage.availableSize * 100f / deviceStatus.sdCardStorage.totalSize)
            findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvLastStorage).text =
                "${formatFileSize(deviceStatus.sdCardStorage.availableSize)}"
        }
    }

    /**
     * 更新移动网络
     */
    fun updateCellular(deviceStatus: WallpaperConfig) {
        rootView?.apply {
            val ivCellular = findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivCellular)
            val tvCellularTitle = findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvCellularTitle)
            // This row is driven by the active flag.
            ivCellular.isSelected = deviceStatus.active
            tvCellularTitle.setTextColor(if (deviceStatus.active) activeColor else inactiveColor)
            tvCellularTitle.tag = deviceStatus.active
            findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvCellular)?.apply {
                setTextColor(
                    if (deviceStatus.active) activeColor else inactiveColor,
                )
                text = if (deviceStatus.active) StringDecoderFacade.decodeString("") else StringDecoderFacade.decodeString("")
            }
        }
    }

    /**
     * 更新亮度
     */
    fun updateBrightness(deviceStatus: WallpaperConfig) {
        if (widgetInfo.code == WidgetType.XPanel_Cool_22.code) return
        rootView?.apply {
            // level is shown as a plain percentage, e.g. 60 becomes "60%".
            findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvBrightness).text = "${deviceStatus.level}%"
        }
    }

    /**
     * Divides by 1024 until under 1024, e.g. 5,368,709,120 → 5,242,880 → 5,120 → 5 at unit index
     * 3.
     */
    private fun formatFileSize(size: Long): String {
        val units = arrayOf(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
        var fileSize = size.toDouble()
        var unitIndex = 0
        // The index stops at the last unit, so very large sizes stay in that unit with a large
        // number.
        while (fileSize >= 1024 && unitIndex < units.size - 1) {
            fileSize /= 1024
            unitIndex++
        }
        // toInt truncates, so 1,536 bytes becomes 1.5 and then 1 at unit index 1.
        return String.format(StringDecoderFacade.decodeString(""), fileSize.toInt(), units[unitIndex])
    }

    /**
     * 更新背景透明度
     */
    fun updateBackgroundAlpha(transparent: Int) {
        // Applies only when a view is bound and has ivBg; the value is passed on unchanged.
        rootView?.findViewById<ImageView>(R.id.ivBg)?.let {
            AlphaApplier.applyAlpha(it, transparent)
        }
    }

    /**
     * A disabled choice falls back to activeColor; otherwise the chosen colour is returned.
     */
    fun resolveTextColor(it: ColorBean) =
        if (it.disable) {
            activeColor
        } else it.color

    /**
     * 更新背景色
     */
    fun updateBackgroundColor(backgroundBean: BackgroundColorChoose) {
        val itemView = rootView ?: return
        val ivBg = itemView.findViewById<ImageView>(R.id.ivBg) ?: return
        // The callback sets a fixed drawable on ivBg; the helper decides when to call it.
        BackgroundColorUpdater.updateBackground(itemView.context,ivBg,backgroundBean) {
            ivBg.setBackgroundResource(com.dalritro.pipi.wallpaper.R.mipmap.bg_widget_xpanel_cool_22_2)
        }
    }

    /**
     * 更新文字色
     */
    fun updateTextColor(it: ColorBean) {
        // A status title whose tag is true, or still unset because no refresh has run, gets the
        // chosen colour like any other text view.
        textViews.forEach { textView ->
            val ids = listOf(com.dalritro.pipi.wallpaper.R.id.tvWifiTitle,com.dalritro.pipi.wallpaper.R.id.tvRemainingBattery,com.dalritro.pipi.wallpaper.R.id.tvCellularTitle,com.dalritro.pipi.wallpaper.R.id.tvBluetoothTitle)
            // Status titles keep their own on/off color; the remaining-battery label is never recolored
            if (ids.contains(textView.id) && (textView.id == com.dalritro.pipi.wallpaper.R.id.tvRemainingBattery || textView.tag == false)) return@forEach
            // The callback sets activeColor as this view's fallback colour.
            TextColorApplier.applyTextColor(textView, it) {
                textView.setTextColor(activeColor)
            }
        }
    }

}
