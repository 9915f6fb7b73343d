package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.vip.dialog.Detain4GetFreeChanceDialog
import com.dalritro.pipi.wallpaper.vip.dialog.ExecId
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene

/**
 * Decides what "back" does on a VIP page: a user without VIP who came from a scene with a free chance
 * (launch, session, alarm) is held back once by [Detain4GetFreeChanceDialog]; otherwise the page closes.
 */
open class DetainBackHelper(private val activity: Activity) {

    private var detainShown = false

    /** Lets the detain dialog show again, after the user tried to pay. */
    fun reset() {
        detainShown = false
    }

    fun handle(eventHelper: EventHelper?, result: (Detain4ClickBackScene) -> Unit) {
        val execId = eventHelper?.bean?.execId
        if (detainShown || MainConfigHelper.hasAnyVipFlag()
            || execId == null || execId !in listOf(ExecId.LAUNCH, ExecId.SESSION, ExecId.ALARM)
        ) {
            result(Detain4ClickBackScene.CLOSE)
            return
        }
        detainShown = true
        DialogHelper.PopupBuilder(activity)
            .setCancelable(false)
            .asCustom(Detain4GetFreeChanceDialog(activity, eventHelper, object : ActionCallback {
                override fun onUnlocked() {
                    result(Detain4ClickBackScene.PAY_SUCCESSFUL)
                }

                override fun onClosed() {
                    result(Detain4ClickBackScene.CLOSE)
                }
            }))
            .show()
        result(Detain4ClickBackScene.DETAIN)
    }
}
