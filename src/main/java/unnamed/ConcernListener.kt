package unnamed

/**
 * 关注专题、提交建议这类提交请求成功的回调
 */
interface ConcernListener {
    fun onSuggestSuccess()

    /** The request failed (its code). */
    fun onError(code: Int) {}
}
