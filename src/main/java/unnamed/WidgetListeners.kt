package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean

/** Hears WidgetPresenter's widget loads: the server's detail list, a saved widget, and an unlocked widget. */
interface WidgetListener {
    fun onWidgetListLoaded(list: List<WidgetInfoBean>) {}
    fun onWidgetLoaded(widget: WidgetEntity, loadType: Int) {}
    fun onWidgetFound(widget: WidgetEntity) {}

    /** The widget may be used now (free, unlocked by an ad, or the user is a member). */
    fun onNotify(loadType: Int) {}

    /** A load failed. */
    fun setState(code: Int = 0) {}
}

/** Hears WidgetPresenter load one saved widget and unlock it. */
interface SingleWidgetListener {
    fun onSingleWidgetLoaded(widget: WidgetEntity) {}
    fun onNotify(loadType: Int) {}
}

/** Hears WidgetPresenter load the AirPods pop-up styles and unlock one. */
interface AirpodsListener {
    fun onWidgetsLoaded(widgetList: ArrayList<AirpodsItem>) {}
    fun onLoadFailed(code: Int) {}

    /** The chosen style may be used now: ask for the permissions it needs. */
    fun showPermissionDialog(vipStatus: Int) {}

    fun onAirpodsLoaded(list: ArrayList<AirpodsItem>) = onWidgetsLoaded(list)
    fun onNotify(loadType: Int) = showPermissionDialog(loadType)
}
