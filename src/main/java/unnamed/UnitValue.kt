package unnamed

/** Kotlin's Unit, as the dialogs' callbacks name their result. */
typealias UnitValue = Unit
