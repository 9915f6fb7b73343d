/*
 * Loads the search page's config and keyword search results through SearchReporter and hands the
 * parsed data to whichever listener and view were attached. start() asks for the config, parses
 * one field of the answer into a SearchGuessParentBean with Gson, and passes it to the
 * SearchGuessListener. searchWallpapers() sends the keyword, page, page size and tab id, parses a
 * list of WallPaperBean, and passes it to the SearchView. Every callback goes through a safe call,
 * so attach and attachView must run before the answers arrive or the results are dropped.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessParentBean
import org.json.JSONObject

/**
 * 搜索页的数据：搜索页配置交给 SearchGuessListener，搜索结果交给 SearchView
 */
class SearchPresenter {

    /**
     * Null until attach is called; nothing clears it again, so the listener stays held until
     * another attach replaces it.
     */
    private var guessListener: SearchGuessListener? = null
    private var searchView: SearchView? = null
    private val reporter = SearchReporter()

    fun attach(listener: SearchGuessListener) {
        guessListener = listener
    }

    fun attachView(view: SearchView) {
        searchView = view
    }

    /**
     * 加载搜索页配置：标题、输入框提示和猜你想搜
     */
    fun start() {
        reporter.requestGuess(object : JsonRequests.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null JSON answer gives a null bean, so the listener gets null here just as it
                // does in onFailure.
                val bean = json?.let {
                    GsonUtils.fromJson(it.optString(StringDecoder.decode("")), SearchGuessParentBean::class.java)
                }
                guessListener?.onSearchGuessResult(bean)
            }

            override fun onFailure(json: JSONObject?) {
                guessListener?.onSearchGuessResult(null)
            }
        })
    }

    /**
     * 按关键词搜索壁纸，tabId 区分结果页的标签
     */
    fun searchWallpapers(keyword: String, page: Int, pageSize: Int, tabId: Int) {
        val params = JSONObject()
        // The four params go in under keys from StringDecoder, in the order keyword, page,
        // pageSize, tabId.
        params.put(StringDecoder.decode(""), keyword)
        params.put(StringDecoder.decode(""), page)
        params.put(StringDecoder.decode(""), pageSize)
        params.put(StringDecoder.decode(""), tabId)
        reporter.requestSearch(params, object : JsonRequests.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val list: ArrayList<WallPaperBean>? = json?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(
                        it.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(WallPaperBean::class.java)
                    )
                }
                // A null list, from a null JSON answer, is treated like a failure; onLoadError
                // gets the requested page (for example 3), so the view can tell which page failed.
                if (list == null) {
                    searchView?.onLoadError(page)
                } else {
                    // An empty list is not an error: it still reaches showSearchResult together
                    // with the keyword it answers.
                    searchView?.showSearchResult(list, keyword)
                }
            }

            override fun onFailure(json: JSONObject?) {
                searchView?.onLoadError(page)
            }
        })
    }
}
