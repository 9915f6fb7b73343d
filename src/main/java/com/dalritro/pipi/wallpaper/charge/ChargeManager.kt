/*
 * Runs a charging-screen overlay that plays the chosen wallpaper video and shows the time, date
 * and battery level. init stores the application and builds one shared video player; when the
 * preference switch is on, initialize binds the charge service, registers a broadcast receiver and
 * starts a ten-second refresh timer. Receiver actions and the overlay's buttons update the shared
 * charging and animating flags, then tell the service binder to show or remove its charge view.
 * createFloatView inflates the overlay, wires its controls and attaches the shared player.
 * Preferences hold the switch, the sound choice, the wallpaper bean as JSON and the permission
 * settings as JSON.
 */
package com.dalritro.pipi.wallpaper.charge

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Color
import android.os.BatteryManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.net.toUri
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.charge.ChargeAnimServices.ChargeBinder
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import unnamed.BooleanHolder
import unnamed.ChargeEvent
import unnamed.EventTracker
import unnamed.MediaItem
import unnamed.PopPermissionState
import unnamed.StringDecoderFacade
import unnamed.VideoPlayer
import unnamed.VideoSize

/**
 * A process-wide singleton, so every caller shares the same player, flags, receiver and timer.
 */
object ChargeManager {

    /**
     * Filled only in onServiceConnected; until the service connects, startBinderAnim and
     * syncBinder find no binder and do nothing.
     */
    var binderRef: WeakReference<ChargeBinder>? = null
    /**
     * Set by createFloatView; weakly held so the overlay can be collected, and
     * refreshClockAndBattery stops once it is.
     */
    private var floatViewRef: WeakReference<ViewGroup>? = null
    /**
     * Set in init to the application; refreshClockAndBattery reads it to look up the battery
     * service.
     */
    var contextRef: WeakReference<Context>? = null
    /**
     * Replaced on every startTimer call, with the previous timer cancelled first, so at most one
     * timer is kept here.
     */
    var timer: Timer? = null
    /**
     * In-memory copy of the wallpaper bean, set by setWallPaper or filled lazily from preferences
     * by loadWallPaperBean.
     */
    private var currentBean: WallPaperBean? = null
    private var listener: ChargeCallback? = null
    /**
     * Built once by setupPlayer and shared with whichever player view createFloatView attached
     * most recently.
     */
    private var player: VideoPlayer? = null
    var batteryReceiver: BroadcastReceiver? = null
    /**
     * Set and cleared by receiver actions; when true, an animation request is skipped through
     * placeholder instead of showing the binder's view.
     */
    private var charging: Boolean = false
    /**
     * Set by a receiver action and cleared by stopCharge; the third receiver branch only acts
     * while it is true.
     */
    private var animating: Boolean = false
    private var playerView: StyledPlayerView? = null
    /**
     * Preference keys: this one stores the PopPermissionState JSON, the next the bean JSON, then
     * the sound boolean and the feature switch boolean.
     */
    private val chargeSettingsKey = StringDecoderFacade.decodeString("")
    private val beanKey = StringDecoderFacade.decodeString("")
    private val voiceKey = StringDecoderFacade.decodeString("")
    private val switchKey = StringDecoderFacade.decodeString("")


