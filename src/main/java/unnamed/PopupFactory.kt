package unnamed

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupAnimation

/** Builds a popup the way the popup library's builder does: collects settings, then hands them to the popup. */
object PopupFactory {

    class PopupBuilder(private val context: Context) {
        private val info = PopupInfo()

        fun offsetY(offset: Int) = apply { info.offsetY = offset }

        fun popupAnimation(animation: PopupAnimation) = apply { info.popupAnimation = animation }

        /** Gives [popup] the collected settings; call show() on the result. */
        fun asCustom(popup: BasePopupView): BasePopupView {
            popup.popupInfo = info
            return popup
        }
    }
}
