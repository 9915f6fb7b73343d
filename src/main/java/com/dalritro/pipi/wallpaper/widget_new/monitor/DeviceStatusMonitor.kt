/*
 * Keeps a WallpaperConfig status in step with device state and tells EventBus subscribers which
 * parts changed. register() seeds status from current system values and then attaches broadcast
 * receivers, a settings observer and a phone state listener. Each callback writes its new value
 * into status and hands a key to scheduleNotify(). scheduleNotify() gathers keys in a set and
 * restarts a 500 ms timer on the main looper, so a burst of changes ends in one ChangeList post.
 * ChangeList holds only the keys; the values stay in status, readable through getStatusSnapshot().
 */
package com.dalritro.pipi.wallpaper.widget_new.monitor

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log

import com.dalritro.pipi.wallpaper.MainApplication

import org.greenrobot.eventbus.EventBus

import unnamed.ChangeList
import unnamed.StringDecoderFacade.decodeString
import unnamed.WallpaperConfig

/**
 * Watches device state (time, battery, brightness, Wi-Fi, Bluetooth, mobile data)
 * and posts batched change lists over EventBus.
 */
class DeviceStatusMonitor {

    /**
     * Each constant is the result of decodeString, computed once when the companion object is
     * first initialized and shared by every instance.
     */
    companion object {
        @JvmField
        val TAG = decodeString("")
        @JvmField
        val KEY_TIME = decodeString("")
        @JvmField
        val KEY_BATTERY = decodeString("")
        @JvmField
        val KEY_WIFI = decodeString("")
        @JvmField
        val KEY_BLUETOOTH = decodeString("")
        @JvmField
        val ACTION_REFRESH = decodeString("")
        @JvmField
        val KEY_BRIGHTNESS = decodeString("")
        @JvmField
        val KEY_SIGNAL = decodeString("")
        @JvmField
        val REFRESH_TAG = decodeString("")
    }

    private var status = WallpaperConfig()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Holds the keys changed since the last post; because it is a set, a key reported several
     * times within one 500 ms window appears once in the ChangeList.
     */
    private val pendingActions = HashSet<String>()
    /**
     * Lazy, so the same Runnable object is reused on every call; removeCallbacks in scheduleNotify
     * can cancel an earlier post only when it is given that identical object.
     */
    private val notifyRunnable by lazy {
        Runnable {
            // Copies before clearing, so the list passed to ChangeList is not emptied by the clear
            // below or changed by later scheduleNotify calls.
            val list = ArrayList(pendingActions)
            pendingActions.clear()
            EventBus.getDefault().post(ChangeList(list))
        }
    }

    /**
     * Queues a refresh notification.
     */
    fun refresh() {
        // Goes through the same debounce as the device callbacks, so a refresh requested during a
        // burst of changes is merged into that batch's ChangeList.
        scheduleNotify(REFRESH_TAG)
    }

    /**
     * Registers all receivers, the brightness observer and the phone state listener.
     */
    fun register(context: Context) {
        // Apart from timeReceiver, each register step stores the current system value into status
        // before it starts listening, so status holds values before any change arrives.
        timeReceiver.register(context)
        batteryReceiver.register(context)
        contentObserver.register(context)
        wifiReceiver.register(context)
        bluetoothReceiver.register(context)
        listenPhoneState(context)
    }

    /**
     * Returns a copy of the current status.
     */
    fun getStatusSnapshot(): WallpaperConfig {
        return status.copy()
    }

    /**
     * Collects the changed key and posts the batched list after 500 ms.
     */
    fun scheduleNotify(action: String) {
        pendingActions.add(action)
        // Cancelling the pending post and posting again restarts the delay. With changes at 0 ms,
        // 300 ms and 600 ms, nothing is posted until 1100 ms, and then one ChangeList carries all
        // their keys.
        mainHandler.removeCallbacks(notifyRunnable)
        mainHandler.postDelayed(notifyRunnable, 500)
    }

    /**
     * Time and date changes.
     */
    private val timeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            context ?: return
            val action = intent ?: return

