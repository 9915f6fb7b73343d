/*
 * Drives a floating desktop island overlay that shows either a date panel or a charging panel,
 * plus an optional pet animation. Settings such as the enable flags, position, size, opacity,
 * selected pet and unlocked pets persist in SPUtils. Screen and charging state, the current island
 * type, the service binder and the inflated view live only in this singleton. startIsland binds
 * DesktopIslandServices, registers a broadcast receiver that updates the screen and charging flags
 * and switches panels, and starts a ten-second timer that refreshes the date and battery text on
 * the main thread. createFloatBackgroundView must run before any view refresh has an effect,
 * because every view update works through the weakly held view it records.
 */
package com.dalritro.pipi.wallpaper.desktop

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.BatteryManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.desktop.bean.DesktopIsLandBean
import com.dalritro.pipi.wallpaper.desktop.enum_class.DesktopIslandType
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum
import com.dalritro.pipi.wallpaper.desktop.service.DesktopIslandServices
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import unnamed.IslandPetMapper
import unnamed.StringDecoderFacade
import unnamed.matchesText

object DesktopIslandManager {

    /**
     * Key for the island bean stored as JSON; getIslandBean reads it and saveIslandBean writes it.
     */
    private val islandBeanKey = StringDecoderFacade.decode("")

    private val guideShownKey = StringDecoderFacade.decode("")

    private val enabledKey = StringDecoderFacade.decode("")

    private val dateIslandKey = StringDecoderFacade.decode("")

    private val chargeIslandKey = StringDecoderFacade.decode("")

    private val islandVisibleKey = StringDecoderFacade.decode("")

    private val islandPositionKey = StringDecoderFacade.decode("")

    private val islandSizeKey = StringDecoderFacade.decode("")

    private val islandOpacityKey = StringDecoderFacade.decode("")

    private val islandTypeIndexKey = StringDecoderFacade.decode("")

    private val selectedPetKey = StringDecoderFacade.decode("")

    /**
     * Joined with a pet's petId to form one boolean unlock key per pet, shared by isPetUnlocked
     * and unlockPet.
     */
    private val petKeyPrefix = StringDecoderFacade.decode("")

    /**
     * In-memory panel choice that starts as DATE in every process; switchIslandType and
     * setIslandType change it, and nothing here loads it from preferences.
     */
    private var islandType: DesktopIslandType = DesktopIslandType.DATE

    private var contextRef: WeakReference<Context>? = null

    /**
     * Set when the service connects and held weakly, so getBinder returns null before the
     * connection arrives or once the binder object has been collected.
     */
    private var binderRef: WeakReference<DesktopIslandServices.DesktopIslandBinder>? = null

    /**
     * Recorded by createFloatBackgroundView; every view update reads it and does nothing when it
     * is unset or cleared.
     */
    private var islandViewRef: WeakReference<ViewGroup>? = null

    private var updateTimer: Timer? = null

    private var batteryReceiver: BroadcastReceiver? = null

    /**
     * The screen and charging flags start false and change only through the receiver or the public
     * setters, never by querying the system.
     */
    private var screenOn: Boolean = false

