package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import com.dalritro.pipi.wallpaper.mission.integral.MoveIntegralDialog

/**
 * The entrance to the points (integral) mall on the detail and transparent pages: its icon shows and a tap offers
 * the mall (MoveIntegralDialog). The mall itself is a page of the ad SDK, which this build has not (a stand-in).
 */
object IntegralEntranceHelper {

    fun isEnabled(): Boolean = true

    /** Shows the entrance icon (when enabled); a tap offers the mall. */
    fun show(view: View) {
        view.visibility = if (isEnabled()) View.VISIBLE else View.GONE
        view.setOnClickListener { (it.context as? Activity)?.let(::showEntrance) }
    }

    /** The moving entrance of the video pages: the same icon. */
    fun move(view: View) = show(view)

    /** The dialog that offers the mall. */
    fun showEntrance(activity: Activity) {
        DialogHelper.DialogBuilder(activity).setView(MoveIntegralDialog(activity)).show()
    }

    /** Opens the mall: the ad SDK's page, which is not here. */
    @Suppress("UNUSED_PARAMETER")
    fun openEntrance(context: Context) {}
}
