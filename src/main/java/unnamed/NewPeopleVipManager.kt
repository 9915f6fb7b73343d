/*
 * Holds the new-user VIP state. It keeps the last fetched bean in memory and the reward and popup
 * "shown" flags in shared preferences. fetchVipInfo parses the JSON string field of the response
 * into a bean with Gson, stores it in vipBean and passes it to the optional callback. On failure
 * it only calls onFailed, so vipBean keeps its old value. shouldShowPopup reads whatever bean was
 * stored last.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.act.NewPeopleVipBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject

object NewPeopleVipManager {
    var vipBean: NewPeopleVipBean? = null

    fun getNewPeopleVipBean(): NewPeopleVipBean? = vipBean

    /**
     * Defaults to false, so the reward counts as not shown until markRewardShown has run.
     */
    fun isRewardShown(): Boolean {
        return SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)
    }

    fun markRewardShown() {
        SPUtils.getInstance().put(StringDecoder.decode(""), true)
    }

    fun isPopupShown(): Boolean {
        return SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)
    }

    fun markPopupShown() {
        SPUtils.getInstance().put(StringDecoder.decode(""), true)
    }

    fun shouldShowPopup(): Boolean {
        // Also true while vipBean is null, because a null status is not equal to 3.
        return vipBean?.freeVipStatus!=3
    }

    fun requestVipStatus() {
        EventReporter().reportVipStatus(object : JsonRequests.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
            }

            override fun onFailure(json: JSONObject?) {
            }

        })
    }

    fun fetchVipInfo(callback: VipCallback? = null) {
        EventReporter().reportVipInfo(object : JsonRequests.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val bean = if (json == null) null else {
                    val str = json.optString(StringDecoder.decode(""))
                    GsonUtils.fromJson(str, NewPeopleVipBean::class.java)
                }

                // vipBean is set before the callback runs, so a callback that reads
                // getNewPeopleVipBean sees the new bean.
                Tag.sw(StringDecoder.decode("") + bean)
                vipBean = bean
                callback?.onSuccess(bean!!)
            }

            override fun onFailure(json: JSONObject?) {
                callback?.onFailed()
            }

        })
    }

    interface VipCallback {
        fun onSuccess(bean: Any)
        fun onFailed()
    }
}
