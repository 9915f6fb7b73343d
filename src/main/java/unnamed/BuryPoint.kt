package unnamed

/**
 * 埋点上报：与 EventTracker 是同一个
 */
typealias BuryPoint = EventTracker
