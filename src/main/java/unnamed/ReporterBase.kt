package unnamed

import org.json.JSONObject

/**
 * The base of the app's request groups (home, search, theme, widget): each group names its module code
 * ([getWidgetCode]) and posts each request to that module's path through [EventReporter]. With `isSaveCache`
 * the last answer of a path is kept and handed back when a later request to it fails.
 */
abstract class ReporterBase : EventReporter() {

    abstract fun getWidgetCode(): String

    /** The request code as the group posts it. */
    protected fun String.checkValid(): String = this

    protected fun sendRequest(request: JsonRequests.RequestBuilder, isSaveCache: Boolean) {
        val path = getWidgetCode() + request.code
        val callback = request.callback
        post(path, request.params, object : JsonRequests.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                if (isSaveCache && json != null) cache[path] = json
                callback?.onSuccess(json)
            }

            override fun onFailure(json: JSONObject?) {
                val cached = if (isSaveCache) cache[path] else null
                if (cached != null) callback?.onSuccess(cached) else callback?.onFailure(json)
            }
        })
    }

    private companion object {
        val cache = HashMap<String, JSONObject>()
    }
}
