/*
 * Recolours and refreshes the X-panel widget views for several widget codes. collectTextViews
 * fills a shared list of TextViews, which updateTextColor later reads, so it must run first.
 * Background colour and alpha go to the ivBg image. refreshViews reads one device-status snapshot
 * and passes it to the per-item updaters, and the widget code decides which of them run and which
 * labels they write.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Color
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
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar
import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.StringDecoderFacade
import unnamed.TextColorApplier
import unnamed.WallpaperConfig
import unnamed.WidgetEntity
import unnamed.WidgetHelper

class XPanelFatSharkLogic {
    /**
     * Filled only by collectTextViews; until then, updateTextColor changes nothing.
     */
    private val textViews: MutableList<TextView> = mutableListOf()
    /**
     * Texts with these ids are forced to white whatever colour is chosen.
     */
    private val whiteIds = listOf(
        com.rensaria.xydtzm.R.id.tvTime,
        com.rensaria.xydtzm.R.id.tvDate,
        com.rensaria.xydtzm.R.id.tvBattery,
        R.id.tvBrightness,
        R.id.tvWeekDay
    )
    /**
     * Ids of the storage and memory labels, which share one fixed parsed colour.
     */
    private val storageMemoryIds = listOf(
        R.id.tvStorage,
        R.id.tvLastStorage,
        R.id.tvMemory,
        R.id.tvLastMemory,
    )
    /**
     * Ids of the network title and value labels, which share one fixed parsed colour.
     */
    private val networkIds = listOf(
        R.id.tvBluetoothTitle,
        R.id.tvBluetooth,
        R.id.tvCellularTitle,
        R.id.tvCellular,
        R.id.tvWifiTitle,
        R.id.tvWifi
    )

    /**
     * Clears first, so calling again after the layout changes replaces the list instead of adding
     * duplicates.
     */
    fun collectTextViews(storageView: View) {
        textViews.clear()
        val tempList = ArrayList<TextView>()
        WidgetHelper.collectTextViews(storageView, tempList)
        textViews.addAll(tempList)
    }

    /**
     * The config is looked up once per call and shared by every TextView's colour block.
     */
    fun updateTextColor(c: ColorBean, widget: WidgetEntity) {
        var xPanelConfig = XPanelConfig.forWidgetCode(widget.code)
        textViews.forEach { textView ->
            TextColorApplier.applyTextColor(textView, c) {
                // Ids are checked against whiteIds first, then storageMemoryIds, then networkIds;
                // an id in none of them takes the config's text colour.
                val finalColor = when {
                    textView.id in whiteIds -> Color.WHITE
                    textView.id in storageMemoryIds -> Color.parseColor(StringDecoderFacade.decode(""))
                    textView.id in networkIds -> Color.parseColor(StringDecoderFacade.decode(""))
                    else -> xPanelConfig.textColor.color
                }
                textView.setTextColor(finalColor)
            }
        }
    }

    /**
     * Does nothing when the view has no ivBg, so layouts without a background image are skipped.
     */
    fun updateBackgroundColor(storageView: View, c: BackgroundColorChoose, widget: WidgetEntity) {
        val context: Context = storageView.context
        val ivBg: ImageView? = storageView.findViewById(com.rensaria.xydtzm.R.id.ivBg)
        ivBg ?: return
        var xPanelConfig = XPanelConfig.forWidgetCode(widget.code)
        // The block sets the config's background colour string, parsed with Color.parseColor, on
        // ivBg.
        BackgroundColorUpdater.applyBackgroundColor(context, ivBg, c) {
            ivBg.setBackgroundColor(
                Color.parseColor(xPanelConfig.backgroundColor.color)
            )
        }
    }

    /**
     * A missing ivBg is skipped without error.
     */
    fun setBackgroundAlpha(storageView: View, alpha: Int) {
        val ivBg: ImageView? = storageView.findViewById(com.rensaria.xydtzm.R.id.ivBg)
        ivBg?.let {
            AlphaApplier.applyAlpha(it, alpha)
        }
    }

    /**
     * The status is read once and every updater gets the same snapshot.
     */
    fun refreshViews(storageView: View, widget: WidgetEntity) {
        val status = NewAppWidgetManager.getDeviceStatus()
        // XPanel_Fat_Shark_22 only updates stats; every other code also updates the wifi,
        // cellular, brightness and bluetooth icons.
        if (widget.code != WidgetType.XPanel_Fat_Shark_22.code) {
            updateWifi(storageView,widget, status)
            updateCellular(storageView,widget, status)
            updateBrightness(storageView,widget, status)
            updateBluetooth(storageView,widget, status)
        }
        updateStats(storageView,widget, status)
    }

    /**
     * The views found here are used without null checks, so the layout must contain them for the
     * codes that reach each block.
     */
    fun updateStats(storageView: View, widget: WidgetEntity,s: WallpaperConfig) {
        val pb = storageView.findViewById<SimpleHorizontalProgressBar>(R.id.ivBattery)
        // The same s.mode value drives the bar and the percent label.
        pb.setProgress(s.mode)
        val tvBattery = storageView.findViewById<TextView>(com.rensaria.xydtzm.R.id.tvBattery)
        tvBattery.text = "${s.mode}%"
        // Only XPanel_Fat_Shark_44 shows the internal-storage ring.
        if (widget.code == WidgetType.XPanel_Fat_Shark_44.code) {
            storageView.findViewById<CircularProgressBar>(R.id.pbMemory).progress =
                100f - (s.internalStorage.availableSize * 100f) / s.internalStorage.totalSize.toFloat()
            storageView.findViewById<TextView>(R.id.tvLastMemory).text =
                formatUsage(
                    s.internalStorage.availableSize,
                    s.internalStorage.totalSize
                )
        }
        // Both 42 and 44 show the SD-card ring, using the same formula as the internal ring.
        if (widget.code == WidgetType.XPanel_Fat_Shark_42.code || widget.code == WidgetType.XPanel_Fat_Shark_44.code) {
            storageView.findViewById<CircularProgressBar>(R.id.pbStorage).progress =
                100f - (s.sdCardStorage.availableSize * 100f) / s.sdCardStorage.totalSize.toFloat()
            storageView.findViewById<TextView>(R.id.tvLastStorage).text =
                formatUsage(
                    s.sdCardStorage.availableSize,
                    s.sdCardStorage.totalSize
                )
        }
    }

    // Byte counts as whole GiB rounded up, "used/total" followed by a unit suffix
    private fun formatUsage(used: Long, total: Long): String {
        // 1024³ bytes per GiB; with 1.5 GiB, u is 1.5 and ceil gives 2.
        val u = used.toDouble() / (1024L * 1024L * 1024L)
        val t = total.toDouble() / (1024L * 1024L * 1024L)
        val ceilU = kotlin.math.ceil(u).toInt()
        val ceilT = kotlin.math.ceil(t).toInt()
        // Both numbers are rounded up, so any non-zero size below 1 GiB shows as 1.
        return  "$ceilU/$ceilT"+StringDecoderFacade.decode("")
    }

    fun updateBluetooth(storageView: View, widget: WidgetEntity,s: WallpaperConfig) {
        val iv = storageView.findViewById<ImageView>(R.id.ivBluetooth)
        // Only XPanel_Fat_Shark_42 has a bluetooth text label; for all codes the icon follows
        // s.locked.
        if (widget.code == WidgetType.XPanel_Fat_Shark_42.code) {
            storageView.findViewById<TextView>(R.id.tvBluetooth).text =
                StringDecoderFacade.decode(if (s.locked) "" else "")
        }
        // When s.locked is true the _open image is shown.
        if (s.locked) {
            iv.setImageResource(R.mipmap.img_widget_xpanel_fat_shark_blueteeth_open)
        } else {
            iv.setImageResource(R.mipmap.img_widget_xpanel_fat_shark_blueteeth)
        }
    }

    fun updateWifi(storageView: View, widget: WidgetEntity,s: WallpaperConfig) {
        val iv = storageView.findViewById<ImageView>(R.id.ivWifi)
        // The wifi label exists only on code 42; the icon follows s.enabled.
        if (widget.code == WidgetType.XPanel_Fat_Shark_42.code) {
            storageView.findViewById<TextView>(R.id.tvWifi).text =
                StringDecoderFacade.decode(if (s.enabled) "" else "")
        }
        if (s.enabled) {
            iv.setImageResource(R.mipmap.img_widget_xpanel_fat_shark_wifi_open)
        } else {
            iv.setImageResource(R.mipmap.img_widget_xpanel_fat_shark_wifi)
        }
    }

    fun updateCellular(storageView: View, widget: WidgetEntity,s: WallpaperConfig) {
        val iv = storageView.findViewById<ImageView>(R.id.ivCellular)
        // The cellular label exists only on code 42; the icon follows s.active.
        if (widget.code == WidgetType.XPanel_Fat_Shark_42.code) {
            storageView.findViewById<TextView>(R.id.tvCellular).text =
                StringDecoderFacade.decode(if (s.active) "" else "")
        }
        if (s.active) {
            iv.setImageResource(R.mipmap.img_widget_xpanel_fat_shark_4g_open)
        } else {
            iv.setImageResource(R.mipmap.img_widget_xpanel_fat_shark_4g)
        }
    }

    fun updateBrightness(storageView: View, widget: WidgetEntity,s: WallpaperConfig) {
        val iv = storageView.findViewById<ImageView>(R.id.ivBrightness)
        // A level of 0 or below picks the _open image; any positive level picks the plain one.
        iv.setImageResource(
            if (s.level > 0) {
                R.mipmap.img_widget_xpanel_fat_shark_light
            } else {
                R.mipmap.img_widget_xpanel_fat_shark_light_open
            }
        )
        // Only code 42 shows the level as a percent label.
        if (widget.code == WidgetType.XPanel_Fat_Shark_42.code) {
            storageView.findViewById<TextView>(R.id.tvBrightness).text = "${s.level}%"
        }
    }
}
