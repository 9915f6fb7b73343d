package unnamed

import unnamed.EventTracker.EventParams

/**
 * 埋点上报：the home list's event reports, sent through EventTracker (the same tracker under the names the home
 * list calls): [buildValue] builds an event's parameters, [onEventBuryPoint] sends it.
 */
object BuryPoint {
    fun onEventBuryPoint(eventId: String?, params: EventParams?) = EventTracker.track(eventId, params)

    fun buildValue(
        p1: Any? = null,
        p2: Any? = null,
        p3: Any? = null,
        p4: Any? = null,
        p5: Any? = null,
        p6: Any? = null,
        p7: Any? = null,
        p8: Any? = null,
        tabTag: Any? = null,
        contentName: Any? = null,
        element: Any? = null
    ): EventParams = EventParams.of(
        "param1" to p1, "param2" to p2, "param3" to p3, "param4" to p4, "param5" to p5, "param6" to p6,
        "param7" to p7, "param8" to p8, "tabTag" to tabTag, "contentName" to contentName, "element" to element
    )
}
