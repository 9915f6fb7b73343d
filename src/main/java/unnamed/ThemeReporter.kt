/*
 * Wraps each theme request in a JsonRequests.RequestBuilder carrying its code, parameters and
 * callback, and hands it to ReporterBase.sendRequest.
 */
package unnamed

import org.json.JSONObject

/**
 * 主题相关的请求：主题页的标签、标签下的主题列表和主题详情
 */
class ThemeReporter : ReporterBase() {

    val tabCode: String = StringDecoder.decode("")
    val themeListCode: String = StringDecoder.decode("")
    val themeDetailCode: String = StringDecoder.decode("")

    fun send(code: String, params: JSONObject?, callback: JsonRequests.JsonCallback) {
        super.sendRequest(
            JsonRequests.RequestBuilder()
                .apply {
                    // The code goes through checkValid first. Null params become an empty
                    // JSONObject, so the builder never gets null.
                    setCode(code.checkValid()).setParams(params ?: JSONObject())
                    setCallback(callback)
                }, false
        )
    }

    override fun getWidgetCode(): String {
        return StringDecoder.decode("")
    }
}
