package unnamed

/** The app's event tracking under the name the 4K list uses. */
typealias TrackHelper = EventTracker
