package unnamed

import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.ABType

/**
 * A/B tests: whether this user is in a given group of a test; the groups the server assigned are kept in
 * SPUtils under the test's name, a user without one is in group 0
 */
object AbTestHelper {
    fun isEnabled(type: ABType, group: Int): Boolean =
        SPUtils.getInstance().getInt(KEY_PREFIX + type.toString(), 0) == group

    private const val KEY_PREFIX = "ab_test_"
}
