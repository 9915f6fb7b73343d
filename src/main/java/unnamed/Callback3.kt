package unnamed

/** A one-result callback: dialogs and helpers hand their result (a choice, a status) to [call]. */
fun interface Callback3<in T> {
    fun call(t: T)
}
