package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils

/**
 * The app's task of activities: [topActivity] is the one in front (the lists' ad items show their ads on it).
 */
class ActivityTaskManager private constructor() {

    val topActivity: Activity?
        get() = ActivityUtils.getTopActivity()

    companion object {
        private val instance = ActivityTaskManager()

        @JvmStatic
        fun getInstance(): ActivityTaskManager = instance
    }
}
