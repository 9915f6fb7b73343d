package unnamed

/** Names coroutine machinery objects in their toString(). */
internal object CoroutineNames {
    fun nameOf(any: Any): String = any::class.java.simpleName
}