    /**
     * Connects to the charge service; the binder arrives here asynchronously after
     * bindChargeService.
     */
    private var serviceConnection: ServiceConnection = object : ServiceConnection {
        // Only logs, so binderRef keeps whatever the weak reference still holds.
        override fun onServiceDisconnected(name: ComponentName) {
            Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString(""))
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {

            Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString(""))
            // The service's onBind must return a ChargeBinder, or this cast throws.
            val binder = service as ChargeBinder
            binderRef = WeakReference(binder)
        }

    }

    /**
     * The early return lets init run more than once without replacing the player or losing its
     * listener.
     */
    private fun setupPlayer(context: Context) {
        if (player != null) return
        player = VideoPlayer.Builder(context).build()
        player?.repeatMode = Player.REPEAT_MODE_ONE // 单个视频循环播放
        // Every callback here only logs; playback control happens elsewhere.
        player?.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString("") + error.errorCodeName)
            }

            // 播放器状态监听
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_IDLE -> {
                        // 初始空闲状态
                        Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString(""))

                    }

                    Player.STATE_BUFFERING -> {
                        // 正在缓冲
                        Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString(""))

                    }

                    Player.STATE_READY -> {
                        // 准备就绪，可开始播放
                        Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString(""))

                    }

                    Player.STATE_ENDED -> {
                        // 播放结束
                        Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString(""))

                    }
                }
            }
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                super.onMediaItemTransition(mediaItem, reason)
                Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString(""))

            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                super.onVideoSizeChanged(videoSize)
                Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString("") + videoSize.width + StringDecoderFacade.decodeString("") + videoSize.height)
            }
        })
        player?.playWhenReady = true // 自动开始播放
        // The sound preference defaults to false, so on first use the video plays muted.
        player?.volume = if (isVoiceEnabled()) 1f else 0f
        // Prepared before any media item is set; playWallpaperVideo supplies the item later, and
        // playWhenReady starts it.
        player?.prepare()
    }

    /**
     * The first run is ten seconds after scheduling; createFloatView calls refreshClockAndBattery
     * directly so a new overlay is filled at once.
     */
    private fun startTimer() {
        timer?.cancel()
        timer = Timer()
        // 每10秒在主线程刷新时间与电量
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's own thread, so the view update is posted to the
                // main looper.
                Handler(Looper.getMainLooper()).post { refreshClockAndBattery() }
            }
        }, 10000, 10000)
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; each call binds again with the
     * same connection object.
     */
    private fun bindChargeService(application: Application) {
        val intent =
            Intent(application, ChargeAnimServices::class.java)
        application.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * initialize can run again (from setWallPaper), so the old receiver is unregistered to keep
     * one registration.
     */
    private fun registerBatteryReceiver(application: Application) {
        if (batteryReceiver != null) {
            // 取消上一次的监听
            application.unregisterReceiver(batteryReceiver)
        }
        // Eight actions are registered; actions that match no branch below do nothing.
        val intentFilter = IntentFilter()
        intentFilter.addAction(StringDecoderFacade.decodeString(""))
        intentFilter.addAction(StringDecoderFacade.decodeString(""))
        intentFilter.addAction(StringDecoderFacade.decodeString(""))
        intentFilter.addAction(StringDecoderFacade.decodeString(""))
        intentFilter.addAction(StringDecoderFacade.decodeString(""))
        intentFilter.addAction(StringDecoderFacade.decodeString(""))
        intentFilter.addAction(StringDecoderFacade.decodeString(""))
        intentFilter.addAction(StringDecoderFacade.decodeString(""))
        batteryReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Checked on every broadcast, so turning the switch off silences the receiver
                // without unregistering it.
                if (!isChargeEnabled()) {
                    return
                }
                when (intent?.action) {
                    // Marks charging, removes the binder's view and pauses the video, in that
                    // order.
                    StringDecoderFacade.decodeString("") -> {

                        setCharging(true)
                        Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString(""))

                        syncBinder()
                        pausePlayback()
                    }

                    // Only clears the charging flag; nothing is shown until a later action asks
                    // for the animation.
                    StringDecoderFacade.decodeString("") -> {

                        setCharging(false)
                        Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString(""))

                    }

                    // Acts only once an earlier action set animating; the binder view is shown
                    // only when not charging.
                    StringDecoderFacade.decodeString("") -> {

                        Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString(""))
                        if (isAnimating()) {
                            if (!isCharging()) {
                                startBinderAnim()
                            } else {
                                placeholder()
                            }
                        }

                    }

                    // Resets animating and hides the overlay content through stopCharge.
                    StringDecoderFacade.decodeString("") -> {
                        stopCharge()

                    }

                    // Sets animating first, so a later action of the third kind can also trigger
                    // the view.
                    StringDecoderFacade.decodeString("") -> {
                        setAnimating(true)
                        if (!isCharging()) {
                            startBinderAnim()
                        } else {
                            placeholder()
                        }
                    }
                }
            }

        }
        application.registerReceiver(batteryReceiver, intentFilter)
    }

    /**
     * Returns early when no overlay exists, so timer ticks before createFloatView or after the
     * view is collected do nothing.
     */
    private fun refreshClockAndBattery() {
        val floatView = getFloatView()
        if (floatView == null) return
        val tvTime = floatView.findViewById<TextView>(R.id.tvTime)
        val tvDate = floatView.findViewById<TextView>(R.id.tvDate)
        val tvChargeNum = floatView.findViewById<TextView>(R.id.tvChargeNum)
        val now = Date()
        val sdfTime = SimpleDateFormat(StringDecoderFacade.decodeString(""), Locale.CHINA)
        val sdfDate = SimpleDateFormat(StringDecoderFacade.decodeString(""), Locale.CHINA)
        val currentTimeStr = sdfTime.format(now)
        val currentDateStr = sdfDate.format(now)
        val batteryManager = contextRef?.get()?.getSystemService(StringDecoderFacade.decodeString("")) as BatteryManager?
        val batteryLevel =
            batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: StringDecoderFacade.decodeString("")
        tvTime.text = currentTimeStr
        tvDate.text = currentDateStr
        tvChargeNum.text = StringDecoderFacade.decodeString("") + batteryLevel + "%"
    }

    /**
     * Records a tracking event, then runs the same teardown as the stop action.
     */
    private fun onCloseClicked(view: View) {
        EventTracker.track(
            desc = StringDecoderFacade.decodeString(""),
            payload = EventTracker.createEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
        )

        stopCharge()
    }

    /**
     * animating is cleared first so later receiver actions will not re-show the view; the
     * ChargeEvent goes to EventBus subscribers.
     */
    private fun stopCharge() {
        animating = false
        pausePlayback()
        syncBinder()
        EventBus.getDefault().post(ChargeEvent())
    }

    /**
     * When the app is in the background it first opens MyLauncherActivity; FLAG_ACTIVITY_NEW_TASK
     * is needed because the context may not be an Activity. Both paths end in stopCharge.
     */
    private fun onChangeClicked(context: Context, view: View) {
        EventTracker.track(
            desc = StringDecoderFacade.decodeString(""),
            payload = EventTracker.createEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
        )

        val isForeground = AppUtils.isAppForeground()
        if (isForeground) {
            stopCharge()
        } else {
            val launchIntent = Intent(context, MyLauncherActivity::class.java)
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(launchIntent)
            stopCharge()
        }
    }

    /**
     * mutePlayback and unmutePlayback also store the sound choice; the BooleanHolder event tells
     * subscribers the new state.
     */
    private fun onVoiceToggled(buttonView: CompoundButton, isChecked: Boolean) {
        EventTracker.track(
            desc = StringDecoderFacade.decodeString(""),
            payload = EventTracker.createEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
        )

        if (isChecked) {
            unmutePlayback()
            EventBus.getDefault().post(BooleanHolder(true))

        } else {
            mutePlayback()
            EventBus.getDefault().post(BooleanHolder(false))

        }
    }

    /**
     * Turning on only stores the switch; turning off stores it and also tears down the current
     * display.
     */
    private fun onSwitchToggled(buttonView: CompoundButton, isChecked: Boolean) {
        EventTracker.track(
            desc = StringDecoderFacade.decodeString(""),
            payload = EventTracker.createEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
        )

        if (isChecked) {
            enableChargeMode()
        } else {
            disableChargeMode()
            stopCharge()
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden settings row takes no space.
     */
    private fun toggleSwitchRoot(floatView: ViewGroup, view: View) {
        val switchRoot = floatView.findViewById<LinearLayout>(R.id.llSwitchRoot)
        if (switchRoot.visibility == View.VISIBLE) {
            switchRoot.visibility = View.GONE
        } else {
            switchRoot.visibility = View.VISIBLE
        }
    }

    /**
     * Opens AppSwitchActivity in a new task, then hides the charge display.
     */
    private fun onHintClicked(context: Context, view: View) {
        val intent = Intent(context, AppSwitchActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)   // 如果从非Activity环境启动，需要加上新任务标志
        }
        context.startActivity(intent)

        stopCharge()
    }

    /**
     * The entry point. The player is built even when the switch is off, so a later setWallPaper or
     * createFloatView finds it ready.
     */
    fun init(application: Application) {
        contextRef = WeakReference(application)
        setupPlayer(application)
        if (isChargeEnabled()){
            initialize(application)
        }
    }

    /**
     * Safe to call again: the receiver and timer are replaced, but the service is bound once more
     * each time.
     */
    fun initialize(application: Application) {
        bindChargeService(application)
        registerBatteryReceiver(application)
        startTimer()
    }

    /**
     * Defaults to false, so the feature is off until enableChargeMode or setWallPaper stores true.
     */
    fun isChargeEnabled(): Boolean {
        return SPUtils.getInstance().getBoolean(switchKey, false)
    }

    fun placeholder() {
    }

    fun enableChargeMode() {
        SPUtils.getInstance().put(switchKey, true)

    }

    fun disableChargeMode() {
        SPUtils.getInstance().put(switchKey, false)

    }

    /**
     * Does nothing unless a wallpaper bean is stored and the service binder is connected.
     */
    fun startBinderAnim() {
        val bean = loadWallPaperBean()
        if (bean == null) {
            return
        }
        val binder = getChargeBinder()
        binder?.showCharge()
    }

    /**
     * Enables and starts the feature, then saves the bean as JSON so loadWallPaperBean still finds
     * it after a process restart.
     */
    fun setWallPaper(activity: Activity, bean: WallPaperBean) {
        enableChargeMode()
        initialize(activity.application)
        currentBean = bean
        val json2 = GsonUtils.toJson(bean)
        SPUtils.getInstance().put(beanKey, json2)

    }

    /**
     * Stored as JSON under its own key; getChargeSettings reads it back.
     */
    fun saveChargeSettings(state: PopPermissionState) {
        val json = GsonUtils.toJson(state)
        SPUtils.getInstance().put(chargeSettingsKey, json)
    }

    /**
     * Plays only when the bean's resolved file exists; otherwise the player keeps its current
     * item.
     */
    fun playWallpaperVideo(context: Context) {
        if (loadWallPaperBean() == null) {
            return
        }
        val path = WallPaperModuleHelper.getWallpaperFilePath(context, loadWallPaperBean()!!)
        val file = File(path)
        if (file.exists()) {
        val uri = file.toUri()
            val mediaItem = MediaItem.fromUri(uri)
            // Replaces any item already set; repeat mode ONE then loops the new video.
            player?.setMediaItem(mediaItem)
            player?.play()
        }
    }

    fun pausePlayback() {
        player?.pause()
    }

    fun play() {
        player?.play()
    }

    /**
     * The choice is stored as well, so setupPlayer and createFloatView restore it next time.
     */
    fun mutePlayback() {
        player?.volume = 0f
        SPUtils.getInstance().put(voiceKey, false)
    }

    fun unmutePlayback() {
        player?.volume = 1f
        SPUtils.getInstance().put(voiceKey, true)

    }

    fun isVoiceEnabled(): Boolean {
        return SPUtils.getInstance().getBoolean(voiceKey, false)
    }

    fun setListener(listener: ChargeCallback?) {
        this.listener = listener
    }

    fun getListener(): ChargeCallback? {
        return listener
    }

    /**
     * Held through setListener and getListener for other code.
     */
    abstract class ChargeCallback {
        abstract fun onChanged()
    }


    /**
     * Inflated with no parent, so the caller must add the returned view to a window itself.
     */
    fun createFloatView(context: Context): ViewGroup {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_float_window, null) as ViewGroup
        root.findViewById<TextView>(R.id.tvHint).run {
            SpanUtils.with(this@run).append(StringDecoderFacade.decodeString("")).setForegroundColor(Color.parseColor(StringDecoderFacade.decodeString(""))).append(StringDecoderFacade.decodeString(""))
                .setForegroundColor(Color.parseColor(StringDecoderFacade.decodeString(""))).append(StringDecoderFacade.decodeString("")).setForegroundColor(Color.parseColor(StringDecoderFacade.decodeString(""))).create()
        }
        root.findViewById<ImageView>(R.id.imgClose).setOnClickListener { view -> onCloseClicked(view) }
        root.findViewById<TextView>(R.id.tvHint).setOnClickListener { view -> onHintClicked(context, view) }

        root.findViewById<ImageView>(R.id.imgSet).setOnClickListener { view -> toggleSwitchRoot(root, view) }
        // The checkbox is set before its listener is attached, so this initial state fires no
        // tracking event and no BooleanHolder post.
        if (isVoiceEnabled()) {
            root.findViewById<CheckBox>(R.id.cbVoice).isChecked = true
            player?.volume = 1f
        } else {
            root.findViewById<CheckBox>(R.id.cbVoice).isChecked = false
            player?.volume = 0f
        }
        root.findViewById<CheckBox>(R.id.cbVoice).setOnCheckedChangeListener { buttonView, isChecked ->
            onVoiceToggled(
                buttonView,
                isChecked
            )
        }
        root.findViewById<CheckBox>(R.id.cbSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
            onSwitchToggled(
                buttonView,
                isChecked
            )
        }

        root.findViewById<TextView>(R.id.tvChange).setOnClickListener { view -> onChangeClicked(context, view) }
        // Detaches the player from the previous overlay's view so only the new view renders it.
        playerView?.player = null
        playerView = root.findViewById<StyledPlayerView>(R.id.player)
        // ZOOM fills the view by cropping the video instead of letterboxing.
        playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        playerView?.useController = false
        playerView?.player = player

        // Stored before the refresh call because refreshClockAndBattery finds the view through
        // this reference.
        floatViewRef = WeakReference(root)
        refreshClockAndBattery()
        return root
    }

    private fun getFloatView(): ViewGroup? {
        return floatViewRef?.get()
    }

    /**
     * Returns the cached bean when present; otherwise parses the stored JSON and caches the
     * result.
     */
    private fun loadWallPaperBean(): WallPaperBean? {
        if (currentBean == null) {
            val json = SPUtils.getInstance().getString(beanKey)
            // No stored JSON means no wallpaper has been set, so callers skip playback and
            // animation.
            if (TextUtils.isEmpty(json))
            {
                return null
            } else {
                try{
                    val bean =  GsonUtils.fromJson(json, WallPaperBean::class.java)
                    currentBean = bean
                }catch (e:Exception){
                    // A parse failure is not cached, so the next call tries the stored JSON again.
                    return null
                    }
                }


        }
        return currentBean
    }


    fun isAnimating(): Boolean {
        return animating
    }

    fun setAnimating(animating: Boolean) {
        this.animating = animating
    }

    fun isCharging(): Boolean {
        return charging
    }

    fun setCharging(charging: Boolean) {
        this.charging = charging
    }

    private fun getChargeBinder(): ChargeBinder? {
        return binderRef?.get()
    }

    /**
     * Removes the binder's charge view when the service is connected; otherwise it does nothing.
     */
    fun syncBinder() {
        val binder = getChargeBinder()
        binder?.removeChargeView()
    }

    /**
     * Falls back to a new default PopPermissionState when nothing is stored; each call parses
     * afresh, so changes to the result persist only through saveChargeSettings.
     */
    fun getChargeSettings(): PopPermissionState {
        val json = SPUtils.getInstance().getString(chargeSettingsKey)
        return if (TextUtils.isEmpty(json)) {
            PopPermissionState()
        } else {
            GsonUtils.fromJson(json, PopPermissionState::class.java)
        }
    }

    /** The charge page's permission settings, under the name the permission screen asks by. */
    fun getPopPermissionState(): PopPermissionState = getChargeSettings()
}
