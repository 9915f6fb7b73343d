package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.BrandNewDispatcher
import unnamed.PageIntentFactory
import unnamed.StringDecoderFacade
import unnamed.WidgetUpdater

/**
 * The quick-entry widget: shortcuts to the subjects, the set-wallpaper record, search and the collection, and two
 * recommended wallpapers that a tap on "change" swaps for the next ones (QuickEntryRemoteViews draws it and sends
 * each tap here as an [EventType] code).
 */
class AppQuickEntryWidget : BaseAppWidget() {

    /** A tap on the widget, by the code its broadcast carries. */
    enum class EventType(val code: Int) {
        CLICK_SUBJECT(1),
        CLICK_RECORDING(2),
        CLICK_SEARCH(3),
        CLICK_COLLECTION(4),
        CLICK_CHANGE(5),
        CLICK_IMG_LAYOUT(6);

        companion object {
            fun of(code: Int): EventType? = values().firstOrNull { it.code == code }
        }
    }

    override fun getWidgetBean(widgetId: Int): WidgetBean = WidgetBean(widgetId).apply {
        code = StringDecoderFacade.decode("")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        context ?: return
        val page = when (EventType.of(intent?.getIntExtra(StringDecoderFacade.decode(""), -1) ?: -1)) {
            EventType.CLICK_SUBJECT -> PageTag.SUBJECT
            EventType.CLICK_RECORDING -> PageTag.SET_RECORD
            EventType.CLICK_SEARCH -> PageTag.SEARCH
            EventType.CLICK_COLLECTION -> PageTag.COLLECT
            EventType.CLICK_IMG_LAYOUT -> PageTag.DAY_RECOMMEND
            EventType.CLICK_CHANGE -> {
                showNextWallpapers(context, intent?.getIntExtra(StringDecoderFacade.decode(""), 0) ?: 0)
                null
            }
            null -> null
        } ?: return
        context.startActivity(PageIntentFactory.createPageIntent(context, page.id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Moves the two shown wallpapers to the end of the list and draws the widget again. */
    private fun showNextWallpapers(context: Context, appWidgetId: Int) {
        val wallpapers = BrandNewDispatcher.wallpapers
        repeat(minOf(2, wallpapers.size)) { wallpapers.add(wallpapers.removeAt(0)) }
        val ids = if (appWidgetId != 0) intArrayOf(appWidgetId) else AppWidgetManager.getInstance(context)
            .getAppWidgetIds(android.content.ComponentName(context, AppQuickEntryWidget::class.java))
        ids.forEach { WidgetUpdater.updateWidget(context, getWidgetBean(it)) }
    }
}
