/*
 * Drives a home-screen quick-start grid widget that shows app shortcuts in a grid, sized by the
 * widget code and a chosen column count. The config is parsed from the entity, or built from the
 * defaults for its code, and the app list merges saved apps with default apps. setupView builds
 * the RecyclerView and adapter; the edit setters that follow change the config and the adapter
 * together. getConfigJson then writes the adapter's current items back into the config. Tapping an
 * item sets a selected position, and the photo and app replacement calls act on that position.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.adapter.QuickStartGridListAdapter
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartApp4DbBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartGridConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetProviderScene
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean
import com.dalritro.pipi.wallpaper.widget_new.utils.QuickStartWidgetHelper
import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.BaseWidget
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.TimeFormat
import unnamed.WidgetEntity
import unnamed.WidgetHelper

class QuickStartGridProvider(
    entity: WidgetEntity
) : BaseWidget(entity) {

    private var adapter: QuickStartGridListAdapter? = null
    private var listener: TimeFormat? = null
    /**
     * Falls back to the defaults for the entity's code when the stored config can't be parsed, so
     * config is non-null from construction onward.
     */
    private var config: QuickStartGridConfig = entity.parseConfig(QuickStartGridConfig::class.java)
        ?: QuickStartGridConfig.createForCode(entity.code)
    /**
     * Declared after config; loadAppList parses the entity again itself instead of reading config.
     */
    private var appList: ArrayList<QuickStartAppBean> = loadAppList()


    /**
     * Builds the grid first, then reapplies the stored background and alpha so the view matches
     * config.
     */
    override fun setupView(context: Context) {
        setupRecyclerView(context)
        updateBackgroundColor(config!!.backgroundColor)
        setAlpha(config!!.alpha)
    }

    /**
     * Any unrecognised code falls back to the Quick_Start_Grid_22 layout.
     */
    override fun getLayoutRes(type: String): Int {
        return when (type) {
            WidgetType.Quick_Start_Grid_22.code -> R.layout.view_widget_quick_start_grid_22_layer1
            WidgetType.Quick_Start_Grid_42.code -> R.layout.view_widget_quick_start_grid_42_layer1
            WidgetType.Quick_Start_Grid_44.code -> R.layout.view_widget_quick_start_grid_44_layer1
            else -> R.layout.view_widget_quick_start_grid_22_layer1
        }
    }

    /**
     * Changes only the selected item; with no selection or an out-of-range index, the exception is
     * caught and printed and the data stays unchanged.
     */
    override fun setCurrentFileUrl(fileUrl: String) {
        adapter?.let {
            try {
                val position = it.selectedPosition
                it.data[position].fileUrl = fileUrl
                it.notifyItemChanged(position)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Follows the same selected-position rule as setCurrentFileUrl, but swaps the whole bean
     * instead of just its URL.
     */
    override fun replaceCurrentApp(appBean: QuickStartAppBean) {
        adapter?.let {
            try {
                val position = it.selectedPosition
                it.data[position] = appBean
                it.notifyItemChanged(position)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only the adapter's items are stored, so apps beyond the display count are left out of the
     * saved list; with no adapter, the stored app list becomes empty.
     */
    override fun getConfigJson(): String {
        val backList = ArrayList<QuickStartApp4DbBean>()
        adapter?.data?.forEach {
            backList.add(it.toDbBean())
        }
        config.appList = backList
        return GsonUtils.toJson(config)
    }

    override fun updateBackgroundColor(backgroundColor: BackgroundColorChoose) {
        config.backgroundColor = backgroundColor
        val imgBgView = widgetView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.imgBg)
        // The trailing lambda paints the background white; BackgroundColorUpdater decides whether
        // and when it runs.
        BackgroundColorUpdater.updateBackgroundColor(
            context = widgetView.context,
            view = imgBgView,
            choose = backgroundColor
        ) {
            imgBgView.setBackgroundColor(Color.WHITE)
        }
    }

    override fun setAlpha(alpha: Int) {
        // The value is stored in config and applied to the background image only when that view is
        // found.
        super.setAlpha(alpha)
        config.alpha = alpha
        widgetView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.imgBg)?.let {
            AlphaApplier.applyAlpha(it, alpha)
        }
    }

    /**
     * Rebuilds the layout manager with the new span count, then refills the grid: the items
     * already shown stay first in their order, followed by appList entries whose package isn't
     * shown yet, cut to getMaxDisplayCount. For example, a Quick_Start_Grid_22 widget going from 2
     * to 3 columns keeps its 4 apps and adds 5 more from appList, for 9 in total.
     */
    override fun setIconColumnNum(iconColumnNumBean: IconColumnNumBean) {
        config.iconColumnNum = iconColumnNumBean
        widgetView.findViewById<RecyclerView>(R.id.rcvList).layoutManager =
            GridLayoutManager(widgetView.context, iconColumnNumBean.curNum)
        adapter?.itemSize = iconColumnNumBean.curNum
        val maxCount = getMaxDisplayCount()
        val currentList = adapter?.data
        val preloadAppList = ArrayList<QuickStartAppBean>()
        val currentAppPacks = HashSet<String>()
        currentList?.forEach {
            preloadAppList.add(it)
            currentAppPacks.add(it.appPackName)
        }
        appList.forEach { it ->
            if (!currentAppPacks.contains(it.appPackName))
                preloadAppList.add(it)
        }
        adapter?.setList(ArrayList(preloadAppList.subList(0, maxCount)))
        adapter?.notifyDataSetChanged()
   }

    override fun setIconCorner(iconCorner: EditConfig.IconCorner) {
        config.iconCorner = iconCorner
        adapter?.cornerRadius = iconCorner.corner
        adapter?.notifyDataSetChanged()
   }

    override fun setAppSelectListener(listener: TimeFormat) {
        this.listener = listener
    }

    /**
     * The Quick_Start_Grid_44 list leaves out the column-count option; both lists otherwise offer
     * the same options in the same order.
     */
    override fun getEditConfigs(): List<EditConfig> {
        val is44 = entity.code == WidgetType.Quick_Start_Grid_44.code
        val currentBackgroundColor = config.backgroundColor
        val currentApp = getCurrentApp()
        // Falls back to an empty string when nothing is selected.
        val currentFileUrl = currentApp?.fileUrl ?: ""
        return if (is44) {
            listOf(
                EditConfig.BackgroundColor(currentBackgroundColor),
                EditConfig.PhotoSelect(currentFileUrl),
                EditConfig.Alpha(config.alpha),
                config.iconCorner,
                EditConfig.AppSelect(getCurrentApp())
            )
        } else {
            listOf(
                EditConfig.BackgroundColor(currentBackgroundColor),
                EditConfig.PhotoSelect(currentFileUrl),
                EditConfig.Alpha(config.alpha),
                EditConfig.IconColumnNum(config!!.iconColumnNum),
                config.iconCorner,
                EditConfig.AppSelect(getCurrentApp())
            )
        }
    }

    override fun getDefaultAppList(): ArrayList<QuickStartAppBean> {
        return QuickStartWidgetHelper.getAppBeanList()
    }

    /**
     * Saves every displayed app's icon, then records one tracking event with three name lists: all
     * default apps, all displayed apps, and the displayed apps that have a custom photo (non-empty
     * fileUrl). The event also carries the corner and column settings.
     */
    fun saveIconOnSaveMyWidget() {
        adapter?.data?.forEach {
            WidgetHelper.saveAppIcon(widgetView.context, it)
        }
        var actionName = QuickStartWidgetHelper.getAppBeanList().joinToString (StringDecoderFacade.decode("")){ it.appName  }

        var midAppNames = adapter?.data?.map { it.appName }?.joinToString(StringDecoderFacade.decode(""))?:""

        var afterAppNames = adapter?.data?.filter { it.fileUrl.isNotEmpty() }?.map {
            it.appName
        }?.joinToString(StringDecoderFacade.decode(""))?:""

        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildEventParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                actionName,
                midAppNames,
                afterAppNames,
                iconCorner = "${config!!.iconCorner.corner}",
                iconPosition = "${config!!.iconColumnNum.curNum}",
                type = entity.code
            )
        )
    }

    fun getListener(): TimeFormat? {
        return listener
    }

    override fun setListener(listener: TimeFormat) {
        this.listener = listener
    }

    /**
     * A negative selectedPosition means no selection, and -1 is also used when there is no
     * adapter, so both cases return null.
     */
    private fun getCurrentApp(): QuickStartAppBean? {
        val data = adapter?.data
        val position = adapter?.selectedPosition ?: -1
        return if (position >= 0) {
            data?.get(position)
        } else {
            null
        }
    }

    /**
     * Takes the first maxCount entries of the merged list as a new list, so later adapter edits
     * don't resize appList.
     */
    private fun getDisplayAppList(): ArrayList<QuickStartAppBean> {
        val maxCount = getMaxDisplayCount()
        return ArrayList(appList.subList(0, maxCount))
    }

    /**
     * Saved apps come first in their stored order, then default apps whose package isn't already
     * present, so no package appears twice. For example, saved [A, B] with defaults [B, C, D]
     * gives [A, B, C, D].
     */
    private fun loadAppList(): ArrayList<QuickStartAppBean> {
        val configAppList = entity.parseConfig(QuickStartGridConfig::class.java)?.appList
        val backList = ArrayList<QuickStartAppBean>()

        val currentAppPacks = HashSet<String>()

        val defaultAppList = QuickStartGridConfig.createForCode(entity.code).appList

        configAppList?.forEach {
            backList.add(it.toBean())
            currentAppPacks.add(it.appPackName)
        }

        defaultAppList.forEach { defaultApp ->
            if (!currentAppPacks.contains(defaultApp.appPackName)) {
                backList.add(defaultApp.toBean())
            }
        }
        return backList
    }

    /**
     * Maps the widget code and column count to a number of cells. Quick_Start_Grid_22 gives
     * squares (2→4, 3→9, 4→16), Quick_Start_Grid_42 gives 4→4, 5→10 and 6→18, and
     * Quick_Start_Grid_44 only 5→25. Every unmatched case yields 4.
     */
    private fun getMaxDisplayCount(): Int {
        val iconColumnNum = config!!.iconColumnNum.curNum
        return when (entity.code) {
            WidgetType.Quick_Start_Grid_22.code -> when (iconColumnNum) {
                2 -> 4
                3 -> 9
                4 -> 16
                else -> 4
            }
            WidgetType.Quick_Start_Grid_42.code -> when (iconColumnNum) {
                4 -> 4
                5 -> 10
                6 -> 18
                else -> 4
            }
            WidgetType.Quick_Start_Grid_44.code -> when (iconColumnNum) {
                5 -> 25
                else -> 4
            }
            else -> 4
        }
    }

    private fun setupRecyclerView(context: Context) {
        val rcvList = widgetView.findViewById<RecyclerView>(R.id.rcvList)

        val layoutManager = GridLayoutManager(context, config!!.iconColumnNum.curNum)
        rcvList.layoutManager = layoutManager

        // Selection mode is turned on only when scene is WIDGET_DETAIL.
        adapter = QuickStartGridListAdapter(context, entity).apply {
            when (scene) {
                WidgetProviderScene.WIDGET_DETAIL -> {
                    selectionMode = true
                }
                else -> {
                }
            }
            itemSize = config!!.iconColumnNum.curNum
            cornerRadius = config!!.iconCorner.corner
        }

        rcvList.adapter = adapter
        adapter?.setList(getDisplayAppList())
        // A tap moves the selection to the tapped item, redraws every row, and passes the app to
        // the listener if one is set.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val app = adapter.data[position] as QuickStartAppBean
            this.adapter?.selectedPosition = position
            this.adapter?.notifyDataSetChanged()
            listener?.onAppSelected(app)
        }
    }
}
