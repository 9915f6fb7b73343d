/*
 * Each registered callback is called at once with 0, on the caller's thread.
 */
package unnamed

/**
 * 开屏结束的通知：本构建的启动流程里没有在进行中的开屏，登记的回调立即收到结束
 */
object SplashNotifier {
    fun addSplashDoneCallback(callback: ResultCallback<Int>) {
        callback.call(0)
    }
}
