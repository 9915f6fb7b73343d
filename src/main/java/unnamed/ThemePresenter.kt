/*
 * Sends the theme page's three requests through ThemeReporter and hands the parsed results on. The
 * tab list goes to ThemeView, a page of themes to ThemeItemView, and a theme's detail to the
 * caller's callback. Each view comes from the matching attachView overload; results for a view
 * never attached are dropped. Lists are read with Gson from one field of the response.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import org.json.JSONObject

/**
 * 主题页的数据：标签交给 ThemeView，标签下的一页主题交给 ThemeItemView，主题详情交给调用方
 */
class ThemePresenter {

    private val reporter = ThemeReporter()
    private var themeView: ThemeView? = null
    private var itemView: ThemeItemView? = null

    fun attachView(view: ThemeView): ThemePresenter = apply { themeView = view }

    fun attachView(view: ThemeItemView): ThemePresenter = apply { itemView = view }

    /** 主题页的标签 */
    fun loadData() {
        // A failure or a null response leaves the tabs as they were, because jsonCallback ignores
        // both.
        reporter.send(reporter.tabCode, JSONObject(), jsonCallback { json ->
            themeView?.setTabs(parseList(json, ThemeTabBean::class.java))
        })
    }

    /** 标签 code 下的第 page 页主题；失败时交回空的一页 */
    fun loadThemes(page: Int, pageSize: Int, code: String) {
        val params = JSONObject()
            .put(StringDecoder.decode(""), page)
            .put(StringDecoder.decode(""), pageSize)
            .put(StringDecoder.decode(""), code)
        reporter.send(reporter.themeListCode, params, object : JsonRequests.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null response or an unparsable list still reaches the view, as an empty list.
                itemView?.onDataLoaded(json?.let { parseList(it, ThemeBean::class.java) } ?: arrayListOf())
            }

            override fun onFailure(json: JSONObject?) {
                // On failure the item view still hears back, with an empty page, so it gets a call
                // either way.
                itemView?.onDataLoaded(arrayListOf())
            }
        })
    }

    /** 主题详情，拿不到时交回 null */
    fun loadThemeDetail(themeId: String, callback: Callback3<ThemeBean?>) {
        val params = JSONObject().put(StringDecoder.decode(""), themeId)
        reporter.send(reporter.themeDetailCode, params, object : JsonRequests.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null response gives the callback null. Otherwise the detail is parsed with
                // Gson from one field of the response.
                callback.call(json?.let {
                    GsonUtils.fromJson(it.optString(StringDecoder.decode("")), ThemeBean::class.java)
                })
            }

            override fun onFailure(json: JSONObject?) {
                callback.call(null)
            }
        })
    }

    /**
     * GsonUtils.getListType builds the ArrayList<T> type, so elements are parsed as T rather than
     * as maps. A null parse becomes an empty list.
     */
    private fun <T> parseList(json: JSONObject, clazz: Class<T>): ArrayList<T> =
        GsonUtils.fromJson<ArrayList<T>>(json.optString(StringDecoder.decode("")), GsonUtils.getListType(clazz))
            ?: arrayListOf()

    /**
     * Calls the lambda only for a non-null success and does nothing on failure.
     */
    private fun jsonCallback(onSuccess: (JSONObject) -> Unit) = object : JsonRequests.JsonCallback {
        override fun onSuccess(json: JSONObject?) {
            if (json != null) onSuccess(json)
        }

        override fun onFailure(json: JSONObject?) {}
    }
}
