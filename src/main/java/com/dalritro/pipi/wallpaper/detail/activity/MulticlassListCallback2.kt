/*
 * Does the same parse as MulticlassListCallback: the JSON string under the field
 * StringDecoderFacade names becomes a WallPaperBean list for the callback, and a null body or a
 * failure reaches no callback.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.json.JSONObject
import unnamed.JsonRequests
import unnamed.StringDecoderFacade

class MulticlassListCallback2(
    val callback: (list: ArrayList<WallPaperBean>) -> Unit
) : JsonRequests.JsonCallback {
    override fun onSuccess(data: JSONObject?) {
        data?.let {
            val list = GsonUtils.fromJson<ArrayList<WallPaperBean>>(it.optString(StringDecoderFacade.decodeString("")), GsonUtils.getListType(WallPaperBean::class.java))
            callback(list)
        }
    }

    override fun onFailure(data: JSONObject?) {

    }
}
