/*
 * Parses the JSON string under the field StringDecoderFacade names into one HomeDayRecommendBean
 * and passes it to the Callback3; a null body or a null parse result skips the call.
 */
package com.dalritro.pipi.wallpaper.home

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendBean

import org.json.JSONObject

import unnamed.JsonRequests
import unnamed.Callback3
import unnamed.StringDecoderFacade

/**
 * @Description 解析每日推荐数据并回调
 */
class DayRecommendCallback(
    val callback: Callback3<HomeDayRecommendBean>
) :
    JsonRequests.JsonCallback {
    override fun onSuccess(json: JSONObject?) {
        json?.let {
            GsonUtils.fromJson(
                it.optString(StringDecoderFacade.decodeString("")),
                HomeDayRecommendBean::class.java
            )
        }?.let { it -> callback.call(it) }
    }

    /**
     * Failures reach no callback.
     */
    override fun onFailure(json: JSONObject?) {

    }
}
