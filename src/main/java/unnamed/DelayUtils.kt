package unnamed

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

/** Small delayed system actions of the AirPods pages. */
object DelayUtils {

    /** After [delayMillis], asks the system to switch Bluetooth on. */
    fun openBluetooth(context: Context, delayMillis: Long) {
        Handler(Looper.getMainLooper()).postDelayed({
            context.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }, delayMillis)
    }
}
