/*
 * Holds one registered source of common request headers and reads it at call time.
 */
package unnamed

import org.json.JSONObject

/**
 * 网络请求的公共头：由应用登记来源，请求时取用
 */
object HeaderManager {

    interface HeaderSource {
        fun getHeaders(): JSONObject?
    }

    /**
     * A later registration replaces an earlier one. Before any registration, getHeaders returns
     * null.
     */
    private var headerSource: HeaderSource? = null

    fun setHeaderSource(source: HeaderSource) {
        headerSource = source
    }

    fun getHeaders(): JSONObject? = headerSource?.getHeaders()
}
