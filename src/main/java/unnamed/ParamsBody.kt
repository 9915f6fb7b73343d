package unnamed

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink
import org.json.JSONObject

/**
 * A JSON request body made of name/value pairs
 */
class ParamsBody(vararg params: Pair<String, Any?>) : RequestBody() {

    private val json = JSONObject().apply { params.forEach { (name, value) -> put(name, value) } }.toString()

    override fun contentType(): MediaType = "application/json; charset=utf-8".toMediaType()

    override fun writeTo(sink: BufferedSink) {
        sink.writeUtf8(json)
    }
}