    private var charging: Boolean = false

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Tag.logAndToast(StringDecoderFacade.decode(""))
            // The cast throws if the service returns a binder of another type, so
            // DesktopIslandServices must hand back a DesktopIslandBinder.
            binderRef = WeakReference(service as DesktopIslandServices.DesktopIslandBinder)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Tag.logAndToast(StringDecoderFacade.decode(""))
        }
    }

    private val defaultPetName = StringDecoderFacade.decode("")

    private fun startTimer() {
        // Cancels any earlier timer before creating a new one, so calling startIsland again leaves
        // a single ten-second schedule instead of stacking them.
        updateTimer?.cancel()
        updateTimer = Timer()
        // First run comes after 10 s, then every 10 s; TimerTask runs on the Timer's own thread,
        // so the update is posted to the main looper, where views may be touched.
        updateTimer?.schedule(object : TimerTask() {
            override fun run() {
                // 回到主线程刷新灵动岛信息
                Handler(Looper.getMainLooper()).post { updateIslandInfo() }
            }
        }, 10000, 10000)
    }

    private fun getBinder(): DesktopIslandServices.DesktopIslandBinder? = binderRef?.get()

    private fun getIslandView(): ViewGroup? = islandViewRef?.get()

    /**
     * Fills both the date panel and the charging panel text on every call, whichever one is
     * currently visible.
     */
    private fun updateIslandInfo() {
        val view = getIslandView() ?: return

        val now = Date()

        // 更新日期信息
        val dateFormat = SimpleDateFormat(StringDecoderFacade.decode(""), Locale.CHINA)
        val dateStr = dateFormat.format(now)
        val lunarDateStr = MyAppWidgetHelper.getLunarDateString()

        val tvDate = view.findViewById<View>(R.id.islandTypeDate).findViewById<TextView>(
            R.id.tvDate
        )
        // The formatted date and the lunar string from MyAppWidgetHelper are joined with one
        // space.
        tvDate.text = "$dateStr $lunarDateStr"

        // 更新充电信息
        val contextRef = ChargeManager.contextRef?.get()
        val batteryManager = contextRef?.getSystemService(StringDecoderFacade.decode("")) as BatteryManager?
        val battery = batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            ?: 50 // 取不到电量时默认显示 50

        // Example: a capacity of 73 shows the text 73% and sets the progress to 73, measured
        // against the bar's max from the layout.
        view.findViewById<View>(R.id.islandTypeCharge).findViewById<TextView>(
            R.id.progressText
        ).text = "${battery}%"
        view.findViewById<View>(R.id.islandTypeCharge).findViewById<ProgressBar>(
            R.id.chargeProgress
        ).setProgress(battery)
    }

    /**
     * Maps the stored pet name through IslandPetMapper; Null hides the lottie with INVISIBLE,
     * which keeps its layout space.
     */
    private fun refreshPet() {
        val view = getIslandView() ?: return
        val pet = IslandPetMapper.fromName(getSelectedPetName())
        if (pet == IslandPetEnum.Null) {
            view.findViewById<LottieAnimationView>(R.id.islandPetLottie).visibility = View.INVISIBLE
        } else {
            view.findViewById<LottieAnimationView>(R.id.islandPetLottie).visibility = View.VISIBLE
            // The image folder is set before the animation is loaded so the animation can find its
            // images; playAnimation restarts it on every refreshPet call.
            view.findViewById<LottieAnimationView>(R.id.islandPetLottie)
                .setImageAssetsFolder(pet.lottieImageAssets)
            view.findViewById<LottieAnimationView>(R.id.islandPetLottie)
                .setAnimation(pet.lottieFileName)
            view.findViewById<LottieAnimationView>(R.id.islandPetLottie).playAnimation()
        }
    }

    private fun updateIslandType() {
        // Any type other than CHARGE falls through to the date panel.
        when (islandType) {
            DesktopIslandType.CHARGE -> showChargeIsland()
            else -> showDateIsland()
        }
    }

    /**
     * Leaves exactly one of the two panels visible; both this method and showChargeIsland do
     * nothing when the view is gone.
     */
    private fun showDateIsland() {
        islandViewRef?.get()?.findViewById<ViewGroup>(com.rensaria.xydtzm.R.id.islandTypeDate)?.visibility = View.VISIBLE
        islandViewRef?.get()?.findViewById<ViewGroup>(com.rensaria.xydtzm.R.id.islandTypeCharge)?.visibility =
            View.INVISIBLE
    }

    private fun showChargeIsland() {
        islandViewRef?.get()?.findViewById<ViewGroup>(com.rensaria.xydtzm.R.id.islandTypeCharge)?.visibility =
            View.VISIBLE
        islandViewRef?.get()?.findViewById<ViewGroup>(com.rensaria.xydtzm.R.id.islandTypeDate)?.visibility =
            View.INVISIBLE
    }

    private fun bindIslandService(application: Application) {
        val intent = Intent(application, DesktopIslandServices::class.java)
        // BIND_AUTO_CREATE starts the service if needed; the binder arrives later in
        // serviceConnection, so getBinder stays null until then.
        application.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    private fun registerBatteryReceiver(application: Application) {
        // Unregisters the previous receiver first, so repeated startIsland calls don't leave two
        // receivers reacting to the same broadcasts.
        batteryReceiver?.let {
            application.unregisterReceiver(it)
        }

        val intentFilter = IntentFilter().apply {
            addAction(StringDecoderFacade.decode(""))
            addAction(StringDecoderFacade.decode(""))
            addAction(StringDecoderFacade.decode(""))
            addAction(StringDecoderFacade.decode(""))
            addAction(StringDecoderFacade.decode(""))
            addAction(StringDecoderFacade.decode(""))
            addAction(StringDecoderFacade.decode(""))
            addAction(StringDecoderFacade.decode(""))
        }
        batteryReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // While the island is disabled in preferences, every broadcast is ignored and the
                // flags keep their last values.
                if (!isIslandEnabled()) return
                when (intent?.action ?: return) {
                    // This branch only clears the screen flag.
                    StringDecoderFacade.decode("") -> {
                        setScreenOn(false)
                        Tag.logAndToast(StringDecoderFacade.decode(""))
                    }

                    // Sets the screen flag, then asks the binder to remove its views through
                    // notifyBinder.
                    StringDecoderFacade.decode("") -> {
                        setScreenOn(true)
                        Tag.logAndToast(StringDecoderFacade.decode(""))
                        notifyBinder()
                    }

                    StringDecoderFacade.decode("") -> {
                        Tag.logAndToast(StringDecoderFacade.decode(""))
                        // Calls show on the binder only while charging and with the screen flag
                        // off.
                        if (isCharging() && !isScreenOn()) {
                            refreshBinder()
                        }
                    }

                    // Sets charging and switches to the charge panel only while the screen flag is
                    // off; with the screen on, the flag is set but the panel stays as it is.
                    StringDecoderFacade.decode("") -> {
                        setCharging(true)
                        if (!isScreenOn()) {
                            switchIslandType(DesktopIslandType.CHARGE)
                        }
                    }

                    // Always returns to the date panel, since switchIslandType never blocks DATE.
                    StringDecoderFacade.decode("") -> {
                        setCharging(false)
                        switchIslandType(DesktopIslandType.DATE)
                    }

                    else -> {
                    }
                }
            }
        }
        application.registerReceiver(
            batteryReceiver,
            intentFilter,
        )
    }

    fun handleSelectedPet(petName: String) {
        if (!isIslandEnabled()) return
        // Checks run in order, so a name matching any of the four decoded strings calls
        // refreshBinder even if it equals defaultPetName; otherwise any name except defaultPetName
        // calls notifyBinder, and defaultPetName does nothing.
        if (petName.matchesText(StringDecoderFacade.decode("")) ||
            petName.matchesText(StringDecoderFacade.decode("")) ||
            petName.matchesText(StringDecoderFacade.decode("")) ||
            petName.matchesText(StringDecoderFacade.decode(""))
        ) {
            refreshBinder()
        } else if (petName != defaultPetName) {
            notifyBinder()
        }
    }

    /**
     * IslandPetEnum.Null counts as unlocked; every other pet stays locked until unlockPet writes
     * its key.
     */
    fun isPetUnlocked(pet: IslandPetEnum): Boolean {
        if (pet == IslandPetEnum.Null) return true
        return SPUtils.getInstance().getBoolean(petKeyPrefix + pet.petId, false)
    }

    /**
     * Persisted, so attachToApplication starts the island again in a later process.
     */
    fun enableIsland() {
        SPUtils.getInstance().put(enabledKey, true)
    }

    fun disableIsland() {
        SPUtils.getInstance().put(enabledKey, false)
    }

    /**
     * Defaults to false, so the island stays off until enableIsland or onActivityStart runs.
     */
    fun isIslandEnabled(): Boolean {
        return SPUtils.getInstance().getBoolean(enabledKey, false)
    }

    fun getSelectedPetName(): String {
        return SPUtils.getInstance().getString(selectedPetKey, "")
    }

    /**
     * Held in memory only and lost when the process ends.
     */
    fun setScreenOn(isOn: Boolean) {
        screenOn = isOn
    }

    fun isScreenOn(): Boolean {
        return screenOn
    }

    fun setCharging(isCharging: Boolean) {
        charging = isCharging
    }

    fun isCharging(): Boolean {
        return charging
    }

    /**
     * Replaces the stored receiver without unregistering the old one; registerBatteryReceiver
     * unregisters only whatever is stored here.
     */
    fun setBatteryReceiver(receiver: BroadcastReceiver?) {
        batteryReceiver = receiver
    }

    fun getBatteryReceiver(): BroadcastReceiver? {
        return batteryReceiver
    }

    /**
     * Replacing the timer here doesn't cancel the old one; startTimer cancels only the timer
     * stored in this field.
     */
    fun setUpdateTimer(timer: Timer?) {
        updateTimer = timer
    }

    fun getUpdateTimer(): Timer? {
        return updateTimer
    }

    fun setBinderRef(reference: WeakReference<DesktopIslandServices.DesktopIslandBinder>?) {
        binderRef = reference
    }

    fun getBinderRef(): WeakReference<DesktopIslandServices.DesktopIslandBinder>? {
        return binderRef
    }

    fun setContextRef(reference: WeakReference<Context>?) {
        contextRef = reference
    }

    fun getContextRef(): WeakReference<Context>? {
        return contextRef
    }

    fun enableDateIsland() {
        SPUtils.getInstance().put(dateIslandKey, true)
    }

    fun disableDateIsland() {
        SPUtils.getInstance().put(dateIslandKey, false)
    }

    /**
     * Defaults to true, so the date island counts as enabled until disableDateIsland runs.
     */
    fun isDateIslandEnabled(): Boolean {
        return SPUtils.getInstance().getBoolean(dateIslandKey, true)
    }

    fun enableChargeIsland() {
        SPUtils.getInstance().put(chargeIslandKey, true)
    }

    fun disableChargeIsland() {
        SPUtils.getInstance().put(chargeIslandKey, false)
    }

    /**
     * Defaults to true, so switchIslandType allows CHARGE unless disableChargeIsland has run.
     */
    fun isChargeIslandEnabled(): Boolean {
        return SPUtils.getInstance().getBoolean(chargeIslandKey, true)
    }

    fun showIsland() {
        SPUtils.getInstance().put(islandVisibleKey, true)
    }

    fun hideIsland() {
        SPUtils.getInstance().put(islandVisibleKey, false)
    }

    fun isIslandVisible(): Boolean {
        return SPUtils.getInstance().getBoolean(islandVisibleKey, true)
    }

    fun setIslandPosition(position: Float) {
        SPUtils.getInstance().put(islandPositionKey, position)
    }

    /**
     * Position, size and opacity each default to 0.5f when they have never been set.
     */
    fun getIslandPosition(): Float {
        return SPUtils.getInstance().getFloat(islandPositionKey, 0.5f)
    }

    fun setIslandSize(size: Float) {
        SPUtils.getInstance().put(islandSizeKey, size)
    }

    fun getIslandSize(): Float {
        return SPUtils.getInstance().getFloat(islandSizeKey, 0.5f)
    }

    fun setIslandOpacity(opacity: Float) {
        SPUtils.getInstance().put(islandOpacityKey, opacity)
    }

    fun getIslandOpacity(): Float {
        return SPUtils.getInstance().getFloat(islandOpacityKey, 0.5f)
    }

    fun setIslandTypeIndex(index: Int) {
        SPUtils.getInstance().put(islandTypeIndexKey, index)
    }

    fun getIslandTypeIndex(): Int {
        // Defaults to 1 and is stored apart from islandType; nothing here converts between them.
        return SPUtils.getInstance().getInt(islandTypeIndexKey, 1)
    }

    fun unlockPet(pet: IslandPetEnum) {
        SPUtils.getInstance().put(petKeyPrefix + pet.petId, true)
    }

    fun setSelectedPetName(names: String) {
        SPUtils.getInstance().put(selectedPetKey, names)
    }

    fun refreshBinder() {
        // Both this method and notifyBinder do nothing when no binder is connected.
        getBinder()?.show()
    }

    fun notifyBinder() {
        getBinder()?.removeViews()
    }

    fun onActivityStart(activity: Activity) {
        // Enables the island persistently before starting it, so later attachToApplication calls
        // start it as well.
        enableIsland()
        startIsland(activity.application)
    }

    fun attachToApplication(application: Application) {
        contextRef = WeakReference(application)
        // Starts the island only when it was already enabled.
        if (isIslandEnabled()) {
            startIsland(application)
        }
    }

    fun getIslandType(): DesktopIslandType {
        return islandType
    }

    fun setIslandType(type: DesktopIslandType) {
        islandType = type
    }

    fun switchIslandType(type: DesktopIslandType) {
        // Example: CHARGE with the charge island disabled returns without touching islandType;
        // DATE is always applied and redraws the panels.
        if (type == DesktopIslandType.CHARGE && !isChargeIslandEnabled()) return
        islandType = type
        updateIslandType()
    }

    fun getIslandBean(): DesktopIsLandBean? {
        val json = SPUtils.getInstance().getString(islandBeanKey)
        // Missing or empty JSON gives null, and createFloatBackgroundView then keeps the layout's
        // own scale and position.
        return if (!TextUtils.isEmpty(json)) GsonUtils.fromJson(json, DesktopIsLandBean::class.java) else null
    }

    fun saveIslandBean(bean: DesktopIsLandBean) {
        val json = GsonUtils.toJson(bean)
        SPUtils.getInstance().put(islandBeanKey, json)
    }

    private fun onIslandClick(context: Context, view: View) {
        val pet = getSelectedPetName()
        // 实现灵动岛点击事件，跳转到Activity显示
        DesktopIslandMainActivity.start(context, pet)
    }

    fun startIsland(application: Application) {
        // Order is bind, then receiver, then timer; the first timer refresh comes ten seconds
        // later, so createFloatBackgroundView draws the initial state itself.
        bindIslandService(application)
        registerBatteryReceiver(application)
        startTimer()
    }

    fun createFloatView(context: Context): ViewGroup {
        // Inflated with no parent, and only the islandType child gets the click handler; this view
        // is not stored in islandViewRef, so the update methods never touch it.
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_desktop_island_for_float,
            null,
        ) as ViewGroup
        val iconLayout = view.findViewById<ViewGroup>(R.id.islandType)
        iconLayout?.setOnClickListener {
            onIslandClick(context, it)
        }
        return view
    }

    fun createFloatBackgroundView(context: Context): ViewGroup {
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_desktop_island_for_float_background,
            null,
        ) as ViewGroup
        // Must be recorded before the three refresh calls, which all read the view through
        // islandViewRef and would do nothing otherwise.
        islandViewRef = WeakReference(view)
        updateIslandType()
        refreshPet()
        updateIslandInfo()
        getIslandBean()
            ?.run {
                // The saved scale is applied to both axes, and x and y are set as absolute values
                // on the root layout.
                view.findViewById<ConstraintLayout>(R.id.desktopIslandRootView).scaleX = scale
                view.findViewById<ConstraintLayout>(R.id.desktopIslandRootView).scaleY = scale
                view.findViewById<ConstraintLayout>(R.id.desktopIslandRootView).x = x
                view.findViewById<ConstraintLayout>(R.id.desktopIslandRootView).y = y
            }
        Tag.logAndToast(StringDecoderFacade.decode(""))
        return view
    }
}
