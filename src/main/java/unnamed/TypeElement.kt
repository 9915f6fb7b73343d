package unnamed

/** A type as the reflection model sees it. */
interface TypeElement
