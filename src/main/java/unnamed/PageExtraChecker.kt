package unnamed

import android.content.Intent

/**
 * 启动 Intent 是否指定了要打开的页面（PageIntentFactory 的页面编号）
 */
object PageExtraChecker {
    fun hasPageExtra(intent: Intent?): Boolean {
        return intent?.hasExtra(StringDecoder.decode("")) == true
    }
}
