/*
 * Turns a ClientConfig built by a lambda into a Retrofit instance and creates service interfaces
 * from it. The companion build applies the block, then init sets 30-second connect, read and write
 * timeouts and adds every configured interceptor in list order. It then installs the config's
 * converter factory, or Platform.current() when none is set, plus MainThreadCallAdapterFactory.
 */
package unnamed

import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class ApiClient private constructor(db: ClientConfig) {

    companion object Builder {
        fun build(block: ClientConfig.() -> Unit):ApiClient {
            return ApiClient(ClientConfig.build(block))
        }
    }

    private val service: Retrofit

    init {
        val builder = OkHttpClient.Builder()
        val build = builder.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .apply {

                    db.interceptors?.let { interceptors ->
                        for (interceptor in interceptors) {
                            addInterceptor(interceptor)
                        }
                    }
                }
                .build()
        // A missing base URL aborts construction with a NullPointerException.
        val baseUrl = db.baseUrl ?: throw NullPointerException("")

        service = Retrofit.Builder()
                .client(build)
                .baseUrl(baseUrl)
                .addConverterFactory(db.options ?: Platform.current())
                .addCallAdapterFactory(MainThreadCallAdapterFactory())
                .build()
    }


    fun <T : Any> call(kClass: KClass<T>):T {
        return service.create(kClass.java)
    }
}
