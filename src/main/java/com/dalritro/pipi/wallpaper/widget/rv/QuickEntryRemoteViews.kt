/*
 * Builds the quick-entry home screen widget. onRefresh wires six click areas to broadcasts back
 * into this app, shows a count, sets two wallpaper thumbnails, and then pushes the views with
 * updateAppWidget2. Every broadcast intent is limited to this package and tagged with an
 * AppQuickEntryWidget.EventType code; the change and image-area intents also carry the widget id.
 * The count and thumbnail data come from BrandNewDispatcher. Each thumbnail goes through
 * loadWallpaperImage, which pushes the views again once its image or fallback is set, so images
 * that arrive after onRefresh returns still reach the screen.
 */
package com.dalritro.pipi.wallpaper.widget.rv

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.RemoteViews

import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.AppQuickEntryWidget
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

import java.util.ArrayList

import unnamed.BrandNewDispatcher
import com.bumptech.glide.request.target.CustomTarget
import unnamed.ImageLoader4
import com.bumptech.glide.request.transition.Transition
import unnamed.StringDecoderFacade
import unnamed.WallpaperItem

/**
 * BaseRemoteViews supplies context, widgetBean, remoteViews and updateAppWidget2. The overrides at
 * the end give the layout, size and refresh settings.
 */
