package unnamed

/**
 * Whether paying needs the user to log in first: once the device is registered, purchases are bound to an
 * account, as the other VIP pages check it
 */
object PayLoginConfig {
    fun isLoginRequired(): Boolean = DeviceRegistrar.isRegistered()
}
