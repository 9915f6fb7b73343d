/*
 * A ValueHolder whose value always throws when read; its only concrete form, ErrorType, keeps a
 * message and converts to an error type.
 */
package unnamed

abstract class ErrorDescriptor : ValueHolder<UnitValue>(UnitValue) {
    override val value: UnitValue
        get() = throw UnsupportedOperationException()

    class ErrorType(private val message: String) : ErrorDescriptor() {
        override fun toString(): String = message

        override fun convert(module: ClassDescriptor): AbstractSimpleType = ErrorUtils.createErrorType(message)
    }

    companion object {
        fun create(message: String): ErrorDescriptor = ErrorType(message)
    }
}
