package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor

public fun PropertyDescriptor.hasNoGetter(): Boolean {
    return this.getter == null
}
