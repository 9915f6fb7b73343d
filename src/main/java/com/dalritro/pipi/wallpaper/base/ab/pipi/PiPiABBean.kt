/*
 * Holds one experiment record filled by Gson from the server list; abValue re-parses configData as
 * JSON on every read.
 */
package com.dalritro.pipi.wallpaper.base.ab.pipi

import androidx.annotation.Keep
import org.json.JSONObject
import unnamed.StringDecoderFacade

@Keep
class PiPiABBean {
    var id = 0
    var code = ""
    var desc = ""
    var configData = ""
    var prdId = ""
    var prdSeries = 0
    var status = 0

    val abValue: String
        get() = JSONObject(configData).optString(StringDecoderFacade.decodeString(""), "")
}
