package unnamed

public fun PropertyDescriptor.hasNoGetter(): Boolean {
    return this.getter == null
}
