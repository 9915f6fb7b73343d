/*
 * Every named request here ends in the protected post that takes two lambdas. That post builds a
 * Volley JsonObjectRequest for urlOf(path) and adds it to NetConfigHelper's shared request queue.
 * The two public post overloads adapt it to the app's two callback types, and the fixed-path
 * methods below only choose a path and a body. Callers always receive failures as a JSON object
 * with status and message, whether Volley reported them or the request could not be built. A null
 * callback still sends the request; its answer is simply dropped.
 */
package unnamed

import android.content.Context
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.dalritro.pipi.wallpaper.base.EventCallBack
import com.pipi.wallpaper.networkv2.NetConfigHelper
import org.json.JSONObject

/**
 * The app's requests to its server: each posts its JSON body to its path under the API host of
 * [AppSettings.apiHost] through the app's Volley queue, and hands the server's JSON answer to the callback,
 * or the failure to its failure method. The paths are hidden like the rest of the app's strings.
 */
open class EventReporter {

    companion object {
        /**
         * Created once with the class. getInstance hands back this same object whatever context is
         * passed, including null.
         */
        private val instance = EventReporter()

        /**
         * Kept for callers that pass a context; the argument is not read.
         */
        @JvmStatic
        fun getInstance(context: Context?): EventReporter = instance

        /** Reports one wallpaper event (views, downloads, likes) to the server. */
        @JvmStatic
        fun reportEvent(event: ReportEvent) = ReportEventSender.reportEvent(event)

        /** The failure handed to the callbacks: the HTTP status (or -1 with no answer) and the message. */
        @JvmStatic
        fun failureOf(error: VolleyError): JSONObject = JSONObject()
            .put("status", error.networkResponse?.statusCode ?: -1)
            .put("message", error.message ?: error.javaClass.simpleName)

        /** The full address of a path under the API host. */
        @JvmStatic
        fun urlOf(path: String): String {
            // The host is read on every call, so a change to AppSettings.apiHost applies from the
            // next request on.
            val host = AppSettings.apiHost
            // A path that already starts with "http" is used as it is. Otherwise exactly one slash
            // joins host and path: host "H/" with path "/a/b" and host "H" with path "a/b" both
            // give "H/a/b".
            return if (path.startsWith("http")) path else host.trimEnd('/') + "/" + path.trimStart('/')
        }
    }

    /** Posts [params] to [path]; the answer goes to [onAnswer], a failure to [onFailed]. */
    protected open fun post(path: String, params: JSONObject?, onAnswer: (JSONObject) -> Unit, onFailed: (JSONObject) -> Unit) {
        // Building the request sits in a try so that an error thrown while making it reaches
        // onFailed in the same shape as a Volley failure, with status -1. The early return then
        // keeps anything from being queued. In that case onFailed runs synchronously, before post
        // returns.
        val request = try {
            // A null body is sent as an empty object, and a null answer is turned into an empty
            // one, so onAnswer never receives null.
            JsonObjectRequest(Request.Method.POST, urlOf(path), params ?: JSONObject(),
                { onAnswer(it ?: JSONObject()) }, { onFailed(failureOf(it)) })
        } catch (e: RuntimeException) {
            onFailed(JSONObject().put("status", -1).put("message", e.message ?: e.javaClass.simpleName))
            return
        }
        // The request is only queued here; its outcome arrives later through the two listeners
        // given to JsonObjectRequest.
        NetConfigHelper.requestQueue.add(request)
    }

    /**
     * JsonCallback form: the answer goes to onSuccess and any failure to onFailure, both passed on
     * unchanged.
     */
    fun post(path: String, params: JSONObject?, callback: JsonRequests.JsonCallback?) =
        post(path, params, { callback?.onSuccess(it) }, { callback?.onFailure(it) })

    /** Pay requests: an answer with data is a success, an answer without it a data error. */
    fun post(path: String, params: JSONObject?, callback: EventCallBack?) =
        post(path, params, {
            // has("data") only checks that the key is present. {"data":{}} goes to onSuccess and
            // {"code":1} goes to onDataError. A transport failure never reaches onDataError, only
            // onFailure.
            if (it.has("data")) callback?.onSuccess(it) else callback?.onDataError(it)
        }, { callback?.onFailure(it) })

    /** Tracks a stats event of the app (through [EventTracker]). */
    fun track(eventName: String?, props: JSONObject) = EventTracker.trackJson(eventName, props)

    /** Posts to the path of the app's event reports. */
    fun post(params: JSONObject?, callback: JsonRequests.JsonCallback?) =
        post(StringDecoderFacade.decodeString(""), params, callback)

    /**
     * Same request as post(path, params, callback), with the arguments in another order.
     */
    fun postData(params: JSONObject?, path: String, callback: JsonRequests.JsonCallback?) = post(path, params, callback)

