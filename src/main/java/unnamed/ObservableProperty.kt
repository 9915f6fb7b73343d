/*
 * Property delegate that stores one value and lets subclasses veto or react to each assignment
 * through two hooks.
 */
package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 实现可观察属性基类
 */
abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {
    private var value: V = initialValue

    override fun getValue(thisRef: Any?, property: KProperty<*>): V = value

    /**
     * beforeChange runs while the old value is still stored. If it returns false, the assignment
     * is dropped and afterChange is not called.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

    /**
     * 值变化前回调，返回 false 可阻止变化
     */
    open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true

    /**
     * 值变化后回调
     */
    open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {}
}
