package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/** The page a widget tap brought up last (MyWidgetAct attaches itself when it opens). */
object ActivityHelper {
    private var attached: WeakReference<Activity>? = null

    val current: Activity? get() = attached?.get()

    fun attach(activity: Activity) {
        attached = WeakReference(activity)
    }
}
