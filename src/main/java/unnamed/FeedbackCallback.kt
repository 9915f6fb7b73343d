package unnamed

/** What the feedback web page asks of the app: the user's feedback ([onReport]) or the VIP page ([onFinish]). */
interface FeedbackCallback {
    fun onUserFeedback() = onReport()
    fun onGoGrantVip() = onFinish()
    fun onReport() {}
    fun onFinish() {}
}
