/*
 * Builds JSON requests under one widget code and passes them to the ReporterBase sender, with
 * sendUpdate as the only public way in.
 */
package unnamed

import org.json.JSONObject

/**
 * 发送widget
 */
class WidgetSender : ReporterBase() {

    /**
     * Decoded once per instance and used as the request code for each sendUpdate call.
     */
    private val widgetCode: String =
        StringDecoder.decode("")

    private fun sendRequest(
        code: String,
        params: JSONObject?,
        callback: JsonRequests.JsonCallback,
        isSaveCache: Boolean = false
    ) {
        super.sendRequest(
            JsonRequests.RequestBuilder()
                .apply {
                    // The code goes through checkValid first, and a null params becomes an empty
                    // JSONObject, so the builder always gets an object.
                    setCode(code.checkValid()).setParams(params ?: JSONObject())
                    setCallback(callback)
                }, isSaveCache
        )
    }


    /**
     * Decodes again on every call instead of returning widgetCode.
     */
    override fun getWidgetCode(): String {
        return StringDecoder.decode("")
    }

    /**
     * Updates go out with isSaveCache left at false.
     */
    fun sendUpdate(params: JSONObject, callback: JsonRequests.JsonCallback) {
        sendRequest(widgetCode, params, callback)
    }


}
