package unnamed

/** Whether something (a call, an ad, another app) interrupted the app, so playback is not resumed on return. */
object AppStatus {
    @Volatile
    var interrupted: Boolean = false

    fun isInterrupted(): Boolean = interrupted
}
