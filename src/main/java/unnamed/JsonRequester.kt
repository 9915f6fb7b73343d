package unnamed

/** The app's JSON requests under the name the event reporting uses. */
typealias JsonRequester = EventReporter
