/*
 * Turns a JSON push payload into a custom RemoteViews notification and later routes a tap on it to
 * a target page. onMessage parses the payload and sets the text, then chains asynchronous steps
 * through callbacks: setBackground, then loadImageIntoView for the first image, then
 * buildAndPostNotification. The raw payload string travels with the EXTRA_FROM_PUSH flag in a
 * PendingIntent to MyLauncherActivity. There, isPushIntent detects the flag and openTargetPage
 * parses the payload again to build the page intent. nextRequestCode is the only mutable state and
 * is shared by every posted notification.
 */
package com.dalritro.pipi.wallpaper.push

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity

import unnamed.AppHelper
import unnamed.EventTracker
import unnamed.ImageLoadOptionsBuilder
import unnamed.ImageLoader4
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.target.CustomTarget
import unnamed.MainPageHelper
import unnamed.PageIntentFactory
import unnamed.RoundedCornersTransform
import unnamed.StringDecoderFacade

object PushNotificationCustomManager {


    /**
     * Boolean extra marking an intent as coming from this push flow; it is set on both the
     * launcher PendingIntent and the final page intent.
     */
    @JvmField
    val EXTRA_FROM_PUSH =
        StringDecoderFacade.decode("")

    /**
     * Counter for PendingIntent request codes; with the reset above 10000 and the pre-increment
     * below, codes cycle through 2 to 10001.
     */
    private var nextRequestCode = 1

    private val CHANNEL_ID = StringDecoderFacade.decode("")


