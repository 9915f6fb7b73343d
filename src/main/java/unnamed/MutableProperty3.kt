package unnamed

import kotlin.reflect.KProperty2 as Property3

/**
 * Represents a mutable property with two receivers.
 * 代表一个具有两个接收者的可变属性对象。
 *
 * @param D the type of the first receiver of the property.
 * 类型D是该属性的第一个接收者类型。
 * @param E the type of the second receiver of the property.
 * 类型E是该属性的第二个接收者类型。
 * @param V the type of the property value.
 * 类型V是该属性值的类型。
 */
interface MutableProperty3<D, E, V> : Property3<D, E, V>, MutableProperty<V> {
    /**
     * Represents the setter of the mutable property [MutableProperty3].
     * 代表可变属性 [MutableProperty3] 的 setter方法。
     */
    interface Setter<D, E, V> : MutableProperty.Setter<V>, Function3<D, E, V, Unit>

    /**
     * Returns the setter of this property.
     * 返回该属性的setter方法。
     */
    override val setter: Setter<D, E, V>

    /**
     * Sets the value of the property for the given receivers.
     * 为给定接收者设置该属性的值。
     */
    operator fun set(receiver1: D, receiver2: E, value: V)
}
