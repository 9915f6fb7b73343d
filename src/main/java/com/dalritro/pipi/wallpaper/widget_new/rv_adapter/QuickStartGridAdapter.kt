/*
 * Draws a quick-start app grid home-screen widget in two layers. First it inflates an ordinary
 * View tree picked by widget size code, fills its RecyclerView with app icons, and tints the
 * background. It then renders that view into a bitmap and places the bitmap into a RemoteViews
 * layout picked by size code and column count. That layout also carries click targets for each app
 * and for the widget root. onUpdate drives the whole path and must run first, because it sets the
 * context and inflated view that the private helpers read.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.adapter.QuickStartGridListAdapter
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartApp4DbBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartGridConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.BackgroundColorUpdater
import unnamed.BaseWidgetProvider
import unnamed.ChangeList
import unnamed.StringDecoderFacade
import unnamed.WidgetEntity
import unnamed.WidgetHelper
import unnamed.WidgetInfo

class QuickStartGridAdapter(appWidgetId: Int,
                            entity: WidgetEntity) : BaseWidgetProvider(appWidgetId, entity) {

    /**
     * Assigned only in onUpdate, so calling a helper before the first update throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private var widgetView: View? = null
    var config = entity.parseConfig(QuickStartGridConfig::class.java)
    private val xPanelConfig = XPanelConfig.forWidgetCode(entity.code)
    /**
     * Click target ids in grid order: the app at index i of appList binds to indexViewIds[i], so
     * the third app gets tvIndex3.
     */
    private val indexViewIds = listOf(
        R.id.tvIndex1, R.id.tvIndex2, R.id.tvIndex3, R.id.tvIndex4, R.id.tvIndex5,
        R.id.tvIndex6, R.id.tvIndex7, R.id.tvIndex8, R.id.tvIndex9, R.id.tvIndex10,
        R.id.tvIndex11, R.id.tvIndex12, R.id.tvIndex13, R.id.tvIndex14, R.id.tvIndex15,
        R.id.tvIndex16, R.id.tvIndex17, R.id.tvIndex18, R.id.tvIndex19, R.id.tvIndex20,
        R.id.tvIndex21, R.id.tvIndex22, R.id.tvIndex23, R.id.tvIndex24, R.id.tvIndex25
    )

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        info: WidgetInfo,
        entity: WidgetEntity
    ) {
        this.context = context
        // Re-parsed on every update, so changes to the stored settings show on the next refresh
        // instead of keeping the value from construction.
        config = widgetData.parseConfig(QuickStartGridConfig::class.java)
        // Only the 22 and 42 codes are matched explicitly; any other code falls through to the 44
        // layout.
        widgetView =
            if (entity.code == WidgetType.Quick_Start_Grid_22.code) {
                View.inflate(context, R.layout.view_widget_quick_start_grid_22_layer1, null)
            } else if (entity.code == WidgetType.Quick_Start_Grid_42.code) {
                View.inflate(context, R.layout.view_widget_quick_start_grid_42_layer1, null)
            } else {
                View.inflate(context, R.layout.view_widget_quick_start_grid_44_layer1, null)
            }
        // With no stored colour, imgBg keeps whatever background the inflated layout defines.
        val bg = config?.backgroundColor
        if (bg != null) {
            widgetView?.let { view ->
                val imgBg = view.findViewById<ImageView>(com.rensaria.xydtzm.R.id.imgBg)
                // The lambda paints imgBg plain white when BackgroundColorUpdater invokes it.
                BackgroundColorUpdater.updateBackground(context, imgBg, bg) {
                    imgBg.setBackgroundColor(Color.WHITE)
                }
            }
        }
        // Order matters: the grid must be populated before updateWidget renders the view, or the
        // bitmap would show an empty grid.
        bindRecyclerView()
        updateWidget()
    }

    private fun bindRecyclerView() {
        // Without a config the method returns early and the grid is left empty, though the widget
        // is still rendered.
        val cfg = config ?: return
        val pIcons = mutableListOf<QuickStartAppBean>()
        for (i in cfg.appList){
            pIcons.add(i.toBean())
        }
        val rcvList = widgetView?.findViewById<RecyclerView>(com.rensaria.xydtzm.R.id.rcvList) ?: return
        Tag.log(Tag.DEFAULT, StringDecoderFacade.decode("") + config)
        // The same count drives both the grid span and the adapter's item size. For example,
        // curNum 4 gives four columns, so eight apps fill two rows.
        val columnCount = cfg.iconColumnNum.curNum
        val cornerRadius = cfg.iconCorner.corner
        rcvList.layoutManager = GridLayoutManager(context, columnCount)
        val adapter = QuickStartGridListAdapter(context, widgetData)
        rcvList.adapter = adapter
        adapter.itemSize = columnCount
        adapter.cornerRadius = cornerRadius
        adapter.setList(pIcons)
    }

    private fun updateWidget() {
        val view = widgetView ?: return
        val appWidgetViews = buildRemoteViews()
        // The result is read as width at index 0 and height at index 1, and sets the pixel size of
        // the rendered bitmap.
        val widthHeight = WidgetHelper.resolveWidgetSize(context, widgetData)
        appWidgetViews.setImageViewBitmap(
            com.rensaria.xydtzm.R.id.bg,
            WidgetHelper.renderViewToBitmap(view, widthHeight[0], widthHeight[1])
        )
        // App cells get their own intents here, and the whole-widget rootView click is set
        // afterwards.
        bindAppClicks(appWidgetViews, config?.appList)
        appWidgetViews.setOnClickPendingIntent(
            com.rensaria.xydtzm.R.id.rootView,
            createPendingIntent(context, appWidgetId)
        )
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(appWidgetId, appWidgetViews)
    }

    private fun bindAppClicks(views: RemoteViews, appList: List<QuickStartApp4DbBean>?) {
        if (appList == null) {
            return
        }
        // Iterates by position so that each app keeps the click target matching its slot in the
        // rendered grid.
        val size = appList.size
        for (i in 0 until size) {
            val app = appList[i]
            val intent = WidgetHelper.getShortcutIntent(app.appPackName)
            // Apps with no launch intent get no click handler, so their cell has no app-specific
            // action.
            if (intent != null) {
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    appWidgetId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                views.setOnClickPendingIntent(indexViewIds[i], pendingIntent)
            }
        }
    }


    /**
     * Picks the RemoteViews layout whose click-target grid matches the column count. For example,
     * code 42 with curNum 5 gives the 42 column5 layout.
     */
    private fun buildRemoteViews(): RemoteViews {
        val entity = widgetData
        // For the 44 code, the column5 layout is used for every count.
        val views: RemoteViews = if (entity.code == WidgetType.Quick_Start_Grid_44.code) {
            when (config?.iconColumnNum?.curNum) {
                5 -> {
                    createRemoteViews(context, R.layout.view_widget_quick_start_grid_44_layer2_column5)
                }
                else -> {
                    createRemoteViews(context, R.layout.view_widget_quick_start_grid_44_layer2_column5)
                }
            }
        } else if (entity.code == WidgetType.Quick_Start_Grid_42.code) {
            // For the 42 code, a count outside 4 to 6, or a null count, uses the column6 layout.
            when (config?.iconColumnNum?.curNum) {
                4 -> {
                    createRemoteViews(context, R.layout.view_widget_quick_start_grid_42_layer2_column4)
                }
                5 -> {
                    createRemoteViews(context, R.layout.view_widget_quick_start_grid_42_layer2_column5)
                }
                6 -> {
                    createRemoteViews(context, R.layout.view_widget_quick_start_grid_42_layer2_column6)
                }
                else -> {
                    createRemoteViews(context, R.layout.view_widget_quick_start_grid_42_layer2_column6)
                }
            }
        } else {
            // For the 22 code, a count outside 2 to 4, or a null count, uses the column4 layout.
            when (config?.iconColumnNum?.curNum) {
                2 -> {
                    createRemoteViews(context, R.layout.view_widget_quick_start_grid_22_layer2_column2)
                }
                3 -> {
                    createRemoteViews(context, R.layout.view_widget_quick_start_grid_22_layer2_column3)
                }
                4 -> {
                    createRemoteViews(context, R.layout.view_widget_quick_start_grid_22_layer2_column4)
                }
                else -> {
                    createRemoteViews(context, R.layout.view_widget_quick_start_grid_22_layer2_column4)
                }
            }
        }
        return views
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(changeList: ChangeList) {
    }
}
