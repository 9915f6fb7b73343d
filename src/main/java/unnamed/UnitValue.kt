package unnamed

/** Kotlin's Unit under the name the library copies left out of the build use (build/excluded.txt). */
typealias UnitValue = Unit
