package unnamed

/** Base of the serial value kinds. */
abstract class BaseKind
