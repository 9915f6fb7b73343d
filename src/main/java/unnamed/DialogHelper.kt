package unnamed

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.LoadingPopupView

/**
 * Shows the app's pop-ups (XPopup views): a builder collects how the pop-up behaves (dismissed by the back
 * key or by a touch outside, dimmed behind, animated), gets the pop-up under one of the names the screens
 * use, and [DialogBuilder.show] puts those settings on it and shows it.
 */
object DialogHelper {

    open class DialogBuilder(private val context: Context?) {
        private var popup: BasePopupView? = null
        private var dismissOnBackPressed: Boolean? = null
        private var dismissOnTouchOutside: Boolean? = null
        private var hasShadowBg: Boolean? = null
        private var animation: PopupAnimation? = null
        private var destroyOnDismiss: Boolean? = null
        private var shadowColor: Int? = null

        fun setCancelable(cancelable: Boolean) = apply { dismissOnBackPressed = cancelable }
        fun cancelable(cancelable: Boolean) = setCancelable(cancelable)
        fun dismissOnBackPressed(dismiss: Boolean) = setCancelable(dismiss)
        fun setCanceledOnTouchOutside(cancel: Boolean) = apply { dismissOnTouchOutside = cancel }
        fun setDismissOnTouchOutside(dismiss: Boolean) = setCanceledOnTouchOutside(dismiss)
        fun asDismissOnTouchOutside(dismiss: Boolean) = setCanceledOnTouchOutside(dismiss)
        fun dismissOnTouchOutside(dismiss: Boolean) = setCanceledOnTouchOutside(dismiss)
        fun withClickBlankDismiss(dismiss: Boolean) = setCanceledOnTouchOutside(dismiss)

        /** Neither the back key nor a touch outside dismisses the pop-up when false. */
        fun setDismissible(dismissible: Boolean) = setCancelable(dismissible).setCanceledOnTouchOutside(dismissible)

        fun setDimEnabled(dim: Boolean) = apply { hasShadowBg = dim }
        fun overlaid(dim: Boolean) = setDimEnabled(dim)

        /** The colour of the dim layer behind the pop-up. */
        fun setColor(color: Int) = apply { shadowColor = color }

        fun setPopupAnimation(popupAnimation: PopupAnimation?) = apply { animation = popupAnimation }
        fun animate(animate: Boolean) = apply { if (!animate) animation = PopupAnimation.NoAnimation }
        fun setDestroyOnDismiss(destroy: Boolean) = apply { destroyOnDismiss = destroy }

        /** XPopup's auto dismiss, full screen, max width and view-mode flags: the pop-ups here set their own size and close themselves. */
        fun setAutoDismiss(autoDismiss: Boolean) = this
        fun autoDismiss(autoDismiss: Boolean) = this
        fun setFullScreen(fullScreen: Boolean) = this
        fun setMaxWidth(maxWidth: Int) = this
        fun setFlag(flag: Boolean) = this

        fun asCustom(view: BasePopupView) = apply { popup = view }
        fun setDialog(view: BasePopupView) = asCustom(view)
        fun setView(view: BasePopupView) = asCustom(view)
        fun setContent(view: BasePopupView) = asCustom(view)
        fun setDialogView(view: BasePopupView) = asCustom(view)
        fun setContentView(view: BasePopupView) = asCustom(view)
        fun attachPopup(view: BasePopupView) = asCustom(view)
        fun dialog(view: BasePopupView) = asCustom(view)
        fun customView(view: BasePopupView) = asCustom(view)
        fun setCustomDialog(view: BasePopupView) = asCustom(view)
        fun prepareCardDialog(view: BasePopupView) = asCustom(view)

        /** XPopup's loading pop-up with the layout [layoutId] and the [title]. */
        fun asLoading(title: CharSequence?, layoutId: Int): LoadingPopupView {
            val loading = LoadingPopupView(requireNotNull(context), layoutId).setTitle(title)
            asCustom(loading)
            return loading
        }

        /** Shows the pop-up with the builder's settings (over the window of the activity it was made with). */
        fun show(): BasePopupView {
            val view = requireNotNull(popup) { "no pop-up to show" }
            dismissOnBackPressed?.let { view.popupInfo.isDismissOnBackPressed = it }
            dismissOnTouchOutside?.let { view.popupInfo.isDismissOnTouchOutside = it }
            hasShadowBg?.let { view.popupInfo.hasShadowBg = it }
            animation?.let { view.popupInfo.popupAnimation = it }
            destroyOnDismiss?.let { view.popupInfo.isDestroyOnDismiss = it }
            view.show()
            shadowColor?.let { view.setBackgroundColor(it) }
            return view
        }

        fun show(view: BasePopupView): BasePopupView = asCustom(view).show()
        fun showThis(): BasePopupView = show()
        fun showDialog(): BasePopupView = show()
    }

    /** The same builder under the other names the screens use. */
    class Builder(context: Context?) : DialogBuilder(context)
    class PopupBuilder(context: Context?) : DialogBuilder(context)
}
