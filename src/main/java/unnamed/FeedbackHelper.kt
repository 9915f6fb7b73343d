/*
 * Opens SuggestAct from the given activity through an explicit Intent with no extras.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.dalritro.pipi.wallpaper.home.act.SuggestAct

/**
 * 打开意见反馈页
 */
object FeedbackHelper {
    fun openFeedback(activity: Activity) {
        activity.startActivity(Intent(activity, SuggestAct::class.java))
    }
}
