package unnamed

/**
 * Reports that the KuYin ringtone page was shown
 */
object PageReporter {
    fun report() {
        EventTracker.track(PAGE, EventTracker.createEvent(module = PAGE, page = PAGE, item = "show"))
    }

    private const val PAGE = "kuyin_ringtone"
}
