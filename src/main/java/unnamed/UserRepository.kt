package unnamed

import android.content.Context
import org.json.JSONObject

/**
 * The user's registration with the app's server: DeviceRegistrar saves what the server answered (the
 * activity channel) once the device is registered; kept in the app's preferences across starts.
 */
object UserRepository {

    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    fun initialize(context: Context) = init(context)

    fun saveRegistration(payload: JSONObject) {
        val context = appContext ?: return
        context.getSharedPreferences("user_repository", Context.MODE_PRIVATE).edit()
            .putString("registration", payload.toString()).apply()
    }
}
