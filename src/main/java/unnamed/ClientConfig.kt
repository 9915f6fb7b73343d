package unnamed

import okhttp3.Interceptor
import retrofit2.Converter

/**
 * The settings of an [ApiClient]: the server's base URL, the OkHttp interceptors and the converter of the
 * answers (the default one when none is set). Unset, the base URL is the app's API host.
 */
class ClientConfig private constructor() {
    var baseUrl: String? = null
    var interceptors: MutableList<Interceptor>? = null
    var options: Converter.Factory? = null

    companion object {
        fun build(block: ClientConfig.() -> Unit): ClientConfig = ClientConfig().apply {
            baseUrl = AppSettings.apiHost
            block()
        }
    }
}
