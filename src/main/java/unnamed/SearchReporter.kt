/*
 * Sends the two search requests through ReporterBase. Each request carries a request code, its
 * params and the caller's callback, and `false` is passed to the base sendRequest. The two codes
 * are read from StringDecoder once, when the reporter is built.
 */
package unnamed

import org.json.JSONObject

/**
 * 搜索相关的请求：搜索页配置（猜你想搜）和按关键词搜索壁纸
 */
class SearchReporter : ReporterBase() {

    private val guessCode: String = StringDecoder.decode("")

    private val searchCode: String = StringDecoder.decode("")

    private fun sendRequest(code: String, params: JSONObject?, callback: JsonRequests.JsonCallback) {
        super.sendRequest(
            JsonRequests.RequestBuilder()
                .apply {
                    // The config request has no params, so an empty JSONObject is sent in their
                    // place.
                    setCode(code.checkValid()).setParams(params ?: JSONObject())
                    setCallback(callback)
                }, false
        )
    }

    override fun getWidgetCode(): String {
        return StringDecoder.decode("")
    }

    fun requestGuess(callback: JsonRequests.JsonCallback) {
        // This request has no params; the private sendRequest fills in an empty body.
        sendRequest(guessCode, null, callback)
    }

    fun requestSearch(params: JSONObject, callback: JsonRequests.JsonCallback) {
        sendRequest(searchCode, params, callback)
    }
}
