package unnamed

/**
 * Calls of the KuYin ringtone page, as [com.dalritro.pipi.wallpaper.ky.KuYinJsInject] receives them
 */
interface KuYinJsListener {
    fun close()

    fun subscribeResult(string: String)
}
