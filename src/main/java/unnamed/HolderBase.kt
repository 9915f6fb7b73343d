package unnamed

/** Base of the holders. */
open class HolderBase
