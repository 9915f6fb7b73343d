package unnamed

import java.lang.reflect.Type

/**
 * Stub for declarations that cannot be called: it has no parameter types,
 * returns void and throws on every call.
 */
object VoidCallable : ya4 {
    override fun 转想玩畅想(): Nothing? = null
    override fun 想想想想畅转转玩玩转(): List<Type> = listOf()
    override val returnType: Type get() = Void.TYPE
    override fun call(args: Array<Any?>): Any? =
        throw UnsupportedOperationException("call/callBy are not supported for this declaration.")
}
