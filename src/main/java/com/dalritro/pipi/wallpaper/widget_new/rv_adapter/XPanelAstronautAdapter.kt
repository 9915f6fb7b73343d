/*
 * Drives an astronaut-themed status home-screen widget by drawing an ordinary Android View and
 * then shipping it as a bitmap through RemoteViews. onUpdate chooses a layer-1 layout by widget
 * code, colors its text and background from the saved XPanelConfig or the code's default, and
 * fills every status tile. It then stores the view and context for later use. EventBus change
 * events refresh only the named tiles on that stored view. Both paths end in pushWidgetUpdate,
 * which renders the view into a layer-2 layout sized per code and hands it to AppWidgetManager.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RemoteViews
import android.widget.TextView

import com.blankj.utilcode.util.DeviceUtils
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.BackgroundColorUpdater
import unnamed.BaseWidgetProvider
import unnamed.ChangeList
import unnamed.StringDecoder
import unnamed.TextColorApplier
import unnamed.WallpaperConfig
import unnamed.WidgetEntity
import unnamed.WidgetInfo
import unnamed.WidgetHelper

class XPanelAstronautAdapter(
    appWidgetId: Int,
    widgetInfo: WidgetEntity
) : BaseWidgetProvider(appWidgetId, widgetInfo) {
    /**
     * Default config for this widget code, used when no saved config parses and inside the color
     * fallback lambdas.
     */
    private val panelConfig = XPanelConfig.forWidgetCode(widgetInfo.code)
    /**
     * Assigned in onUpdate before widgetView, and pushWidgetUpdate returns while widgetView is
     * null, so that path never reads it uninitialized.
     */
    private lateinit var appContext: Context
    /**
     * Null until onUpdate has run, and every update helper does nothing until then.
     */
    private var widgetView: View? = null

    /**
     * Runs on the main thread because the handlers call findViewById and change views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: ChangeList) {
        Tag.logAndToast(
            StringDecoder.decode("") + event.changes.joinToString(StringDecoder.decode("")),
            StringDecoder.decode("")
        )

        // One status snapshot is shared by every change in the event, so all refreshed tiles
        // agree.
        val deviceStatus = NewAppWidgetManager.getDeviceStatus()
        // Each change key selects one tile refresher. Keys that match no branch are ignored, and a
        // repeated key simply reruns the same refresher.
        event.changes.forEach {
            when (it) {
                StringDecoder.decode("") -> updateWifi(deviceStatus)
                StringDecoder.decode("") -> updateBatteryAndStorage(deviceStatus)
                StringDecoder.decode("") -> updateBluetooth(deviceStatus)
                StringDecoder.decode("") -> updateBrightness(deviceStatus)
                StringDecoder.decode("") -> updateCellular(deviceStatus)
            }
        }
        // Pushed once after all changes are applied, rather than once per tile.
        pushWidgetUpdate()
    }

    /**
     * Each tile refresher reads one field of the snapshot and picks one of a pair of mipmaps and
     * captions. The safe calls skip silently when the current layout has no view with that id.
     */
    private fun updateCellular(deviceStatus: WallpaperConfig) {
        widgetView?.let {
            val imageView = it.findViewById<ImageView>(R.id.ivCellular)
            val imageText = it.findViewById<TextView>(R.id.tvCellular)
            if (deviceStatus.active) {
                imageView?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_1)
                imageText?.text = StringDecoder.decode("")
            } else {
                imageView?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_5)
                imageText?.text = StringDecoder.decode("")
            }
        }
    }

    private fun updateBluetooth(deviceStatus: WallpaperConfig) {
        widgetView?.let {
            val imageView = it.findViewById<ImageView>(R.id.ivBluetooth)
            val imageText = it.findViewById<TextView>(R.id.tvBluetooth)
            // The bluetooth tile is driven by the snapshot's locked flag.
            if (deviceStatus.locked) {
                imageView?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_2)
                imageText?.text = StringDecoder.decode("")
            } else {
                imageView?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_6)
                imageText?.text = StringDecoder.decode("")
            }
        }
    }

    private fun updateWifi(deviceStatus: WallpaperConfig) {
        widgetView?.let {
            val imageView = it.findViewById<ImageView>(R.id.ivWifi)
            val imageText = it.findViewById<TextView>(R.id.tvWifi)
            if (deviceStatus.enabled) {
                imageView?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_3)
                imageText?.text = StringDecoder.decode("")
            } else {
                imageView?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_7)
                imageText?.text = StringDecoder.decode("")
            }
        }
    }

    private fun updateBrightness(deviceStatus: WallpaperConfig) {
        widgetView?.let {
            val imageView = it.findViewById<ImageView>(R.id.ivBrightness)
            val imageText = it.findViewById<TextView>(R.id.tvBrightness)
            // Only a level above zero shows the first icon, so zero or a negative level shows the
            // second.
            if (deviceStatus.level > 0) {
                imageView?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_4)
                imageText?.text = StringDecoder.decode("")
            } else {
                imageView?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_8)
                imageText?.text = StringDecoder.decode("")
            }
        }
    }

    private fun updateBatteryAndStorage(deviceStatus: WallpaperConfig) {
        widgetView?.let {
            val progressBar = it.findViewById<ProgressBar>(com.rensaria.xydtzm.R.id.pbBattery)
            // The mode field is used as the battery percentage, for example 57 fills the bar to 57
            // and the label reads "57%".
            progressBar?.progress = deviceStatus.mode

            val textBattery = it.findViewById<TextView>(com.rensaria.xydtzm.R.id.tvBattery)
            textBattery?.text = deviceStatus.mode.toString() + "%"

            val progressBarCircular = it.findViewById<CircularProgressBar>(R.id.pbStorage)
            // Shows the free share as a float percentage, for example 32 GB free of 128 GB gives
            // 25.0. Because the math is float, a zero total gives Infinity or NaN rather than an
            // exception.
            progressBarCircular?.progress =
                (deviceStatus.sdCardStorage.availableSize * 100f / deviceStatus.sdCardStorage.totalSize)

            val textLastStorage = it.findViewById<TextView>(R.id.tvLastStorage)
            // Sizes are passed through WidgetHelper.formatFileSize and appended after a decoded
            // prefix.
            textLastStorage?.text =
                StringDecoder.decode("") + WidgetHelper.formatFileSize(deviceStatus.sdCardStorage.availableSize)

            val textTotalStorage = it.findViewById<TextView>(R.id.tvTotalStorage)
            textTotalStorage?.text =
                StringDecoder.decode("") + WidgetHelper.formatFileSize(deviceStatus.sdCardStorage.totalSize)
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        info: WidgetInfo,
        widgetInfo: WidgetEntity,
    ) {
        // Codes 42 and 44 get their own layer-1 layout. Any other code falls back to the 22
        // layout.
        val view = when (widgetInfo.code) {
            WidgetType.XPanel_Astronaut_42.code -> View.inflate(
                context,
                R.layout.view_xpanel_astronaut_42_1_layer1,
                null
            )

            WidgetType.XPanel_Astronaut_44.code -> View.inflate(
                context,
                R.layout.view_xpanel_astronaut_44_1_layer1,
                null
            )

            else -> View.inflate(context, R.layout.view_xpanel_astronaut_22_1_layer1, null)
        }
        // A saved per-widget config wins, and panelConfig is used when parsing yields null.
        val config = widgetData.parseConfig(XPanelConfig::class.java) ?: panelConfig
        // Must be set before pushWidgetUpdate, which builds RemoteViews and PendingIntents from
        // it.
        appContext = context

        val textViews = arrayListOf<TextView>()
        // Walks the whole inflated tree, so text views in nested groups are colored too.
        collectTextViews(view, textViews)
        textViews.forEach {
            // The trailing lambda sets the default panel text color on the same view.
            TextColorApplier.applyTextColor(it, config.textColor) {
                it.setTextColor(panelConfig.textColor.color)
            }
        }

        val imgBg = view.findViewById<ImageView>(com.rensaria.xydtzm.R.id.imgBg)
        // The trailing lambda paints the default background color parsed from panelConfig.
        BackgroundColorUpdater.applyBackgroundColor(context, imgBg, config.backgroundColor) {
            imgBg.setBackgroundColor(Color.parseColor(panelConfig.backgroundColor.color))
        }

        // Stored only after styling, so later event refreshes render onto the already colored
        // view.
        widgetView = view
        // Data is filled before the push so the first bitmap already shows current status.
        updateAllViews()
        pushWidgetUpdate()
    }

    /**
     * Unlike the event handler, refreshes every tile from one fresh snapshot.
     */
    private fun updateAllViews() {
        val deviceStatus = NewAppWidgetManager.getDeviceStatus()
        updateWifi(deviceStatus)
        updateCellular(deviceStatus)
        updateBatteryAndStorage(deviceStatus)
        updateBrightness(deviceStatus)
        updateBluetooth(deviceStatus)
        val view = widgetView ?: return
        // Only the 42 and 44 variants show the ROM version and device model labels.
        if (widgetData.code == WidgetType.XPanel_Astronaut_42.code || widgetData.code == WidgetType.XPanel_Astronaut_44.code) {
            view.findViewById<TextView>(R.id.tvSystemType)?.text = WidgetHelper.getRomVersion()
            view.findViewById<TextView>(R.id.tvDeviceType)?.text = DeviceUtils.getModel()
        }
    }

    // Renders the inflated layer-1 view into a bitmap and pushes it through RemoteViews.
    private fun pushWidgetUpdate() {
        // Before onUpdate there is no view to render, so nothing is sent.
        val view = widgetView ?: return
        // Re-parsed on every push so that a changed saved color shows without re-inflating.
        val config = widgetData.parseConfig(XPanelConfig::class.java) ?: panelConfig

        // The code picks both the layer-2 layout and the bitmap size: 44 uses pipi_dp_305 by
        // pipi_dp_320, 42 uses pipi_dp_305 by pipi_dp_145, and any other code uses pipi_dp_140
        // square.
        val remoteViews = if (widgetData.code == WidgetType.XPanel_Astronaut_44.code) {
            createRemoteViews(appContext, R.layout.view_xpanel_astronaut_44_1_layer2).apply {
                setImageViewBitmap(
                    com.rensaria.xydtzm.R.id.bg, WidgetHelper.renderViewToBitmap(
                        view,
                        appContext.resources.getDimensionPixelSize(R.dimen.pipi_dp_305),
                        appContext.resources.getDimensionPixelSize(R.dimen.pipi_dp_320)
                    )
                )
                setTextColor(R.id.tvDate2, config.textColor.color)
            }
        } else if (widgetData.code == WidgetType.XPanel_Astronaut_42.code) {
            createRemoteViews(appContext, R.layout.view_xpanel_astronaut_42_1_layer2).apply {
                setImageViewBitmap(
                    com.rensaria.xydtzm.R.id.bg, WidgetHelper.renderViewToBitmap(
                        view,
                        appContext.resources.getDimensionPixelSize(R.dimen.pipi_dp_305),
                        appContext.resources.getDimensionPixelSize(R.dimen.pipi_dp_145)
                    )
                )
            }
        } else {
            createRemoteViews(appContext, R.layout.view_xpanel_astronaut_22_1_layer2).apply {
                setImageViewBitmap(
                    com.rensaria.xydtzm.R.id.bg, WidgetHelper.renderViewToBitmap(
                        view,
                        appContext.resources.getDimensionPixelSize(R.dimen.pipi_dp_140),
                        appContext.resources.getDimensionPixelSize(R.dimen.pipi_dp_140)
                    )
                )
            }
        }.apply {
            // These labels are colored directly through RemoteViews with the configured color, on
            // top of the rendered bitmap.
            setTextColor(com.rensaria.xydtzm.R.id.tvTime, config.textColor.color)
            setTextColor(R.id.tvWeek, config.textColor.color)
            setTextColor(com.rensaria.xydtzm.R.id.tvDate, config.textColor.color)
            setTextColor(R.id.tvDate2, config.textColor.color)
            setTextColor(R.id.tvAP, config.textColor.color)
            // The cellular tile launches an activity from an empty new-task intent.
            // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's
            // extras.
            setOnClickPendingIntent(
                R.id.clickCellular,
                PendingIntent.getActivity(
                    appContext,
                    100,
                    WidgetHelper.createNewTaskEmptyIntent(),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            // The wifi tile launches WidgetHelper's new-task intent.
            setOnClickPendingIntent(
                R.id.clickWifi,
                PendingIntent.getActivity(
                    appContext,
                    100,
                    WidgetHelper.createNewTaskIntent(),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            // A tap anywhere else on the root uses the base provider's intent for this widget id.
            setOnClickPendingIntent(com.rensaria.xydtzm.R.id.rootView, createPendingIntent(appContext, appWidgetId))
        }

        // Replaces the widget's whole RemoteViews with this freshly built one.
        AppWidgetManager.getInstance(appContext).updateAppWidget(appWidgetId, remoteViews)
    }

    // Recursively collects TextViews; returns the number of leaf views visited.
    private fun collectTextViews(view: View?, container: ArrayList<TextView>): Int {
        // A null root contributes no views and no count.
        if (view == null) return 0
        if (view is ViewGroup) {
            var total = 0
            // Child groups are recursed without being counted themselves. Each non-group child
            // adds one to the total and is kept if it is a TextView.
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                if (child is ViewGroup) {
                    // For example, a root holding a TextView, an ImageView and a FrameLayout with
                    // one TextView returns 3 and adds two TextViews.
                    total += collectTextViews(view.getChildAt(i), container)
                } else {
                    if (child is TextView) {
                        container.add(child)
                    }
                    total++
                }
            }
            return total
        } else {
            if (view is TextView) {
                container.add(view)
            }
            // A non-group root is itself the only leaf, so it counts as one.
            return 1
        }
    }
}
