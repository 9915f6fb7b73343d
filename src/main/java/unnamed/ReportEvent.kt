package unnamed

/** One wallpaper event for the server: the wallpaper's id, the page and what happened, with the user's facts. */
class ReportEvent(val eventCode: String, val category: PageSource, val source: ReportSource) {
    var categoryId: String = ""
    var categoryCode: String = ""
    var sex: String = ""
    /** The app mode the event comes from. */
    var sourceTag: String = ""
    var firstDayFlag: String = ""
    var firstDay: String
        get() = firstDayFlag
        set(value) { firstDayFlag = value }
    var duration: Long = 0
    var timestamp: Long = System.currentTimeMillis()

    /** The user's facts sent beside the event. */
    val extra: String
        get() = "$categoryId|$categoryCode|$sex|$firstDayFlag|$sourceTag"
}