            // The first three actions share one key and the fourth has its own; any other action
            // queues nothing.
            when (action.action) {
                decodeString(""), decodeString(""), decodeString("") -> {
                    scheduleNotify(decodeString(""))
                }

                decodeString("") -> {
                    scheduleNotify(decodeString(""))
                }
            }
        }

        fun register(context: Context) {
            val filter = IntentFilter().apply {
                addAction(decodeString(""))
                addAction(decodeString(""))
                addAction(decodeString(""))
                addAction(decodeString(""))
            }
            context.registerReceiver(this, filter)
        }
    }

    /**
     * Battery level changes.
     */
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            context ?: return
            intent ?: return

            if (intent.action == decodeString("")) {
                // Scales the level to a percentage of the scale extra. For example, a level of 37
                // on a scale of 50 gives 37 * 100 / 50 = 74. Integer division drops any remainder.
                val capacity =
                    (intent.getIntExtra(decodeString(""), 0) * 100) /
                            intent.getIntExtra(decodeString(""), 0)
                status.updateMode(capacity)
                scheduleNotify(decodeString(""))
            } else {
                // Other actions are only logged, and status is left unchanged.
                Log.d(decodeString(""), intent.action.toString())
            }
        }

        fun register(context: Context) {
            val batteryManager =
                context.getSystemService(decodeString("")) as BatteryManager
            // Reads the capacity property directly at registration, so the mode is set before the
            // first battery broadcast arrives.
            val capacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            status.updateMode(capacity)
            context.registerReceiver(this, IntentFilter(decodeString("")))
        }
    }

    /**
     * Screen brightness changes.
     */
    private val contentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        // Maximum brightness value read from the system resources

        val baseline: Int = run {
            // Runs while the monitor itself is being constructed, because the observer is a
            // property initializer, so MainApplication.instance must already be usable at that
            // point.
            val res = MainApplication.instance.applicationContext.resources
            val id = res.getIdentifier(
                /* name = */ decodeString(""),
                /* defType = */ decodeString(""),
                /* defPackage = */ decodeString("")
            )
            res.getInteger(id)
        }

        private fun readBrightness(): Int {
            return try {
                val raw = Settings.System.getInt(
                    MainApplication.instance.contentResolver,
                    decodeString("")
                )
                // Converts the raw setting to a percentage of baseline. For example, raw 128 with
                // baseline 255 gives 128 / 255 * 100 = 50.19, which truncates to 50. If baseline
                // is 0 or below, the raw value is returned unscaled.
                if (baseline > 0) ((raw.toFloat() / baseline) * 100).toInt() else raw
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure while reading, such as a missing setting, reports brightness 0
                // instead of propagating the exception.
                0
            }
        }

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // Re-reads the whole setting rather than using anything from the change notification
            // itself.
            val value = readBrightness()
            status.updateLevel(value)
            scheduleNotify(decodeString(""))
        }

        fun register(context: Context) {
            val value = readBrightness()
            status.updateLevel(value)
            // notifyForDescendants is true, so changes under this settings URI also trigger
            // onChange.
            context.contentResolver.registerContentObserver(
                Settings.System.getUriFor(decodeString("")),
                true,
                this
            )
        }
    }

    /**
     * Wi-Fi state changes.
     */
    private val wifiReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            context ?: return
            intent ?: return

            if (intent.action == decodeString("")) {
                var handled = true
                // A broadcast without the state extra defaults to WIFI_STATE_DISABLED and is
                // treated as Wi-Fi being off.
                when (intent.getIntExtra(
                    decodeString(""),
                    WifiManager.WIFI_STATE_DISABLED
                )) {
                    WifiManager.WIFI_STATE_DISABLED -> status.updateEnabled(false)
                    WifiManager.WIFI_STATE_ENABLED -> status.updateEnabled(true)
                    else -> handled = false
                }
                // Transitional states such as enabling or disabling set handled to false, so no
                // key is queued and status keeps its last value.
                if (handled) scheduleNotify(decodeString(""))
            }
        }

        fun register(context: Context) {
            val wifiManager = context.applicationContext
                .getSystemService(decodeString("")) as WifiManager
            status.updateEnabled(wifiManager.isWifiEnabled)

            val filter = IntentFilter().apply {
                addAction(decodeString(""))
            }
            context.registerReceiver(this, filter)
        }
    }

    /**
     * Bluetooth state changes.
     */
    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return

            if (intent.action == decodeString("")) {
                // Int.MIN_VALUE matches no BluetoothAdapter state, so a broadcast without the
                // state extra falls to else and is ignored.
                val state =
                    intent.getIntExtra(decodeString(""), Int.MIN_VALUE)
                var handled = true
                // Only STATE_OFF and STATE_ON reach updateLocked; the turning-on and turning-off
                // states leave status alone and queue nothing.
                when (state) {
                    BluetoothAdapter.STATE_OFF -> {
                        status.updateLocked(false)
                    }

                    BluetoothAdapter.STATE_ON -> {
                        status.updateLocked(true)
                    }

                    else -> handled = false
                }
                if (handled) scheduleNotify(decodeString(""))
            }
        }

        fun register(context: Context) {
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            // On a device with no Bluetooth adapter, getDefaultAdapter returns null and status is
            // seeded with false.
            status.updateLocked(bluetoothAdapter?.isEnabled ?: false)

            val filter = IntentFilter()
            filter.addAction(decodeString(""))
            context.registerReceiver(this, filter)
        }
    }

    /**
     * Tracks the mobile data state via a reflected TelephonyManager method.
     */
    private fun listenPhoneState(context: Context) {
        val manager =
            context.getSystemService(decodeString("")) as TelephonyManager

        // Looks up a no-argument TelephonyManager method by reflection on every call. A
        // non-Boolean result, or any exception such as the method being absent, yields false.
        fun isRealActive(): Boolean {
            return try {
                val method =
                    TelephonyManager::class.java.getDeclaredMethod(decodeString(""))
                (method.invoke(manager) as? Boolean) ?: false
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        // Seeds status before the listener is attached, as the other register steps do for their
        // values.
        status.updateActive(isRealActive())

        manager.listen(object : PhoneStateListener() {
            override fun onDataConnectionStateChanged(state: Int) {
                super.onDataConnectionStateChanged(state)
                // Re-check only when data becomes disconnected or connected
                if (state == TelephonyManager.DATA_DISCONNECTED ||
                    state == TelephonyManager.DATA_CONNECTED
                ) {
                    // The state argument only decides whether to re-check; the value actually
                    // stored comes from the reflected call through the captured manager.
                    val active = isRealActive()
                    status.updateActive(active)
                    scheduleNotify(decodeString(""))
                }
            }
        }, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE)
    }
}
