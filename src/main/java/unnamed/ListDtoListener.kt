package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto

/** Receives the widget gallery's categories and styles (WidgetPresenter.loadWidgetListDto). */
interface ListDtoListener {
    fun onListLoaded(response: WidgetListDto)

    fun onListDtoLoaded(response: WidgetListDto) = onListLoaded(response)

    /** The gallery could not be loaded. */
    fun onLoadFailed(code: Int) {}
}
