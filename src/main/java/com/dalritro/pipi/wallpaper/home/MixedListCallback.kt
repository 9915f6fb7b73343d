/*
 * Receives mixed wallpaper list replies: a successful reply is parsed by the presenter's
 * parseWallPapers and passed to the success lambda. A failed request calls the failure lambda
 * directly. An exception in parsing or in the success lambda first passes its message to
 * Tag.logAndToastWithDefaults.
 */
package com.dalritro.pipi.wallpaper.home

import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.constants.Tag

import org.json.JSONObject

import unnamed.JsonRequests

/**
 * @Description 列表数据回调，解析出错时走失败回调
 */
class MixedListCallback(
    val successCallback: (array: ArrayList<BaseBean>) -> Unit,
    val presenter: HomePresenter,
    val failureCallback: () -> Unit
) : JsonRequests.JsonCallback {
    override fun onFailure(json: JSONObject?) {
        failureCallback.invoke()
    }

    override fun onSuccess(json: JSONObject?) {
        try {
            successCallback.invoke(presenter.parseWallPapers(json))
        } catch (e: Exception) {
            Tag.logAndToastWithDefaults(e.message.toString())
            failureCallback.invoke()
        }
    }

}
