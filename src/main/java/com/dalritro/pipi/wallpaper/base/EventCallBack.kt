package com.dalritro.pipi.wallpaper.base

import org.json.JSONObject

/** Answer of a pay request to the server: success with data, an answer without data, or a failure. */
interface EventCallBack {
    fun onSuccess(t: JSONObject)

    fun onDataError(t: JSONObject)

    fun onFailure(t: JSONObject)
}
