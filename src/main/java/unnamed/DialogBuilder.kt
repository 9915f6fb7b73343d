package unnamed

import android.content.Context

/** DialogHelper's pop-up builder under the name some screens import it by (DialogBuilder.Builder / .PopupBuilder). */
object DialogBuilder {
    class Builder(context: Context?) : DialogHelper.DialogBuilder(context)
    class PopupBuilder(context: Context?) : DialogHelper.DialogBuilder(context)
}
