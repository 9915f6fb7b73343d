/*
 * Base for one home-screen widget instance, keyed by widgetBean.appWidgetId. Subclasses build the
 * RemoteViews, load data in onRefresh and apply it in bindViews. refresh and refreshAll run those
 * steps and then push the whole RemoteViews through updateAppWidget2. Image loads finish later and
 * push again on their own. Every setter here changes the same remoteViews object, so each push
 * sends everything set so far.
 */
package com.dalritro.pipi.wallpaper.widget.rv

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.MyWidgetAct
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.bumptech.glide.request.target.CustomTarget
import unnamed.ImageLoader4
import com.bumptech.glide.request.transition.Transition
import unnamed.StringDecoderFacade

abstract class BaseRemoteViews(
    var context: Context,
    var widgetBean: WidgetBean
) {

    /**
     * Built on first access and then reused, so createRemoteViews runs once per object and later
     * setters all change this same instance.
     */
    val remoteViews: RemoteViews by lazy {
        createRemoteViews()
    }


    abstract fun onRefresh()
    abstract fun getUpdateInterval(): Int
    abstract fun createRemoteViews(): RemoteViews

    abstract fun bindViews()

    abstract fun getDefaultWidth(): Int
    abstract fun getDefaultHeight(): Int

    companion object {

        // 时间单位，以秒计
        var unitSecond = 1
        /**
         * These are vars on the companion, so a change applies to every instance. Minute, hour and
         * day are 60, 3600 and 86400 seconds.
         */
        var unitMinute = 60
        var unitHour = 3600
        var unitDay = 86400
    }


    /**
     * 检查Bitmap的大小是否在允许的范围内
     */
    private fun isBitmapWithinLimit(resource: Bitmap, divisor: Int): Boolean {
        // 计算最大允许的位图大小
        // 根据屏幕分辨率计算
        val maxBitmapSize = ScreenUtils.getScreenWidth() * ScreenUtils.getScreenHeight() * 4 * 1.5
        // The allocation size can be larger than the pixel data when a bitmap is reused from a
        // pool.
        val bitmapSize = resource.getAllocationByteCount()
        // Example: a 1080×2400 screen gives 15,552,000 bytes. With divisor 2 the limit is
        // 7,776,000, so a 1080×1920 ARGB_8888 bitmap (8,294,400 bytes) fails. The double is
        // divided by divisor, so divisor 0 gives Infinity and passes any bitmap.
        val result = bitmapSize < (maxBitmapSize / divisor)
        Tag.logAndToast(
            StringDecoderFacade.decode("") + maxBitmapSize +
                StringDecoderFacade.decode("") + bitmapSize +
                StringDecoderFacade.decode("") + (maxBitmapSize / divisor) +
                StringDecoderFacade.decode("") + result
        )
        return result
    }

    /**
     * 将View渲染为Bitmap
     */
    fun renderViewToBitmap(view: View, width: Int, height: Int): Bitmap {
        // 测量和布局
        val measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        // EXACTLY forces the view to the given size, whatever its layout params say.
        view.measure(measuredWidth, measuredHeight)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        // 创建Bitmap并渲染
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))

        return bitmap
    }

    /**
     * 绑定视图并更新小组件
     */
    fun refresh() {
        // Skips onRefresh, so it redraws with the data already held.
        bindViews()
        updateAppWidget2()
    }

    /**
     * 加载图片并设置到指定的ImageView
     */
    fun loadImageIntoView(
        url: String?,
        viewId: Int,
        divisor: Int = 1
    ) {
        try {
            // A null url does nothing. The try only covers setting up the request, not the
            // callbacks that run later.
            url?.let { imageUrl ->
                ImageLoader4.with(MainApplication.instance)
                    .asBitmap()
                    .load(imageUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // 检查Bitmap大小
                            if (isBitmapWithinLimit(resource, divisor)) {
                                // 设置ImageView内容
                                remoteViews.setImageViewBitmap(viewId, resource)
                                // The push has to be repeated here, because the bitmap arrives
                                // after any earlier updateAppWidget2. A failed or oversized load
                                // leaves the view unchanged.
                                updateAppWidget2()
                            }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * 安全地设置文本颜色
     */
    fun setTextColorFromString(viewId: Int, colorString: String?) {
        try {
            // Null or empty strings are skipped. Strings parseColor rejects throw, and the catch
            // swallows that, so the old color stays.
            if (!TextUtils.isEmpty(colorString)) {
                remoteViews.setTextColor(viewId, Color.parseColor(colorString))
            }
        } catch (e: Exception) {
            // 颜色解析失败时不做处理
        }
    }


    /**
     * 刷新数据、绑定视图并更新小组件
     */
    fun refreshAll() {
        // Data is loaded first, then bound, then pushed. Changing this order would push stale
        // values.
        onRefresh()
        bindViews()
        updateAppWidget2()
    }


    open fun needsBitmapRefresh(): Boolean = false

    /**
     * 加载图片并设置到指定的ImageView，失败或图片过大时执行 fallback
     */
    fun loadImageWithFallback(
        url: String?,
        viewId: Int,
        divisor: Int = 1,
        fallback: () -> Unit
    ) {
        try {
            // into returns the target, so the elvis operator only fires when url is null.
            url?.let { imageUrl ->
                ImageLoader4.with(MainApplication.instance)
                    .asBitmap()
                    .load(imageUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // 检查Bitmap大小
                            if (isBitmapWithinLimit(resource, divisor)) {
                                // 设置ImageView内容
                                remoteViews.setImageViewBitmap(viewId, resource)
                                updateAppWidget2()
                            } else {
                                // An oversized bitmap is not applied, and the caller's fallback
                                // runs instead.
                                fallback()
                            }
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            fallback()
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            } ?: fallback()
        } catch (e: Exception) {
            fallback()
        }
    }


    //region 启动页面

    /**
     * 点击小组件时启动 MyWidgetAct
     */
    fun createPendingIntent(extra1: Int, extra2: Int): PendingIntent {

        val intent = Intent(context, MyWidgetAct::class.java).apply {
            // 使用 putExtra 传递参数
            putExtra(StringDecoderFacade.decode(""), widgetBean.appWidgetId)
            putExtra(StringDecoderFacade.decode(""), extra1)
            putExtra(StringDecoderFacade.decode(""), extra2)
            // Needed because context may not be an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        val activity = PendingIntent.getActivity(
            context,
            widgetBean.appWidgetId + 1000,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        return activity
    }

//endregion

    /**
     * 更新小组件，直接操作 RemoteViews
     */
    fun updateAppWidget2() {
        Tag.logAndToast(StringDecoderFacade.decode("") + widgetBean.appWidgetId)
        // Replaces the widget's entire layout with remoteViews. This is why every accumulated
        // change is resent each time.
        AppWidgetManager.getInstance(context)
            .updateAppWidget(widgetBean.appWidgetId, remoteViews)
    }

}
