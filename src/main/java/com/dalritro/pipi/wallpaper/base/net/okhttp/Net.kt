/*
 * Central access point for building API services: create builds a default ApiClient on first use
 * unless config was assigned beforehand, then asks that client for an implementation of the
 * requested class; serviceFactory likewise creates its ServiceFactoryImpl on first read.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp

import unnamed.ApiClient
import kotlin.reflect.KClass
import unnamed.ServiceFactory
import unnamed.ServiceFactoryImpl

object Net {

    private lateinit var service: ServiceFactory

    val serviceFactory: ServiceFactory
        get() {
            if (!::service.isInitialized) service = ServiceFactoryImpl()
            return service
        }

    lateinit var config: ApiClient

    fun <T : Any> create(serviceCall: KClass<T>): T {
        // Builds a default client on first use
        if (!::config.isInitialized) {
            Net.config = ApiClient.build {}
        }
        return config.call(serviceCall)
    }

}
