package unnamed

import kotlin.reflect.KClass

/** The class of an API service interface that [com.dalritro.pipi.wallpaper.base.net.okhttp.Net.create] builds. */
typealias ServiceCall<T> = KClass<T>
