package unnamed

import com.dalritro.pipi.wallpaper.base.net.okhttp.interfaces.ViewState

/** A page that shows its data's load state (loading, normal, error). */
interface ViewStateHost {
    fun setViewState(state: ViewState)
}
