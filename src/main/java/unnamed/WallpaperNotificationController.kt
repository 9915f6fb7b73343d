/*
 * Builds and keeps one ongoing custom-layout notification that shows four wallpaper previews, a
 * sound toggle, a switch button and a background colour or image. Construction creates the builder
 * and views and arms a 30-minute alarm. Callers then pass data to setWallpapers, call
 * refreshPreviews, and show the result with showNotification. Preview bitmaps load asynchronously
 * and are written into whichever RemoteViews is current when each load finishes. Every button
 * sends a broadcast to OperateNotificationBroadcast, and each uses its own request code so their
 * PendingIntents stay separate.
 */
package unnamed

import android.app.AlarmManager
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
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.blankj.utilcode.util.RomUtils
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.notification.operate.OperateNotificationBroadcast
import com.dalritro.pipi.wallpaper.notification.operate.PendingIntentEnum

class WallpaperNotificationController(val context: Context) {

    /**
     * Created in initNotification and reused for every notify, so settings made there persist
     * across refreshes.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null

    private val channelId = StringDecoderFacade.decodeString("")

    /**
     * Replaced on every updateRemoteViews, which drops all actions queued on the old instance.
     */
    private var remoteViews: RemoteViews? = null

    private val wallpapers = ArrayList<WallpaperItem>()

    /**
     * Read cursor into wallpapers; it wraps to zero and keeps advancing across refreshes.
     */
    private var previewIndex = 0

    // 背景地址
    private var backgroundImageUrl = ""

    // 背景颜色
    private var backgroundColor = ""

    init {
        initNotification()
    }

    /**
     * Returns items in a cycle. With 6 items, the first refresh takes indices 0–3 and the second
     * takes 4, 5, 0, 1. With 2 items, the previews show 0, 1, 0, 1.
     */
    private fun nextWallpaper(): WallpaperItem? {
        if (hasNoWallpapers()) return null
        if (previewIndex >= wallpapers.size) previewIndex = 0
        return wallpapers[previewIndex++]
    }

