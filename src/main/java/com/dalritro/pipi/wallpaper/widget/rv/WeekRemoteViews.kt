/*
 * Builds the week widget. onRefresh fills the weekday, date and copy text from
 * IconTimeWidgetsDispatcher.currentInfo and loads its cover image. It also makes the root view
 * open the main page, with the daily-recommendation page id passed as an extra. Text fields are
 * set only when the info supplies a non-empty value, and a missing info or image URL shows the
 * default cover. updateAppWidget2 runs at the end of onRefresh and again when the cover load
 * reports back, so a cover that loads asynchronously still reaches the screen.
 */
package com.dalritro.pipi.wallpaper.widget.rv

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.RemoteViews

import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.timing.operation.bean.TimeWidgetsInfo
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

import com.bumptech.glide.request.target.CustomTarget
import unnamed.IconTimeWidgetsDispatcher
import unnamed.ImageLoader4
import com.bumptech.glide.request.transition.Transition
import unnamed.PageIntentFactory
import unnamed.StringDecoderFacade

class WeekRemoteViews(
    context: Context,
    widgetBean: WidgetBean
) : BaseRemoteViews(context, widgetBean) {

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_rv_week_widget)
    }

    override fun bindViews() {}

    override fun onRefresh() {
        val info = IconTimeWidgetsDispatcher.currentInfo
        // When currentInfo is null no text is set, but the cover below still falls back to the
        // default image.
        if (info != null) {
            setTextIfNotEmpty(R.id.tvWeekDay, info.week)
            // tvWeekDayEn 显示年月日
            setTextIfNotEmpty(R.id.tvWeekDayEn, info.ymd)
            setTextIfNotEmpty(com.rensaria.xydtzm.R.id.tvDes, info.copywritingContent)
        }

        // 加载图片
        loadCopywritingImage(info,
            { remoteViews.setImageViewBitmap(com.rensaria.xydtzm.R.id.imgCover, it) },
            { remoteViews.setImageViewResource(com.rensaria.xydtzm.R.id.imgCover, R.mipmap.img_default_week_widget) }
        )

        // 点击事件 — 跳转到每日推荐页
        val requestCode = widgetBean.appWidgetId + 4000
        // Request code appWidgetId + 4000 (widget 7 gets 4007) gives each widget instance its own
        // PendingIntent.
        remoteViews.setOnClickPendingIntent(
            com.rensaria.xydtzm.R.id.rootView,
            PendingIntent.getActivity(context, requestCode,
                PageIntentFactory.createPageIntent(context, PageTag.MAIN.id).apply {
                    // The boolean extra and the DAY_RECOMMEND id are added on top of the intent
                    // that PageIntentFactory builds for the MAIN page.
                    putExtra(StringDecoderFacade.decode(""), true)
                    putExtra(StringDecoderFacade.decode(""), PageTag.DAY_RECOMMEND.id)
                },
                PendingIntent.FLAG_UPDATE_CURRENT)
        )

        updateAppWidget2()
    }

    /**
     * An empty or null value leaves the view's current text in place rather than blanking it.
     */
    private fun setTextIfNotEmpty(resId: Int, text: String?) {
        if (!TextUtils.isEmpty(text)) {
            remoteViews.setTextViewText(resId, text)
        }
    }

    /**
     * Takes the nullable info so that a null info, like an empty copywritingImage, goes straight
     * to onFailed. Each outcome ends with updateAppWidget2 to push the loaded image or the default
     * cover.
     */
    private fun loadCopywritingImage(info: TimeWidgetsInfo?,
                                      onSuccess: (Bitmap) -> Unit,
                                      onFailed: () -> Unit) {
        val imgUrl = info?.copywritingImage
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

    override fun getDefaultHeight(): Int = 0

    override fun needsBitmapRefresh(): Boolean = true

    override fun getUpdateInterval(): Int = 2
}
