/*
 * Sends the home and wallpaper-list requests. Each kind of data has its own interface code, and
 * send puts the code and JSON params into a request builder for the base reporter.
 */
package unnamed

import org.json.JSONObject

/**
 * 首页与各壁纸列表的请求，每种数据一个接口编号
 */
class HomeReporter : ReporterBase() {

    /**
     * Each code is decoded once, when the reporter is constructed, and then kept on that instance.
     */
    val categoryCode: String = StringDecoder.decode("")
    val homeListCode: String = StringDecoder.decode("")
    val recommendInfoCode: String = StringDecoder.decode("")
    val landingCode: String = StringDecoder.decode("")
    val magicCode: String = StringDecoder.decode("")
    val gravityCode: String = StringDecoder.decode("")
    val wallpaperSearchCode: String = StringDecoder.decode("")
    val hotWallpaperCode: String = StringDecoder.decode("")
    val wallpaperFeedCode: String = StringDecoder.decode("")
    val hotTagCode: String = StringDecoder.decode("")
    val dayRecommendCode: String = StringDecoder.decode("")
    val dayRecommendListCode: String = StringDecoder.decode("")
    val popularRecommendCode: String = StringDecoder.decode("")
    val tagGroupCode: String = StringDecoder.decode("")
    val topicCode: String = StringDecoder.decode("")
    val concernCode: String = StringDecoder.decode("")
    val suggestCode: String = StringDecoder.decode("")
    val searchCode: String = StringDecoder.decode("")
    val interactCode: String = StringDecoder.decode("")
    val userInfoCode: String = StringDecoder.decode("")
    val wallpaperListCode: String = StringDecoder.decode("")

    /**
     * Callers pass one of the code fields above. Null params are replaced by an empty JSON object,
     * so the request always carries a params object.
     */
    fun send(code: String, params: JSONObject?, callback: JsonRequests.JsonCallback) {
        super.sendRequest(
            JsonRequests.RequestBuilder()
                .apply {
                    // The code is passed through checkValid before it goes into the builder.
                    setCode(code.checkValid()).setParams(params ?: JSONObject())
                    setCallback(callback)
                }, false
        )
    }

    /**
     * This reporter's own widget code, decoded on each call rather than kept in a field.
     */
    override fun getWidgetCode(): String {
        return StringDecoder.decode("")
    }
}
