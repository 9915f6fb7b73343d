/*
 * Long constant typed as the module's built-in long type.
 */
package unnamed

class LongConstantValue(value: Long) : tq4<Long>(value) {
    /**
     * Only value is interpolated, so 5 prints as "5.toLong()".
     */
    override fun toString() = "$value.toLong()"

    override fun getType(module: dd4): AbstractSimpleType {
        return module.builtIns.longType
    }
}
