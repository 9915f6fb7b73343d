package com.dalritro.pipi.wallpaper.base

import org.json.JSONObject

/** The answer of a pay request: data, an answer without data, or a failed request. */
interface EventCallBack {
    fun onSuccess(t: JSONObject)
    fun onDataError(t: JSONObject)
    fun onFailure(t: JSONObject)
}
