// Stand-in for BRV (com.github.liangjingkanji:BRV, served only by JitPack): a click listener that ignores
// clicks coming within [interval] milliseconds of the last one it passed on.
package com.drake.brv.listener

import android.os.SystemClock
import android.view.View

class OnDebounceClickListener(
    private val interval: Long = 500,
    private val block: View.() -> Unit
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime == 0L || now - lastClickTime >= interval) {
            lastClickTime = now
            v.block()
        }
    }
}
