package unnamed

/** The landing wallpaper's element store, as the renderers and the make screen name it: ElementProvider. */
typealias LandingElementCache = ElementProvider
