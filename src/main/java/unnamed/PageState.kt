package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene

/**
 * The back-press state of the VIP page: [DetainBackHelper] under the names that page calls
 */
class PageState(activity: Activity) : DetainBackHelper(activity) {

    fun onPayClick() = reset()

    fun handleScene(eventHelper: EventHelper?, result: (Detain4ClickBackScene) -> Unit) = handle(eventHelper, result)
}
