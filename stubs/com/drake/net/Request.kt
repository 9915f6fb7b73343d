// Stand-in for Net (com.github.liangjingkanji:Net, served only by JitPack): POST requests run in a coroutine,
// answered as a Deferred model.
package com.drake.net

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/** A request with a body; [setBody] sets what is sent. */
class BodyRequest(val path: String) {
    var body: RequestBody = ByteArray(0).toRequestBody()
        private set

    fun setBody(body: RequestBody) {
        this.body = body
    }

    fun buildRequest(): Request {
        val url = if (path.startsWith("http://") || path.startsWith("https://")) path else NetConfig.host + path
        return Request.Builder().url(url).post(body).build()
    }
}

/** POSTs to [path] (relative to [NetConfig.host]) and converts the answer to [M]. */
@OptIn(ExperimentalStdlibApi::class)
inline fun <reified M> CoroutineScope.Post(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): Deferred<M> {
    val type = typeOf<M>().javaType
    return async(Dispatchers.IO) {
        val request = BodyRequest(path).apply { block?.invoke(this) }.buildRequest()
        NetConfig.okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP " + response.code + " for " + request.url)
            @Suppress("UNCHECKED_CAST")
            NetConfig.converter(response.body?.string() ?: "", type) as M
        }
    }
}
