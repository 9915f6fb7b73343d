/*
 * Uploads a wallpaper file, then registers it with a JSON post, reporting the outcome to an
 * ActivityCallback. uploadFile PUTs the file at parameters.path through OkHttp and, on any HTTP
 * response, hands over to uploadByJson. uploadByJson posts the type and name and, on success,
 * bumps a per-type counter in AppPrefs. Two flags carry state between calls.
 */
package unnamed

import android.text.TextUtils

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.make.MakeWallpaperParameters

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONObject

class WallpaperUploader(type: Int, mediaType: String, listener: ActivityCallback) {
    private val type: Int
    private val mediaType: String
    /**
     * Set after the first HTTP response. Once true, uploadFile skips the PUT and goes straight to
     * the JSON post.
     */
    private var localMode = false
    /**
     * Set after a successful JSON post. Once true, uploadByJson only calls onComplete.
     */
    private var cancelled = false
    val listener: ActivityCallback

    /**
     * Picks one of two prefixes by whether mediaType contains a given substring. The result is
     * prepended to the name in the posted JSON.
     */
    private fun getTypePrefix(): String? {
        return if (mediaType.contains(StringDecoderFacade.decodeString(""))) {
            StringDecoderFacade.decodeString("")
        } else {
            StringDecoderFacade.decodeString("")
        }
    }

    fun uploadByJson(parameters: MakeWallpaperParameters) {
        if (cancelled) {
            listener.onComplete()
            return
        }
        val jsonObject = JSONObject()
        val json_data = JSONObject()
        json_data.put(StringDecoderFacade.decodeString(""), parameters.name)
        json_data.put(StringDecoderFacade.decodeString(""), getTypePrefix() + parameters.name)
        jsonObject.put(StringDecoderFacade.decodeString(""), type)
        jsonObject.put(StringDecoderFacade.decodeString(""), json_data)
        EventReporter().postJson(jsonObject, object : JsonRequests.JsonCallback {
            override fun onFailure(response: JSONObject?) {
                Tag.log(StringDecoderFacade.decodeString(""))
                listener.onError()
            }

            @Throws(IOException::class)
            override fun onSuccess(response: JSONObject?) {
                // Set before notifying the listener, so any later uploadByJson call ends at once
                // with onComplete.
                cancelled = true
                Tag.log(StringDecoderFacade.decodeString(""))
                listener.onComplete()
                // Only types 0 and 1 have a counter. Each success reads it with a default of 0 and
                // stores it plus one, so the first success stores 1. Other types count nothing.
                when (type) {
                    0 -> {
                        val count: Int = AppPrefs.getPrefs().getInt(StringDecoderFacade.decodeString(""), 0)
                        AppPrefs.getPrefs().put(StringDecoderFacade.decodeString(""), count + 1)
                    }
                    1 -> {
                        val count: Int = AppPrefs.getPrefs().getInt(StringDecoderFacade.decodeString(""), 0)
                        AppPrefs.getPrefs().put(StringDecoderFacade.decodeString(""), count + 1)
                    }
                }
            }
        })
    }

    fun uploadFile(url: String?, parameters: MakeWallpaperParameters?) {
        // Both the URL and parameters.path must be non-empty. A null parameters gives a null path
        // and so ends in onError.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(parameters?.path)) {
            if (localMode) {
                uploadByJson(parameters!!)
                return
            }
            val okHttpClient = OkHttpClient()
            val request: Request = Request.Builder()
                    .url(url!!)
                    .put(RequestBody.Companion.create(mediaType.toMediaTypeOrNull(), File(parameters?.path!!)))
                    .build()
            okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Tag.log(StringDecoderFacade.decodeString("") + e.message)
                    listener.onError()
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    // Runs for any HTTP response, whatever its status code, so the JSON post
                    // follows even a rejected upload.
                    Tag.log(StringDecoderFacade.decodeString("") + response.body!!.string())
                    localMode = true
                    uploadByJson(parameters!!)
                }
            })
        } else {
            listener.onError()
        }
    }

    init {
        this.type = type
        this.mediaType = mediaType
        this.listener = listener
    }
}
