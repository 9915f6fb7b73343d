package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.detail.model.SetSuccessRecommendTabBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.json.JSONObject

/** Loads what the set-success dialog recommends: its tabs, then the list of each tab. */
class RecommendRepository {

    /** The tabs for a kind of set (option type); null when the request failed. */
    fun requestTabs(optionType: String, callback: (List<SetSuccessRecommendTabBean>?) -> Unit) {
        val params = JSONObject().apply { put("optionType", optionType) }
        EventReporter().postData(params, TABS_URL, object : JsonRequests.JsonCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                callback(jsonObject?.let {
                    GsonUtils.fromJson<List<SetSuccessRecommendTabBean>>(
                        it.optString("list"), GsonUtils.getListType(SetSuccessRecommendTabBean::class.java)
                    )
                })
            }

            override fun onFailure(jsonObject: JSONObject?) {
                callback(null)
            }
        })
    }

    /** The wallpapers a tab (source) recommends after the wallpaper execId was set; null when it failed. */
    fun requestRecommendList(execId: String, source: String, type: String, callback: (MutableList<BaseBean>?) -> Unit) {
        val params = JSONObject().apply {
            put("execId", execId)
            put("tabCode", source)
            put("optionType", type)
        }
        EventReporter().postData(params, LIST_URL, object : JsonRequests.JsonCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                callback(jsonObject?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(
                        it.optString("list"), GsonUtils.getListType(WallPaperBean::class.java)
                    )?.toMutableList<BaseBean>()
                })
            }

            override fun onFailure(jsonObject: JSONObject?) {
                callback(null)
            }
        })
    }

    companion object {
        private const val TABS_URL = "/wallpaper/recommend/tabs"
        private const val LIST_URL = "/wallpaper/recommend/list"
    }
}
