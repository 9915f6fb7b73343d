/*
 * Fetches A/B experiment records for an enum code through a JSON request and caches them by code
 * in a process-wide map. It then answers whether a cached value matches an expected one.
 * verificationAB checks the cache first. On a miss it calls fetchAB and re-enters itself once the
 * cache holds the code, so listeners receive exactly one result. Nothing here removes cache
 * entries, so a fetched record stays for the life of the process. The matchAB overloads read only
 * the cache, and a missing record compares as an empty value.
 */
package com.dalritro.pipi.wallpaper.base.ab.pipi

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject
import unnamed.JsonRequests
import unnamed.EventReporter
import unnamed.StringDecoderFacade

object PiPiABManager {
    private val beanCache:MutableMap<String, PiPiABBean> = mutableMapOf<String, PiPiABBean>()

    /**
     * Calls listeners with true only when the cached record's abValue equals abValue exactly; a
     * cache miss triggers one fetch.
     */
    fun verificationAB(enum: PiPiABEnum, abValue: String, listeners: (Boolean) -> Unit) {
        if (beanCache[enum.code] != null) {
            val bean = beanCache[enum.code]!!
            if (abValue == bean.abValue) {
                listeners(true)
            }else{
                listeners(false)
            }
        } else {
            // Load the AB config first, then check again against the cache
            fetchAB(enum) {
                // A successful fetch can still lack this code, because records are cached under
                // their own codes. That case reports false instead of recursing, which prevents a
                // fetch loop.
                if (it && beanCache[enum.code] != null) {
                    verificationAB(enum, abValue) {
                        listeners(it)
                    }
                }else{
                    listeners(false)
                }
            }
        }
    }

    /**
     * Sends the enum code under a decoded key, parses a decoded response field as a JSON list of
     * records, and stores each record by its code, replacing earlier entries.
     */
    fun fetchAB(enum: PiPiABEnum, function:(Boolean) -> Unit) {
        EventReporter().sendRequest(
            JSONObject().put(
                StringDecoderFacade.decodeString(""),
                enum.code
            ), object : JsonRequests.JsonCallback {
                override fun onFailure(response: JSONObject?) {
                    function(false)
                }

                override fun onSuccess(response: JSONObject?) {
                    val bean: ArrayList<PiPiABBean>? = response?.let {
                        GsonUtils.fromJson<ArrayList<PiPiABBean>?>(
                            it.optString(StringDecoderFacade.decodeString("")),
                            GsonUtils.getListType(PiPiABBean::class.java)
                        )
                    }
                    bean?.let {
                        it.forEach {
                            beanCache[it.code] = it
                        }
                    }


                    // Success means at least one record arrived, even if none has the requested
                    // code; a null response counts as failure.
                    if (bean.isNullOrEmpty()) {
                        function(false)
                    }else{
                        function(true)
                    }
                }
            })
    }

    /**
     * Warms the cache for enum; the fetch outcome is discarded.
     */
    fun postAB(enum: PiPiABEnum){
        fetchAB(enum){

        }
    }



    /** Whether the experiment cached under [code] (fetched with [PiPiABEnum.All]) has the value [value]. */
    fun matchAB(code: String, value: String): Boolean = (beanCache[code]?.abValue ?: "") == value

    /**
     * Same comparison as the code overload, but it also logs the code, the cached value and the
     * expected value through Tag.logAndToast before returning.
     */
    fun matchAB(enum: PiPiABEnum,string: String): Boolean {
        var cache = beanCache.get(enum.code)?.abValue ?: ""
        Tag.logAndToast(StringDecoderFacade.decodeString("")+enum.code+StringDecoderFacade.decodeString("")+cache+StringDecoderFacade.decodeString("")+string)
        return string==cache
    }
    
}
