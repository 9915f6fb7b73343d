package unnamed

import kotlin.reflect.KClass

/** Builds the API service of an interface class. */
interface ServiceFactory {
    fun <T : Any> create(service: KClass<T>): T
}

/** The service factory of the app's [ApiClient] (com.dalritro.pipi.wallpaper.base.net.okhttp.Net). */
class ServiceFactoryImpl : ServiceFactory {
    override fun <T : Any> create(service: KClass<T>): T =
        com.dalritro.pipi.wallpaper.base.net.okhttp.Net.create(service)
}
