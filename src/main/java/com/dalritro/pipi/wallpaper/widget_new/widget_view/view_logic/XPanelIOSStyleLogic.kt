/*
 * Drives the views of two XPanel widget layouts, the Color_42 grid and the round dial, from a
 * WidgetEntity whose code selects which branch of each method runs; a method given any other code
 * leaves the view untouched. collectTextViews gathers text views once into the shared textViews
 * list, and updateTextColor later recolours that list, so collection has to happen before any
 * colour update. refreshAll reads the device status once and passes it to the per-item text and
 * progress updaters. Avatar, background, alpha and colour updates are separate calls driven by
 * user configuration.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelAppleWatchConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleSectorProgressBar
import com.dalritro.pipi.wallpaper.widget_new.utils.AppWatchEnum

import kotlin.math.ceil

import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.StepCountStore
import unnamed.StringDecoderFacade
import unnamed.TextColorApplier
import unnamed.WallpaperConfig
import unnamed.WidgetEntity
import unnamed.WidgetHelper

class XPanelIOSStyleLogic {

    /**
     * Holds the text views found under the last root passed to collectTextViews. It is empty until
     * then, and in that case colour updates change only icons and progress bars.
     */
    private val textViews = mutableListOf<TextView>()

    fun collectTextViews(rootView: View) {
        // Clearing first stops repeated collection, such as after the layout is inflated again,
        // from stacking stale or duplicate views into the list.
        textViews.clear()
        // 收集文字
        val textViewList = mutableListOf<TextView>()
        WidgetHelper.collectTextViews(rootView, textViewList)
        textViews.addAll(textViewList)
    }

    fun updateBrightnessText(rootView: View, bean: WidgetEntity, envs: WallpaperConfig) {
        if (bean.code == WidgetType.XPanel_Apple_Color_42.code) {
            // envs.level is shown directly with a percent sign, so a level of 70 reads "70%".
            rootView.findViewById<TextView>(R.id.tvBrightness).text = "${envs.level}%"
        }
    }


    fun updateWatchProgress(rootView: View, bean: WidgetEntity, envs: WallpaperConfig) {
        if (bean.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            val llBattery = rootView.findViewById<SimpleSectorProgressBar>(com.rensaria.xydtzm.R.id.pbBattery)
            val tvBattery = rootView.findViewById<TextView>(com.rensaria.xydtzm.R.id.tvBattery)
            val pbStorage = rootView.findViewById<SimpleSectorProgressBar>(R.id.pbStorage)
            val tvStorage = rootView.findViewById<TextView>(R.id.tvStorage)

            // The battery bar and its label both take envs.mode as a percentage, so a mode of 85
            // fills the sector to 85 and reads "85%".
            llBattery.setProgress(envs.mode.toFloat())
            tvBattery.text = "${envs.mode}%"

            // Storage is the available share of the total, scaled to 100: 32 available of 128
            // total gives 25, shown as "25%".
            val data = (envs.sdCardStorage.availableSize * 100 / envs.sdCardStorage.totalSize).toFloat()
            pbStorage.setProgress(data)
            tvStorage.text = "${data.toInt()}%"
        }
    }

    fun updateAvatar(rootView: View, configBean: XPanelConfig, bean: WidgetEntity) {
        if (bean.code != WidgetType.XPanel_Dial_AppleWatch.code) return
        if (configBean !is XPanelAppleWatchConfig) return
        val customAvatarBean = configBean.avatar.customAvatarBean
        val ivDial = rootView.findViewById<ImageView>(R.id.ivDial)
        // Both the background and the drawable are cleared before loading, so an earlier dial
        // image never stays under a new one or after a failed lookup.
        ivDial.background = null
        ivDial.setImageDrawable(null)
        // itemType 0 loads a user file from filePath, -1 uses the default dial, and any other
        // value is matched by resource name.
        when (customAvatarBean.itemType) {
            0 -> {
                // 文件
                WidgetHelper.loadImageInto(
                    customAvatarBean.filePath,
                    ivDial
                )
            }
            -1 -> {
                ivDial.setImageResource(AppWatchEnum.Default.resId)
            }
            else -> {
                // 资源
                var item: AppWatchEnum? = null
                for (element in AppWatchEnum.values()) {
                    if (element.resName == customAvatarBean.resName) {
                        item = element
                        break
                    }
                }
                // When no enum entry has the stored resName, the method returns and leaves the
                // dial blank, because it was cleared above.
                item ?: return
                ivDial.setImageResource(item.resId)
                return
            }
        }
    }

    fun updateTextColor(rootView: View, colorBean: ColorBean, bean: WidgetEntity) {
        if (bean.code == WidgetType.XPanel_Apple_Color_42.code) {
            // In the Color_42 layout these ids are forced to white and the weekday ids below to
            // black. Every other collected text view takes the config's default text colour, and
            // the white list is checked first.
            val whiteList =
                listOf<Int>(R.id.tvCellular, R.id.tvWifi, R.id.tvBluetooth, R.id.tvBrightness, R.id.tvStep)
            val blackList = listOf<Int>(
                com.rensaria.xydtzm.R.id.tvMonday,
                R.id.tvWeekDay1,
                com.rensaria.xydtzm.R.id.tvTuesday,
                R.id.tvWeekDay2,
                com.rensaria.xydtzm.R.id.tvWednesday,
                R.id.tvWeekDay3,
                com.rensaria.xydtzm.R.id.tvThursday,
                R.id.tvWeekDay4,
                com.rensaria.xydtzm.R.id.tvFirday,
                R.id.tvWeekDay5,
                com.rensaria.xydtzm.R.id.tvSaturday,
                R.id.tvWeekDay6,
                com.rensaria.xydtzm.R.id.tvSunday,
                R.id.tvWeekDay7
            )
            val ivList =
                listOf<Int>(R.id.ivCellular, R.id.ivWifi, R.id.ivBluetooth, R.id.ivBrightness, R.id.ivStep)
            // Looked up once per call so that the fallback text colour matches this widget code.
            val configBean = XPanelConfig.forWidgetCode(bean.code)
            textViews.forEach {
                // The lambda picks each view's colour from its id: white-listed ids get white,
                // black-listed ids get black, and the rest get the config colour.
                TextColorApplier.applyTextColor(it, colorBean) {
                    val color = when {
                        whiteList.contains(it.id) -> Color.WHITE
                        blackList.contains(it.id) -> Color.BLACK
                        else -> configBean.textColor.color
                    }
                    it.setTextColor(color)
                }
            }
            ivList.forEach {
                val imageView = rootView.findViewById<ImageView>(it)
                // An enabled colour tints each icon. When the colour is disabled the tint is
                // removed, so icons show their own drawable colours.
                if (!colorBean.disable) {
                    imageView.imageTintList = ColorStateList.valueOf(colorBean.color)
                    return@forEach
                }
                imageView.imageTintList = null
            }
        } else if (bean.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            val viewList = listOf<Int>(R.id.pbStep, com.rensaria.xydtzm.R.id.pbBattery, R.id.pbStorage)
            val ivList = listOf<Int>(R.id.ivStep, R.id.ivBattery, R.id.ivStorage)
            textViews.forEach {
                TextColorApplier.applyTextColor(it, colorBean) {
                    // In the dial layout this callback gives every collected text view white,
                    // whatever its id.
                    it.setTextColor(Color.WHITE)
                }
            }
            viewList.forEach {
                val progressBar = rootView.findViewById<SimpleSectorProgressBar>(it)
                if (!colorBean.disable) {
                    progressBar?.setProgressBarColor(colorBean.color)
                    // The track colour comes from the chosen colour through
                    // WidgetHelper.applyAlpha with a factor of 0.6, so the unfilled part follows
                    // the same hue.
                    progressBar.setBackgroundProgressBarColor(WidgetHelper.applyAlpha(0.6f, colorBean.color))
                    return@forEach
                }
                // With the colour disabled, the bars fall back to a white fill and a fixed track
                // colour.
                progressBar?.setProgressBarColor(Color.WHITE)
                progressBar?.setBackgroundProgressBarColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            }
            ivList.forEach {
                val imageView = rootView.findViewById<ImageView>(it)
                if (!colorBean.disable) {
                    imageView?.imageTintList = ColorStateList.valueOf(colorBean.color)
                    return@forEach
                }
                imageView?.imageTintList = null
            }
        }
    }

    fun updateWifiText(rootView: View, bean: WidgetEntity, envs: WallpaperConfig) {
        if (bean.code == WidgetType.XPanel_Apple_Color_42.code) {
            // The label switches between two decoded strings depending on envs.enabled. Cellular
            // follows the same pattern with envs.active, and Bluetooth with envs.locked.
            rootView.findViewById<TextView>(R.id.tvWifi).text = if (envs.enabled) {
                StringDecoderFacade.decodeString("")
            } else {
                StringDecoderFacade.decodeString("")
            }
        }
    }

    fun updateBackgroundColor(rootView: View, backgroundColorChoose: BackgroundColorChoose, bean: WidgetEntity) {
        val mContext = rootView.context
        // Layouts without ivBg are skipped entirely.
        val ivBg = rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg) ?: return
        XPanelConfig.forWidgetCode(bean.code)
        // The callback handed to the updater sets the Color_42 background image; for other codes
        // it does nothing.
        BackgroundColorUpdater.updateBackgroundColor(mContext, ivBg, backgroundColorChoose) {
            if (bean.code == WidgetType.XPanel_Apple_Color_42.code) {
                ivBg.setImageResource(R.mipmap.bg_widget_xpanel_color_42_1)
            }
        }
    }

    fun updateStepText(rootView: View, bean: WidgetEntity, envs: WallpaperConfig) {
        if (bean.code == WidgetType.XPanel_Apple_Color_42.code) {
            // The Color_42 layout shows the raw count instead, for example "4321".
            rootView.findViewById<TextView>(R.id.tvStep).text = "${StepCountStore.getTodayStepCount()}"
        } else if (bean.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            val pbStep = rootView.findViewById<SimpleSectorProgressBar>(R.id.pbStep)
            val tvStep = rootView.findViewById<TextView>(R.id.tvStep)
            // 以 10000 步为目标的百分比，向上取整
            val data = ceil(StepCountStore.getTodayStepCount().toFloat() / 10000 * 100)
            pbStep.setProgress(data)
            tvStep.text = "${data.toInt()}%"
        }
    }

    fun updateCellularText(rootView: View, bean: WidgetEntity, envs: WallpaperConfig) {
        if (bean.code == WidgetType.XPanel_Apple_Color_42.code) {
            rootView.findViewById<TextView>(R.id.tvCellular).text = if (envs.active) {
                StringDecoderFacade.decodeString("")
            } else {
                StringDecoderFacade.decodeString("")
            }
        }
    }

    fun updateBackgroundImage(rootView: View, newAlpha: Int) {
        val imageView = rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg)
        // The ?. call means a root without ivBg is ignored. Otherwise AlphaApplier receives
        // newAlpha for the image.
        imageView?.apply {
            AlphaApplier.updateImageAlpha(this, newAlpha)
        }
    }

    fun updateBluetoothText(rootView: View, bean: WidgetEntity, envs: WallpaperConfig) {
        if (bean.code == WidgetType.XPanel_Apple_Color_42.code) {
            rootView.findViewById<TextView>(R.id.tvBluetooth).text = if (envs.locked) {
                StringDecoderFacade.decodeString("")
            } else {
                StringDecoderFacade.decodeString("")
            }
        }
    }

    fun refreshAll(rootView: View, bean: WidgetEntity) {
        // Device status is fetched once and shared by every updater below, so all items reflect
        // the same snapshot.
        val envs = NewAppWidgetManager.getDeviceStatus()
        // Each updater checks the code again itself; this branch only picks which items apply to
        // each layout. The dial runs battery and storage progress first, then steps.
        if (bean.code == WidgetType.XPanel_Apple_Color_42.code) {
            updateWifiText(rootView, bean, envs)
            updateCellularText(rootView, bean, envs)
            updateBrightnessText(rootView, bean, envs)
            updateBluetoothText(rootView, bean, envs)
            updateStepText(rootView, bean, envs)
        } else if (bean.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            updateWatchProgress(rootView, bean, envs)

            updateStepText(rootView, bean, envs)
        }
    }
}
