/*
 * Fills the views of a dinosaur-themed panel widget with device status and applies its colors and
 * background alpha. refresh takes one status snapshot from NewAppWidgetManager.getDeviceStatus and
 * passes it to the toggle, usage and step updaters, so all of them show the same reading.
 * collectTextViews fills a TextView cache that updateTextColor later walks, so it must run on the
 * current view first or the text-color step changes nothing. The background methods look up ivBg
 * themselves and stop quietly when it is missing.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.StepCountStore
import unnamed.StringDecoderFacade
import unnamed.TextColorApplier
import unnamed.WallpaperConfig
import unnamed.WidgetEntity
import unnamed.WidgetHelper

/**
 * 恐龙Xpanel面板
 */
class XPanelDinosaurLogic {

    /**
     * 缓存所有TextView，避免重复查找
     */
    private val textViews = mutableListOf<TextView>()

    /**
     * Replaces the cache rather than appending to it, so calling it again on a new or reinflated
     * view never leaves stale TextViews behind.
     */
    fun collectTextViews(view: View) {
        textViews.clear()
        val list = mutableListOf<TextView>()
        // Gathers into a temporary list and copies it into the cache only after the walk has
        // finished.
        WidgetHelper.collectTextViews(view, list)
        textViews.addAll(list)
    }

