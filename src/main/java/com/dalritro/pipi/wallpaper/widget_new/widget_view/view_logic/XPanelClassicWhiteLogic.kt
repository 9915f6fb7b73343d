/*
 * Fills an XPanel classic widget layout from a WallpaperConfig status snapshot, setting its icons,
 * labels and progress bars and applying its background and text colors. bindView or setRootView
 * has to run first, because each update method returns without effect when no root view is held.
 * refresh reads one snapshot from NewAppWidgetManager and passes it through the wifi, cellular,
 * storage, brightness and bluetooth updates in that order. The widget code held in widgetState
 * decides which parts run: code 22 skips bluetooth and brightness, only 44 fills the memory views,
 * and 42 and 44 get the ROM and model labels.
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

class XPanelClassicWhiteLogic( widgetEntity: WidgetEntity) {

    /**
     * Replaced by bindView, and the update methods read its code at call time, so a re-bound
     * entity changes which layout branches run.
     */
    private var widgetState :WidgetEntity= widgetEntity


    private var rootView: View? = null


    /**
     * Filled by bindView from the view tree under the root; updateTextColor recolors only these
     * views.
     */
    private val textViews: MutableList<TextView> = mutableListOf()

    /**
     * Chosen once from the constructor entity's code; bindView swaps widgetState but does not
     * recompute this, so the colors stay those of the first code.
     */
    var config: XPanelConfig = XPanelConfig.forWidgetCode(widgetState.code)


    fun bindView(view: View,widgetEntity: WidgetEntity) {
        rootView = view
        // Clearing before the refill keeps TextViews from an earlier bound view from being
        // recolored.
        textViews.clear()
        val list = mutableListOf<TextView>()
        WidgetHelper.collectTextViews(view, list)
        textViews.addAll(list)
        this.widgetState = widgetEntity
    }

    fun updateBackgroundColor(choose: BackgroundColorChoose) {
        val r = rootView ?: return
        val ctx = r.context

        // A layout without ivBg leaves the background untouched.
        val bg = r.findViewById<ImageView>(R.id.ivBg) ?: return

        // The onCustom fallback paints the background color string from config, parsed by
        // Color.parseColor; when it is called is left to BackgroundColorUpdater.
        BackgroundColorUpdater.applyBackgroundColor(
            context = ctx,
            backgroundView = bg,
            choose = choose,
            onCustom = { bg.setBackgroundColor(Color.parseColor(config.backgroundColor.color)) }
        )
    }

    fun updateTextColor(bean: ColorBean) {
        textViews.forEach { tv ->
            // 这几个标题的 tag 为 false 时不改颜色
            if ((tv.id == com.dalritro.pipi.wallpaper.R.id.tvWifiTitle && tv.tag == false) ||
                (tv.id == com.dalritro.pipi.wallpaper.R.id.tvCellularTitle && tv.tag == false) ||
                (tv.id == com.dalritro.pipi.wallpaper.R.id.tvBluetoothTitle && tv.tag == false)
            ) return@forEach

            // The lambda applies the config text color; TextColorApplier decides whether it runs
            // or the bean's color is used.
            TextColorApplier.applyTextColor(
                tv,
                bean,
                {
                    tv.setTextColor(config.textColor.color)
                }
            )
        }
    }

    fun updateBluetooth(no: WallpaperConfig) {
        // The 22 layout is left untouched here.
        if(widgetState.code == WidgetType.XPanel_Classic_22.code){
            return
        }
        rootView?.let { root ->

            val ivBluetooth = root.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivBluetooth)
            // The icon follows no.locked while the label below follows no.active, so the two can
            // disagree.
            if ( no.locked) {
                ivBluetooth.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_blueteeth_28d4cf_open)
            }else{
                ivBluetooth.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_blueteeth_gray)
            }

            val tvBluetooth = root.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvBluetooth)
            tvBluetooth?.let {
                it.text = StringDecoderFacade.decodeString(if (no.active) "" else "")
            }
        }
    }

    fun updateCellular(no: WallpaperConfig) {
        rootView?.let { root ->
            val ivCellular = root.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivCellular)
            val tvCellular = root.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvCellular)


            // no.active picks both the colored or gray icon and the label text.
            if (no.active) {
                ivCellular.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_cellular_28d4cf_open)
                tvCellular.text = StringDecoderFacade.decodeString("")
            } else {
                ivCellular.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_cellular_gray_open)
                tvCellular.text = StringDecoderFacade.decodeString("")
            }
        }
    }

    fun getRootView(): View? = rootView


    fun updateStorage(no: WallpaperConfig) {
        rootView?.let { root ->

            //电池
            root.findViewById<SimpleHorizontalProgressBar>(R.id.pbBattery).setProgress(no.mode)
            // The bar and label share no.mode, e.g. mode 57 sets progress 57 and a label ending in
            // "57%".
            root.findViewById<TextView>(R.id.tvBattery).text = StringDecoderFacade.decodeString("")+no.mode+"%"



            // 内置存储,外置存储

            root.findViewById<CircularProgressBar>(com.dalritro.pipi.wallpaper.R.id.pbStorage).progress = 100f - (no.sdCardStorage.availableSize * 100f / no.sdCardStorage.totalSize)
            // The ring set just above shows the used share: 16 available of 64 total gives 100 -
            // 25 = 75; this label shows the available size through formatFileSize.
            root.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvLastStorage).text = StringDecoderFacade.decodeString("")+WidgetHelper.formatFileSize(no.sdCardStorage.availableSize)


            // Only the 44 layout has the memory ring and labels, fed from internalStorage instead
            // of sdCardStorage.
            if(widgetState.code == WidgetType.XPanel_Classic_44.code){

                // Same used-share formula as the storage ring, e.g. 8 available of 32 gives 75.
                root.findViewById<CircularProgressBar>(com.dalritro.pipi.wallpaper.R.id.pbMemory).progress = 100f - (no.internalStorage.availableSize * 100f / no.internalStorage.totalSize)
                root.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvLastMemory).text = StringDecoderFacade.decodeString("")+WidgetHelper.formatFileSize(no.internalStorage.availableSize)
                root.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvTotalMemory).text = StringDecoderFacade.decodeString("")+WidgetHelper.formatFileSize(no.internalStorage.totalSize)

            }

        }
    }

    /**
     * i is passed as-is to AlphaApplier; nothing changes when there is no root or no ivBg.
     */
    fun applyBackground(i: Int) {
        val r = rootView ?: return
        val bg = r.findViewById<ImageView>(R.id.ivBg)
        if (bg != null) {
            AlphaApplier.applyAlpha(bg,i)
        }
    }

    fun getDisplayColor(bean: ColorBean): Int {
        // A disabled bean always shows black, whatever color it holds.
        return if (bean.disable) Color.BLACK else bean.color
    }

    fun updateWifi(no: WallpaperConfig) {
        rootView?.let { root ->
            val ivWifi = root.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivWifi)
            val tvWifi = root.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvWifi)
            // Wifi state comes from no.enabled, unlike cellular which uses no.active.
            if (no.enabled) {
                ivWifi.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_wifi_28d4cf_open)
                tvWifi.text = StringDecoderFacade.decodeString("")
            } else {
                ivWifi.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_wifi_gray_open)
                tvWifi.text = StringDecoderFacade.decodeString("")
            }
        }
    }

    fun refresh(){
        // One snapshot feeds every update, so all views reflect the same status read.
        val deviceStatus = NewAppWidgetManager.getDeviceStatus()
        updateWifi(deviceStatus)
        updateCellular(deviceStatus)
        updateStorage(deviceStatus)
        updateBrightness(deviceStatus)
        updateBluetooth(deviceStatus)
        val code = widgetState.code

        // The update calls above each check the root themselves; this check only guards the device
        // labels below.
        val rootView = rootView?: return

        // Only the 42 and 44 layouts carry the system and device labels.
        if(code == WidgetType.XPanel_Classic_42.code
            || code == WidgetType.XPanel_Classic_44.code){


            rootView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvSystemType).setText(WidgetHelper.getRomVersion())
            rootView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvDeviceType).setText(DeviceUtils.getModel())
        }

    }

    /**
     * Unlike bindView, this does not re-collect textViews, so text colors still go to the views
     * gathered at the last bind.
     */
    fun setRootView(view: View?) {
        this.rootView = view
    }

    fun updateBrightness(no: WallpaperConfig) {
        if(widgetState.code == WidgetType.XPanel_Classic_22.code){
            return
        }
        rootView?.let { rootView ->

            val ivBrightness = rootView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivBrightness)

            // Any level above 0 shows the colored icon; 0 or below shows gray.
            if (no.level>0) {
                ivBrightness.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_brightness_28d4cf_open)
            }else{
                ivBrightness.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_brightness_gray)
            }

            val tvBluetooth = rootView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvBrightness)
            tvBluetooth?.let {
                // The label is the raw level plus a percent sign, e.g. level 40 shows "40%".
                it.text = no.level.toString() + "%"
            }
        }
    }
}