    /**
     * 再次设置PendingIntent点击事件
     */
    private fun attachLauncherIntent(builder: NotificationCompat.Builder, data: String) {
        //再次设置PendingIntent
        val intent = Intent()
        intent.putExtra(EXTRA_FROM_PUSH, true)
        intent.putExtra(StringDecoderFacade.decode(""), data)
        intent.setClass(AppHelper.context, MyLauncherActivity::class.java)
        // Example: after 10001 has been used, the counter exceeds 10000 and resets to 1, so the
        // next call uses 2 again.
        if (nextRequestCode > 10000) {
            nextRequestCode = 1
        }

        // A fresh request code on each call keeps each PendingIntent distinct, so
        // FLAG_UPDATE_CURRENT does not overwrite the payload extra of a different one.
        val pendingIntent = PendingIntent.getActivity(
            AppHelper.context,
            ++nextRequestCode,
            intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        builder.setContentIntent(pendingIntent)
    }


    /**
     * 加载圆角图片到RemoteViews的指定控件
     */
    private fun loadImageIntoView(
        viewId: Int,
        url: String,
        views: RemoteViews,
        onFinish: () -> Unit
    ) {
        // Loads the URL as a bitmap with 20dp rounded corners. onFinish runs only from
        // onResourceReady, so if no bitmap is delivered, the caller's chain stops here.
        ImageLoader4.with(MainApplication.instance).let {
            it.asBitmap().load(url).apply(
                ImageLoadOptionsBuilder
                    .bitmapTransform(
                        RoundedCornersTransform(
                            SizeUtils.dp2px(20f)
                        )
                    )
            ).into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    views.setImageViewBitmap(viewId, resource)
                    onFinish.invoke()
                }
            })
        }
    }


    private fun buildAndPostNotification(views: RemoteViews, data: String) {

        val notificationManager =
            AppHelper.application2.getSystemService(StringDecoderFacade.decode("")) as NotificationManager


        val builder = NotificationCompat.Builder(AppHelper.application2)
        builder.setSmallIcon(R.mipmap.icon)
        builder.setAutoCancel(true)
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        builder.setCategory(StringDecoderFacade.decode(""))
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE)

        builder.setCategory(StringDecoderFacade.decode(""))

        // Notification channels are required from Android O. Creating a channel with an existing
        // id does not add a second one, so repeating this on each post still leaves a single
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    StringDecoderFacade.decode(""),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
            builder.setChannelId(CHANNEL_ID)
        }

        // The same views serve as both the collapsed and the expanded content.
        builder.setContent(views)
        builder.setCustomBigContentView(views)

        attachLauncherIntent(builder, data)

        // Because the id is fixed at 101, each new push replaces the previous notification if it
        // is still shown.
        notificationManager.notify(101, builder.build())



        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                action = StringDecoderFacade.decode("")
            )
        )

    }


    /**
     * Applies at most one background, preferring the color over the image, and calls function
     * exactly once when done; in the image branch, that happens after the asynchronous load.
     */
    private fun setBackground(
        bean: NotificationCustomBean,
        views: RemoteViews,
        function: () -> Unit
    ) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // color must be in a form such as #RRGGBB.
        if (!TextUtils.isEmpty(bean.backgroundColor)) {
            //设置颜色
            views.setInt(
                R.id.pusRooView,
                StringDecoderFacade.decode(""),
                Color.parseColor(bean.backgroundColor)
            )


            function.invoke()
        } else if (!TextUtils.isEmpty(bean.backgroundImage)) {
            //加载
            loadImageIntoView(
                R.id.layoutBackground,
                bean.backgroundImage,
                views
            ) {
                function.invoke()
            }
        } else {
            function.invoke()
        }
    }


    /**
     * 是否是推送intent
     */
    fun isPushIntent(intent: Intent): Boolean {
        return intent.getBooleanExtra(EXTRA_FROM_PUSH, false)
    }

    /**
     * 打开目标页面
     */
    fun openTargetPage(activity: Activity, intent: Intent) {
        // This is the raw JSON string stored by attachLauncherIntent; it may be missing on intents
        // that did not come from a push.
        val bean = intent.getStringExtra(StringDecoderFacade.decode(""))
        var ba: NotificationCustomBean? = null

        // Parse errors are caught here and leave ba null, so navigation falls back to MAIN with no
        // extra.
        try {
            ba = GsonUtils.fromJson(bean, NotificationCustomBean::class.java)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        val targetPage = ba?.getTargetPage2()
        val extra = ba?.extra ?: ""
        val target = targetPage ?: PageTag.MAIN


        /**
         * 检测首页是否已经开启
         */
        if (target == PageTag.MAIN) {
            // prepareReopen runs only when the target is MAIN and MainActivity reports that it is
            // active.
            if (MainActivity.isActive()) {
                MainPageHelper.prepareReopen()
            }
        }

        val targetIntent = PageIntentFactory.createPageIntent(activity, target.id)

        targetIntent.putExtra(EXTRA_FROM_PUSH, true)
        targetIntent.putExtra(StringDecoderFacade.decode(""), true)
        // Assigning flags replaces any flags the factory set, leaving only FLAG_ACTIVITY_NEW_TASK.
        targetIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        // The extra is forwarded only when it is non-empty.
        if (!TextUtils.isEmpty(extra)) targetIntent.putExtra(
            StringDecoderFacade.decode(""),
            extra
        )

        activity.startActivity(
            targetIntent
        )
    }


    /**
     * 消息监听
     */
    @SuppressLint("RemoteViewLayout")
    fun onMessage(context: Context, data: String) {

        // Unlike in openTargetPage, this parse is not wrapped in a try, so malformed JSON throws
        // to the caller.
        val bean =
            GsonUtils.fromJson(data, NotificationCustomBean::class.java)

        val views = RemoteViews(
            context.packageName,
            R.layout.custom_push_layout_1
        )

        //文案
        views.setTextViewText(
            R.id.copywritingContent,
            bean.copywritingContent
        )

        //设置背景
        this.setBackground(
            bean, views
        ) {
            //加载图片
            if (bean.imageArrList.size > 0) {
                // Only the first image is shown; when the list is empty, the callback ends without
                // posting any notification.
                val fistImage = bean.imageArrList[0]

                //加载图片
                this.loadImageIntoView(
                    R.id.copywritingImage,
                    fistImage,
                    views
                ) {
                    //手动发送消息
                    this.buildAndPostNotification(
                        views, data
                    )
                }
            }
        }


    }


}