class QuickEntryRemoteViews(
    context: Context,
    widgetBean: WidgetBean
) : BaseRemoteViews(context, widgetBean) {

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_rv_quick_entry_widget)
    }

    /**
     * Nothing is bound up front; all view content and click handling are set in onRefresh.
     */
    override fun bindViews() {}

    override fun onRefresh() {
        // 按钮事件绑定
        val subjectRequestCode = widgetBean.appWidgetId + 1000
        // Each click area uses its own request code, appWidgetId plus 1000 to 1005, so widget 7
        // gets 1007 to 1012. The intents share action and package and differ only in extras, which
        // PendingIntent matching ignores. With a single code, FLAG_UPDATE_CURRENT would make every
        // button send the last event.
        val subjectIntent = Intent(StringDecoderFacade.decode(""))
        // setPackage makes the broadcast explicit, so it is delivered only to receivers in this
        // app.
        subjectIntent.setPackage(context.packageName)
        // This EventType code is what separates the subject click from the other click areas'
        // intents.
        subjectIntent.putExtra(
            StringDecoderFacade.decode(""),
            AppQuickEntryWidget.EventType.CLICK_SUBJECT.code
        )
        remoteViews.setOnClickPendingIntent(
            R.id.llSubject,
            PendingIntent.getBroadcast(context, subjectRequestCode, subjectIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        )

        val historyRequestCode = widgetBean.appWidgetId + 1001
        val historyIntent = Intent(StringDecoderFacade.decode(""))
        historyIntent.setPackage(context.packageName)
        historyIntent.putExtra(
            StringDecoderFacade.decode(""),
            AppQuickEntryWidget.EventType.CLICK_RECORDING.code
        )
        remoteViews.setOnClickPendingIntent(
            R.id.llHistory,
            PendingIntent.getBroadcast(context, historyRequestCode, historyIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        )

        val searchRequestCode = widgetBean.appWidgetId + 1002
        val searchIntent = Intent(StringDecoderFacade.decode(""))
        searchIntent.setPackage(context.packageName)
        searchIntent.putExtra(
            StringDecoderFacade.decode(""),
            AppQuickEntryWidget.EventType.CLICK_SEARCH.code
        )
        remoteViews.setOnClickPendingIntent(
            R.id.llSearch,
            PendingIntent.getBroadcast(context, searchRequestCode, searchIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        )

        val collectionRequestCode = widgetBean.appWidgetId + 1003
        val collectionIntent = Intent(StringDecoderFacade.decode(""))
        collectionIntent.setPackage(context.packageName)
        collectionIntent.putExtra(
            StringDecoderFacade.decode(""),
            AppQuickEntryWidget.EventType.CLICK_COLLECTION.code
        )
        remoteViews.setOnClickPendingIntent(
            R.id.llCol,
            PendingIntent.getBroadcast(context, collectionRequestCode, collectionIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        )

        // 换图按钮
        val changeRequestCode = widgetBean.appWidgetId + 1004
        val changeIntent = Intent(StringDecoderFacade.decode(""))
        changeIntent.setPackage(context.packageName)
        changeIntent.putExtra(
            StringDecoderFacade.decode(""),
            AppQuickEntryWidget.EventType.CLICK_CHANGE.code
        )
        // Unlike the four entry buttons, the change and image-area clicks also carry
        // widgetBean.appWidgetId, identifying which widget was tapped.
        changeIntent.putExtra(StringDecoderFacade.decode(""), widgetBean.appWidgetId)
        // tvChange is taken from the com.rensaria.xydtzm R class, not this package's R.
        remoteViews.setOnClickPendingIntent(
            com.rensaria.xydtzm.R.id.tvChange,
            PendingIntent.getBroadcast(context, changeRequestCode, changeIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        )

        // 图片区域点击
        val imgRequestCode = widgetBean.appWidgetId + 1005
        val imgIntent = Intent(StringDecoderFacade.decode(""))
        imgIntent.setPackage(context.packageName)
        imgIntent.putExtra(
            StringDecoderFacade.decode(""),
            AppQuickEntryWidget.EventType.CLICK_IMG_LAYOUT.code
        )
        imgIntent.putExtra(StringDecoderFacade.decode(""), widgetBean.appWidgetId)
        remoteViews.setOnClickPendingIntent(
            R.id.imgLinearLayout,
            PendingIntent.getBroadcast(context, imgRequestCode, imgIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        )

        // 绑定数量
        val subjectCount = BrandNewDispatcher.count
        // A count of zero or less leaves tvContent with whatever text it already has. A count of
        // 12 shows "12" followed by the decoded suffix.
        if (subjectCount > 0) {
            remoteViews.setTextViewText(com.rensaria.xydtzm.R.id.tvContent, subjectCount.toString() + StringDecoderFacade.decode(""))
        }

        // 绑定图片
        val wallpapers = BrandNewDispatcher.wallpapers
        // Slots 0 and 1 fill the two thumbnails. A one-item list shows its image in the first slot
        // and the second default image in the other; an empty list shows both defaults.
        loadWallpaperImage(wallpapers, 0, {
            remoteViews.setImageViewBitmap(R.id.imgWallpaper1, it)
        }, {
            remoteViews.setImageViewResource(R.id.imgWallpaper1,
                R.mipmap.img_default_quick_entry_widget_1)
        })
        loadWallpaperImage(wallpapers, 1, {
            remoteViews.setImageViewBitmap(R.id.imgWallpaper2, it)
        }, {
            remoteViews.setImageViewResource(R.id.imgWallpaper2,
                R.mipmap.img_default_quick_entry_widget_2)
        })

        // Pushes the buttons and count now. Each thumbnail load pushes again when it finishes, so
        // a refresh pushes three times when both loads report back.
        updateAppWidget2()
    }

    /**
     * Loads wallpapers[index] as a bitmap and passes it to onSuccess. An index past the end, an
     * empty or null imgUrl, or a failed load calls onFailed instead. Each outcome then calls
     * updateAppWidget2, because changes made to remoteViews after onRefresh's own push would
     * otherwise not reach the screen.
     */
    private fun loadWallpaperImage(
        wallpapers: ArrayList<WallpaperItem>, index: Int,
        onSuccess: (Bitmap) -> Unit,
        onFailed: () -> Unit
    ) {
        if (index >= wallpapers.size) {
            onFailed()
            updateAppWidget2()
            return
        }
        val imgUrl = wallpapers[index].imgUrl
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader4.bind(MainApplication.instance)
                .asBitmap()
                .load(imgUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        onSuccess(resource)
                        updateAppWidget2()
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        onFailed()
                        updateAppWidget2()
                    }

                    // Nothing to release here; onResourceReady has already handed the bitmap to
                    // the RemoteViews.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        } else {
            onFailed()
            updateAppWidget2()
        }
    }

    override fun getDefaultWidth(): Int = 4

    /**
     * Half of BaseRemoteViews.unitDay; integer division rounds an odd value down.
     */
    override fun getDefaultHeight(): Int = BaseRemoteViews.unitDay / 2

    override fun needsBitmapRefresh(): Boolean = true

    override fun getUpdateInterval(): Int = 2
}
