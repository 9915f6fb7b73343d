/*
 * Read-only delegate contract that supplies a property's value for its owner.
 */
package unnamed

import kotlin.reflect.KProperty as KPropertyBase

/**
 * 委托代理属性
 */
interface PropertyDelegate<T,V> {
    fun getValue(thisRef: T, property: KPropertyBase<*>): V
}
