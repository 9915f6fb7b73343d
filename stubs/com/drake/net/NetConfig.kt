// Stand-in for Net (com.github.liangjingkanji:Net, served only by JitPack): where requests go and how
// answers become models. The host is a setting, pointed at the stand-in server by the app or the tests.
package com.drake.net

import com.google.gson.Gson
import okhttp3.OkHttpClient
import java.lang.reflect.Type

object NetConfig {
    var host: String = ""
    var okHttpClient: OkHttpClient = OkHttpClient()

    /** Turns an answer's body into a model of the requested type (Gson by default). */
    var converter: (body: String, type: Type) -> Any? = { body, type -> Gson().fromJson<Any?>(body, type) }
}
