package unnamed

/** Base of the enumeration helpers. */
open class BaseEnumerations
