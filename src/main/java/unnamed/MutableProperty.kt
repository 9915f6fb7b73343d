/*
 * A reflective property type that adds a setter, typed both as the property's accessor and as a
 * function returning Unit.
 */
package unnamed

import kotlin.reflect.KProperty as KPropertyBase
import kotlin.Unit as UnitT

import kotlin.reflect.KFunction

public interface MutableProperty<V> : KPropertyBase<V> {

    public val setter: Setter<V>

    public interface Setter<V> : KPropertyBase.Accessor<V>, KFunction<UnitT>
}
