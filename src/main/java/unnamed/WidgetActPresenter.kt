package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.act.BaseWidgetActivity

/**
 * Loads the widget a detail page shows from the server's widget detail and hands it to the page
 * ([BaseWidgetActivity.onWidgetInfoLoaded]), or the failure ([BaseWidgetActivity.onLoadFailed]).
 */
class WidgetActPresenter {
    private var page: BaseWidgetActivity? = null
    private var code = ""
    private val presenter = WidgetPresenter()

    private val listener = object : WidgetListener {
        override fun onWidgetListLoaded(list: List<WidgetInfoBean>) {
            val bean = list.firstOrNull { it.widgetCode == code } ?: list.firstOrNull()
            if (bean == null) page?.onLoadFailed(-1) else page?.onWidgetInfoLoaded(bean)
        }

        override fun setState(code: Int) {
            page?.onLoadFailed(code)
        }
    }

    fun attach(page: BaseWidgetActivity): WidgetActPresenter = apply {
        this.page = page
        presenter.setWidgetListener(listener)
    }

    fun loadWidgetById(widgetCode: String) {
        code = widgetCode
        presenter.requestWidgetDetail(widgetCode)
    }
}