    /**
     * The icon and label follow dataBean.level: any value above zero selects the open icon, and
     * zero or below selects the plain one.
     */
    fun updateBrightness(view: View, dataBean: WallpaperConfig) {
        val ivBright = view.findViewById<ImageView>(R.id.ivBrightness)
        val tvBright = view.findViewById<TextView>(R.id.tvBrightness)
        if (dataBean.level > 0) {
            ivBright.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_light_open)
            tvBright.text = StringDecoderFacade.decodeString("")
        } else {
            ivBright.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_light)
            tvBright.text = StringDecoderFacade.decodeString("")
        }
    }

    fun updateUsage(view: View, entity: WidgetEntity, dataBean: WallpaperConfig) {
        val ivBat: ImageView = view.findViewById(R.id.ivBattery)
        // The battery drawable is driven by its image level, so the 0 to 100 value in mode selects
        // the drawable state, and the label shows the same number with a percent sign.
        ivBat.setImageLevel(dataBean.mode) //0~100电量等级
        // This id and ivBg come from the com.rensaria.xydtzm R class, while the other ids here use
        // the app's own R.
        view.findViewById<TextView>(com.rensaria.xydtzm.R.id.tvBattery).setText("${dataBean.mode}%")

        // Only the 44 variant has the memory ring, and it reads internalStorage.
        if (entity.code == WidgetType.XPanel_Dinosaur_44.code) {
            val ramPb = view.findViewById<CircularProgressBar>(R.id.pbMemory)
                // 计算内存百分比
                val usagePercent = dataBean.internalStorage.availableSize * 100f / dataBean.internalStorage.totalSize
                ramPb.progress = 100f - (usagePercent)
                view.findViewById<TextView>(R.id.tvMemory).text = "${(usagePercent).toInt()}%"

                // The label after the decoded prefix shows availableSize, formatted by
                // WidgetHelper.formatFileSize.
                val used = dataBean.internalStorage.availableSize
                val totalReal = dataBean.internalStorage.totalSize
                view.findViewById<TextView>(R.id.tvLastMemory).text = "${StringDecoderFacade.decodeString("")}${WidgetHelper.formatFileSize(used)}"
                view.findViewById<TextView>(R.id.tvTotalMemory).text = "${StringDecoderFacade.decodeString("")}${WidgetHelper.formatFileSize(totalReal)}"
        }

        // Both the 42 and 44 variants show the storage ring, which reads sdCardStorage. The 22
        // variant gets neither ring.
        if (entity.code == WidgetType.XPanel_Dinosaur_42.code || entity.code == WidgetType.XPanel_Dinosaur_44.code) {
            val storagePb = view.findViewById<CircularProgressBar>(R.id.pbStorage)
            // This uses the same arithmetic as the memory ring. For example, 50 of 200 gives 25f,
            // so the progress is 75 and the label reads "25%", with toInt dropping any fraction.
            val usagePercent = dataBean.sdCardStorage.availableSize * 100f / dataBean.sdCardStorage.totalSize
            storagePb.progress = 100f - usagePercent
            view.findViewById<TextView>(R.id.tvStorage).text = "${usagePercent.toInt()}%"

            val used = dataBean.sdCardStorage.availableSize
            val totalReal = dataBean.sdCardStorage.totalSize
            view.findViewById<TextView>(R.id.tvLastStorage).text = "${StringDecoderFacade.decodeString("")}${WidgetHelper.formatFileSize(used)}"
            view.findViewById<TextView>(R.id.tvTotalStorage).text = "${StringDecoderFacade.decodeString("")}${WidgetHelper.formatFileSize(totalReal)}"
        }
    }

    /**
     * Reads the count from StepCountStore each call and does not use the status snapshot.
     */
    fun updateStep(view: View) {
        //更新步数
        view.findViewById<TextView>(R.id.tvStep).text = StepCountStore.getTodayStepCount().toString()
    }

    /**
     * Fetches the status once and hands the same object to every updater, so no two panels can
     * disagree within one refresh.
     */
    fun refresh(view: View, entity: WidgetEntity) {
        val dataBean: WallpaperConfig = NewAppWidgetManager.getDeviceStatus()
        // The 22 variant skips all four toggle updaters, but usage and steps still run for it.
        if (entity.code != WidgetType.XPanel_Dinosaur_22.code) {
            updateWifi(view, dataBean)
            updateCellular(view, dataBean)
            updateBrightness(view, dataBean)
            updateBluetooth(view, dataBean)
        }
        updateUsage(view, entity, dataBean)
        updateStep(view)
    }

    /**
     * Does nothing when ivBg is absent. The lambda sets the default background resource configured
     * for this widget code in XPanelConfig, and BackgroundColorUpdater decides whether it runs.
     */
    fun updateBackgroundColor(view: View, bean: BackgroundColorChoose, entity: WidgetEntity) {
        val context = view.context
        val ivBg = view.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg) ?: return
        val config = XPanelConfig.forWidgetCode(entity.code)
        BackgroundColorUpdater.applyBackgroundColor(context,ivBg,bean) {
            ivBg.setBackgroundResource(
                config.backgroundColor.resId
            )
        }
    }

    /**
     * Works only on the cached TextViews. If collectTextViews has not run, the loop is empty. For
     * each view the lambda supplies the configured default text color for this widget code.
     */
    fun updateTextColor(bean: ColorBean, entity: WidgetEntity) {
        val config = XPanelConfig.forWidgetCode(entity.code)
        textViews.forEach { tv ->
            TextColorApplier.applyTextColor(tv,bean) {
                tv.setTextColor(config.textColor.color)
            }
        }
    }

    /**
     * The icon follows dataBean.active: true selects the open icon and false selects the plain
     * one.
     */
    fun updateCellular(view: View, dataBean: WallpaperConfig) {
        val ivCellular = view.findViewById<ImageView>(R.id.ivCellular)
        val tvCellular = view.findViewById<TextView>(R.id.tvCellular)
        if (dataBean.active) {
            ivCellular.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_4g_open)
            tvCellular.text = StringDecoderFacade.decodeString("")
        } else {
            ivCellular.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_4g)
            tvCellular.text = StringDecoderFacade.decodeString("")
        }
    }

    /**
     * Alpha is applied only when ivBg exists, and the percent is passed unchanged to AlphaApplier.
     */
    fun setBackgroundAlpha(view: View, percent: Int) {
        val ivBg = view.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg)
        ivBg?.let { AlphaApplier.applyAlpha(it,percent) }
    }

    /**
     * The icon follows dataBean.locked: true selects the open icon and false selects the plain
     * one.
     */
    fun updateBluetooth(view: View, dataBean: WallpaperConfig) {
        val ivBluetooth = view.findViewById<ImageView>(R.id.ivBluetooth)
        val tvBluetooth = view.findViewById<TextView>(R.id.tvBluetooth)
        if (dataBean.locked) {
            ivBluetooth.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_blueteeth_open)
            tvBluetooth.text = StringDecoderFacade.decodeString("")
        } else {
            ivBluetooth.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_blueteeth)
            tvBluetooth.text = StringDecoderFacade.decodeString("")
        }
    }

    /**
     * The icon follows dataBean.enabled: true selects the open icon and false selects the plain
     * one.
     */
    fun updateWifi(view: View, dataBean: WallpaperConfig) {
        val ivWifi = view.findViewById<ImageView>(R.id.ivWifi)
        val tvWifi = view.findViewById<TextView>(R.id.tvWifi)
        if (dataBean.enabled) {
            ivWifi.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_wifi_open)
            tvWifi.text = StringDecoderFacade.decodeString("")
        } else {
            ivWifi.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_wifi)
            tvWifi.text = StringDecoderFacade.decodeString("")
        }
    }
}
