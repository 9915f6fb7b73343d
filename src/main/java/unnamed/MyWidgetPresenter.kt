package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import org.json.JSONObject

/** The "my widget" page (MyWidgetAct): the widget styles of one size, page by page, and load failures. */
interface MyWidgetView {
    fun onDataLoaded(dataList: ArrayList<WidgetBean>)
    fun onStatusChanged(code: Int)
}

/** Loads the server's widget styles of one size (columns x rows) for [MyWidgetView], one page at a time. */
class MyWidgetPresenter {
    private var view: MyWidgetView? = null

    fun attachView(view: MyWidgetView) {
        this.view = view
    }

    fun requestWidgetList(colNum: String, rowNum: String, page: String, pageSize: String) {
        val params = JSONObject().put(KEY_COLUMNS, colNum).put(KEY_ROWS, rowNum).put(KEY_PAGE, page).put(KEY_PAGE_SIZE, pageSize)
        EventReporter().post(PATH_WIDGETS, params, object : JsonRequests.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val list: ArrayList<WidgetBean>? = try {
                    GsonUtils.fromJson(json?.optString(KEY_LIST), GsonUtils.getListType(WidgetBean::class.java))
                } catch (e: Exception) {
                    null
                }
                view?.onDataLoaded(list ?: ArrayList())
            }

            override fun onError(json: JSONObject?) {
                view?.onStatusChanged(-1)
            }
        })
    }

    companion object {
        private const val PATH_WIDGETS = "widget/list"
        private const val KEY_COLUMNS = "colNum"
        private const val KEY_ROWS = "rowNum"
        private const val KEY_PAGE = "page"
        private const val KEY_PAGE_SIZE = "pageSize"
        private const val KEY_LIST = "list"
    }
}
