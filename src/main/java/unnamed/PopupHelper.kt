package unnamed

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

/**
 * Shows a custom popup view, as [DialogHelper.PopupBuilder] does
 */
object PopupHelper {
    class Builder(private val context: Context) {
        fun asCustom(popup: BasePopupView) = DialogHelper.PopupBuilder(context).asCustom(popup)
    }
}
