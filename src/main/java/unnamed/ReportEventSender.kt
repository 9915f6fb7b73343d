/*
 * Sends one ReportEvent: it builds a root JSON object with a fixed entry, nests a data object
 * holding the event's code, page, source, duration, timestamp and extra string, logs the result
 * and posts it through a new JsonRequester.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject

object ReportEventSender {

    /**
     * Logs the event as JSON and posts it.
     */
    fun reportEvent(event: ReportEvent) {

        val root = JSONObject().apply {
            put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
        }

        // The page and source are sent as their string values, and extra joins the user's facts
        // with "|".
        val data = JSONObject().apply {
            put(StringDecoderFacade.decodeString(""), event.eventCode)
            put(StringDecoderFacade.decodeString(""), event.category.value)
            put(StringDecoderFacade.decodeString(""), event.source.value)
            put(StringDecoderFacade.decodeString(""), event.duration)
            put(StringDecoderFacade.decodeString(""), event.timestamp)
            put(StringDecoderFacade.decodeString(""), event.extra)
        }

        // The event data sits under one key of the root object.
        root.put(StringDecoderFacade.decodeString(""), data)

        Tag.logAndToast(root.toString(), StringDecoderFacade.decodeString(""))

        // Each report builds its own requester.
        val api = JsonRequester()
        api.post(root, object : JsonRequests.JsonCallback {
            override fun onSuccess(jo: JSONObject?) {
            }

            override fun onFailure(jo: JSONObject?) {

            }
        }
        )

    }
}
