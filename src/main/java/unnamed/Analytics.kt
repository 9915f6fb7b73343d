package unnamed

/**
 * Reports of the VIP pay pop-ups (the auto-renewal agreement and the subscription rules): which product's page was
 * shown or agreed to, sent through the app's event tracker under the event [name].
 */
object Analytics {
    fun reportPageShow(activityType: String?, showId: String?, name: String?, privilegeType: String?) =
        EventTracker.reportEvent(
            name,
            EventTracker.EventParams.of("activityType" to activityType, "showId" to showId, "privilegeType" to privilegeType)
        )

    fun trackPage(activityType: String?, showId: String?, name: String?, privilegeType: String?) =
        reportPageShow(activityType, showId, name, privilegeType)
}
