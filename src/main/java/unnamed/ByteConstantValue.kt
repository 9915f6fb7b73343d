/*
 * Wraps a byte constant, typed via the builtins' byteType and printed with a .toByte() suffix.
 */
package unnamed

internal class ByteConstantValue(value: Byte) : ConstantValue<Byte?>(value) {
    override fun getType(module: ClassDescriptor): AbstractSimpleType {
        return module.builtIns.byteType
    }

    override fun toString(): String {
        return "$value.toByte()"
    }
}
