package unnamed

import org.json.JSONObject

/** The callback types of the app's JSON requests. */
object JsonRequests {

    /**
     * Gets the answer of one request: [onSuccess] with the server's JSON, or [onFailure] when the request
     * failed (which hands on to [onError] unless overridden).
     */
    interface JsonCallback {
        fun onSuccess(json: JSONObject?)
        fun onFailure(json: JSONObject?) = onError(json)
        fun onError(json: JSONObject?) {}
    }

    /** One request of a [ReporterBase]: the request's code (its path), its JSON body and its callback. */
    class RequestBuilder {
        var code: String = ""
            private set
        var params: JSONObject = JSONObject()
            private set
        var callback: JsonCallback? = null
            private set

        fun setCode(code: String): RequestBuilder = apply { this.code = code }
        fun setParams(params: JSONObject): RequestBuilder = apply { this.params = params }
        fun setCallback(callback: JsonCallback?): RequestBuilder = apply { this.callback = callback }
    }
}