    /**
     * 切换预览壁纸PendingIntent
     */
    private fun createSwitchPreviewIntent(): PendingIntent {
        val intent = Intent()
        intent.action = context.packageName + StringDecoderFacade.decodeString("")
        intent.putExtra(StringDecoderFacade.decodeString(""), PendingIntentEnum.SwitchPreview.id)
        intent.setClass(AppHelper.getContext(), OperateNotificationBroadcast::class.java)
        // Request code 101 differs from 100, 99 and 98, so FLAG_UPDATE_CURRENT cannot overwrite
        // the extras of another button's PendingIntent.
        return PendingIntent.getBroadcast(
            AppHelper.getContext(), 101,
            intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * 切换静音图标
     */
    fun updateSoundIcon(soundOn: Boolean, showAfterLoad: Boolean = false) {
        // Changes only the current RemoteViews. The new state shows only after a later notify,
        // either through showAfterLoad or another showNotification call.
        if (soundOn) {
            remoteViews?.setImageViewResource(R.id.wallpaperSoundIcon, R.mipmap.viai)
        } else {
            remoteViews?.setImageViewResource(R.id.wallpaperSoundIcon, R.mipmap.vieg)
        }
        // The click intent carries the state now shown, so the receiver knows which way the toggle
        // goes.
        remoteViews?.setOnClickPendingIntent(R.id.wallpaperSound, createSoundIntent(soundOn))
        if (showAfterLoad) {
            showNotification()
        }
    }

    /**
     * 点击切换静音按钮PendingIntent
     */
    private fun createSoundIntent(isOpen: Boolean): PendingIntent {
        val intent = Intent()
        intent.action = context.packageName + StringDecoderFacade.decodeString("")
        intent.putExtra(StringDecoderFacade.decodeString(""), PendingIntentEnum.Sound.id)
        intent.putExtra(StringDecoderFacade.decodeString(""), isOpen)
        intent.setClass(AppHelper.getContext(), OperateNotificationBroadcast::class.java)
        // FLAG_UPDATE_CURRENT replaces the stored boolean extra on each call, so the existing
        // sound button always carries the latest state.
        return PendingIntent.getBroadcast(
            AppHelper.getContext(), 100, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }


    /**
     * Rebuilding the views discards every preview bitmap set earlier, so previews must be loaded
     * again afterwards, as refreshPreviews does.
     */
    private fun updateRemoteViews() {
        remoteViews = RemoteViews(context.packageName, R.layout.layout_operate_notification)
        notificationBuilder?.setContent(remoteViews)

        if (RomUtils.isVivo()) {
            notificationBuilder?.setCustomBigContentView(remoteViews)
        }
        // The pref value is negated, so the sound-on icon appears when the pref is disabled.
        updateSoundIcon(!WallPaperModuleHelper.isPrefEnabled())

        // 设置切换预览意图
        remoteViews?.setOnClickPendingIntent(R.id.switchPreview, createSwitchPreviewIntent())

        // A colour takes precedence over an image. If both are empty, the background is left as
        // the layout defines it. Color.parseColor throws on a malformed string.
        if (!TextUtils.isEmpty(backgroundColor)) {
            remoteViews?.setInt(
                R.id.layoutBackground,
                StringDecoderFacade.decodeString(""),
                Color.parseColor(backgroundColor)
            )
        } else if (!TextUtils.isEmpty(backgroundImageUrl)) {
            loadWallpaperImage(R.id.layoutBackground, backgroundImageUrl)
        }
    }

    /**
     * Glide loads asynchronously. If a load fails, the callback never runs, so no bitmap is set
     * and no notify happens for that view.
     */
    private fun loadWallpaperImage(viewId: Int, url: String, showAfterLoad: Boolean = false) {
        Tag.log(StringDecoderFacade.decodeString(""))
        ImageLoader4.getRequestManager(context)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    Tag.log(StringDecoderFacade.decodeString(""))
                    // Reads remoteViews when the load completes, not when it starts, so a rebuild
                    // in between receives this bitmap.
                    remoteViews?.setImageViewBitmap(viewId, resource)
                    // Each successful load notifies separately, so one refresh can post the same
                    // notification up to four times as previews arrive.
                    if (showAfterLoad) {
                        showNotification()
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    private fun initNotification() {
        remoteViews = RemoteViews(context.packageName, R.layout.layout_operate_notification)
        // The builder must exist before updateRemoteViews runs, because that method attaches the
        // content views to it.
        notificationBuilder = NotificationCompat.Builder(context).apply {
            setSmallIcon(R.mipmap.yqvw)
            setAutoCancel(false)
            setPriority(NotificationCompat.PRIORITY_MAX)
            setCategory(StringDecoderFacade.decodeString(""))
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            setCategory(StringDecoderFacade.decodeString(""))
            // Ongoing together with setAutoCancel(false) keeps the notification in place after
            // taps and swipes.
            setOngoing(true)
            setContentIntent(createLayoutBackgroundIntent())
        }
        updateRemoteViews()
        // Arms the first time-switch alarm as soon as the controller is constructed.
        scheduleTimeSwitch()
        Tag.log(StringDecoderFacade.decodeString(""))
    }

    /**
     * 时间切换预览 PendingIntent
     */
    private fun createTimeSwitchPreviewIntent(): PendingIntent {
        val intent = Intent()
        intent.action = context.packageName + StringDecoderFacade.decodeString("")
        intent.putExtra(
            StringDecoderFacade.decodeString(""),
            PendingIntentEnum.TimeSwitchPreview.id
        )
        intent.setClass(AppHelper.getContext(), OperateNotificationBroadcast::class.java)
        // Request code 99 is used for the alarm. scheduleTimeSwitch cancels by this PendingIntent,
        // so the code must stay stable.
        return PendingIntent.getBroadcast(
            AppHelper.getContext(), 99, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun createLayoutBackgroundIntent(): PendingIntent {
        val intent = Intent()
        intent.action = context.packageName + StringDecoderFacade.decodeString("")
        intent.putExtra(
            StringDecoderFacade.decodeString(""),
            PendingIntentEnum.LayoutBackground.id
        )
        intent.setClass(AppHelper.getContext(), OperateNotificationBroadcast::class.java)
        // Request code 98; this intent fires when the notification body is tapped.
        return PendingIntent.getBroadcast(
            AppHelper.getContext(), 98, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * 保存 put 一些数据
     */
    fun setWallpapers(
        wallpapers: ArrayList<WallpaperItem>,
        backgroundImageUrl: String,
        backgroundColor: String
    ) {
        this.backgroundImageUrl = backgroundImageUrl
        this.backgroundColor = backgroundColor
        // Copies the items into the controller's own list, so later changes to the caller's list
        // have no effect here. Nothing is redrawn until refreshPreviews runs.
        this.wallpapers.clear()
        this.wallpapers.addAll(wallpapers)
        previewIndex = 0
    }

    fun refreshPreviews(showNotification: Boolean = false) {
        // An empty list returns early, so the views and background are not rebuilt.
        if (wallpapers.isEmpty()) return
        Tag.log(StringDecoderFacade.decodeString(""))
        // Rebuilds first so the background settings passed to setWallpapers take effect before the
        // previews are loaded.
        updateRemoteViews()
        loadWallpaperImage(R.id.wallpapersPreview1, nextWallpaper()?.imgUrl ?: "", showNotification)
        loadWallpaperImage(R.id.wallpapersPreview2, nextWallpaper()?.imgUrl ?: "", showNotification)
        loadWallpaperImage(R.id.wallpapersPreview3, nextWallpaper()?.imgUrl ?: "", showNotification)
        loadWallpaperImage(R.id.wallpapersPreview4, nextWallpaper()?.imgUrl ?: "", showNotification)
    }

    fun scheduleTimeSwitch() {
        // 30 × 60 × 1000 = 1,800,000 ms.
        val interval = 30 * 60 * 1000L // 30 minutes
        val triggerAtMillis = System.currentTimeMillis() + interval

        val alarmManager =
            AppHelper.getApplication2().getSystemService(StringDecoderFacade.decodeString("")) as AlarmManager

        val intent = createTimeSwitchPreviewIntent()
        // Cancelling first leaves at most one pending time-switch alarm. The alarm fires once, so
        // each further switch needs another call to this method.
        alarmManager.cancel(intent)

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                // On API 23 and above the alarm may fire even while the device is idle in Doze.
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    intent
                )
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    intent
                )
            }

            else -> {
                alarmManager[AlarmManager.RTC_WAKEUP, triggerAtMillis] = intent
            }
        }
    }

    fun hasNoWallpapers(): Boolean {
        return wallpapers.isEmpty()
    }

    fun showNotification() {
        val notificationManager =
            context.getSystemService(StringDecoderFacade.decodeString("")) as NotificationManager
        // On API 26 and above a notification needs a channel. Creating a channel whose id already
        // exists does not create a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                StringDecoderFacade.decodeString(""),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
            notificationBuilder?.setChannelId(channelId)
        }
        // The fixed id 201 makes each call replace the previous notification rather than add a new
        // one.
        notificationManager.notify(201, notificationBuilder?.build())
        Tag.log(StringDecoderFacade.decodeString(""))

    }
}