    /**
     * The caller's params are copied through their JSON text before the type field is added, so
     * the caller's own object is left unchanged. Null params start from an empty object.
     */
    fun requestWallpapersByType(params: JSONObject?, type: String, callback: JsonRequests.JsonCallback?) =
        post(StringDecoderFacade.decodeString(""), JSONObject((params ?: JSONObject()).toString()).put(StringDecoderFacade.decodeString(""), type), callback)

    /**
     * This and the other callback-only requests down to requestUserSource each send an empty JSON
     * object as the body.
     */
    fun fetchActivityUsers(callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), JSONObject(), callback)

    fun fetchAdSwitchConfig(callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), JSONObject(), callback)

    fun fetchDeviceInfo(callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), JSONObject(), callback)

    fun fetchHomeInsertTag(callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), JSONObject(), callback)

    fun fetchInnerAdConfig(callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), JSONObject(), callback)

    fun fetchMainTabConfig(callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), JSONObject(), callback)

    fun fetchRedPackage(callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), JSONObject(), callback)

    fun fetchUnlockList(callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), JSONObject(), callback)

    fun fetchVideoRingtoneConfig(callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), JSONObject(), callback)

    fun postDailyRecommendation(callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), JSONObject(), callback)

    fun queryKyOrder(callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), JSONObject(), callback)

    fun queryKyVip(callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), JSONObject(), callback)

    fun reportVipInfo(callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), JSONObject(), callback)

    fun reportVipStatus(callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), JSONObject(), callback)

    fun requestAdConfig(callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), JSONObject(), callback)

    fun requestBannerList(callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), JSONObject(), callback)

    fun requestData(callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), JSONObject(), callback)

    fun requestPlatformInfo(callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), JSONObject(), callback)

    fun requestTags(callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), JSONObject(), callback)

    fun requestUserSource(callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), JSONObject(), callback)

    /**
     * From here to sendStatRequest, the body is the caller's params as given, or an empty object
     * when they are null; nothing is added to it.
     */
    fun fetchJson(params: JSONObject?, callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), params, callback)

    fun fetchList(params: JSONObject?, callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), params, callback)

    fun postAge(params: JSONObject?, callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), params, callback)

    fun postBrandNewWallpapers(params: JSONObject?, callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), params, callback)

    fun postGender(params: JSONObject?, callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), params, callback)

    fun postJson(params: JSONObject?, callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), params, callback)

    fun postWidgets(params: JSONObject?, callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), params, callback)

    fun report(params: JSONObject?, callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), params, callback)

    fun requestGravities(params: JSONObject?, callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), params, callback)

    fun requestTagGroups(params: JSONObject?, callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), params, callback)

    fun requestWallpapers(params: JSONObject?, callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), params, callback)

    fun send(params: JSONObject?, callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), params, callback)

    fun sendEvent(params: JSONObject?, callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), params, callback)

    fun sendRecordRequest(params: JSONObject?, callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), params, callback)

    fun sendRequest(params: JSONObject?, callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), params, callback)

    fun sendStatRequest(params: JSONObject?, callback: JsonRequests.JsonCallback?) = post(StringDecoderFacade.decodeString(""), params, callback)

    /**
     * The pay requests from here on use the EventCallBack overload. An answer lacking a "data" key
     * is therefore reported as a data error rather than a success.
     */
    fun checkAutoRenewOrder(params: JSONObject?, callback: EventCallBack?) = post(StringDecoderFacade.decodeString(""), params, callback)

    fun checkOrder(params: JSONObject?, callback: EventCallBack?) = post(StringDecoderFacade.decodeString(""), params, callback)

    fun getProductList(params: JSONObject?, callback: EventCallBack?) = post(StringDecoderFacade.decodeString(""), params, callback)

    fun getProductListByGroup(params: JSONObject?, callback: EventCallBack?) = post(StringDecoderFacade.decodeString(""), params, callback)

    fun queryAutoRenewStatus(params: JSONObject?, callback: EventCallBack?) = post(StringDecoderFacade.decodeString(""), params, callback)

    fun queryDetainConfig(params: JSONObject?, callback: EventCallBack?) = post(StringDecoderFacade.decodeString(""), params, callback)

    fun reportOrderInfo(params: JSONObject?, callback: EventCallBack?) = post(StringDecoderFacade.decodeString(""), params, callback)

    fun reportPayClick(params: JSONObject?, callback: EventCallBack?) = post(StringDecoderFacade.decodeString(""), params, callback)

    fun reportPayResult(params: JSONObject?, callback: EventCallBack?) = post(StringDecoderFacade.decodeString(""), params, callback)

}
