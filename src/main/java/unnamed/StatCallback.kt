package unnamed

import org.json.JSONObject

/** Told when a stat/record request has an answer; data is null when it failed. */
interface StatCallback {
    fun onResult(data: JSONObject?)
}
