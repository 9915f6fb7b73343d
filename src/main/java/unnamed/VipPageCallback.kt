package unnamed

/**
 * A VIP page that [DetainBackHelper] can close once the user got VIP access
 */
interface VipPageCallback {
    fun closeActivity(source: Int)
}
