package unnamed

/** The result of the ringtone page: opened, succeeded, failed or cancelled. */
interface KuYinCallback {
    fun opened() {}
    fun success() {}
    fun fail() {}
    fun cancel() {}
}
