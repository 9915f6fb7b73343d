/*
 * A Double constant shown as source text and typed as the built-in double.
 */
package unnamed

class DoubleConstant(value: Double) : ValueHolder<Double>(value) {

    override fun toString(): String {
        return value.toString() + ".toDouble()"
    }

    override fun convert(module: ClassDescriptor): AbstractSimpleType {
        return module.builtIns.doubleType
    }
}
