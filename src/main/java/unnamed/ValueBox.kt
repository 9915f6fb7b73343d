package unnamed

/** Boxes a value, null and true included, for the lock-free tables. */
internal class ValueBox(@JvmField val value: Any?)
