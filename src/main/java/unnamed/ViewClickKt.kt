/*
 * Adds a View helper that routes clicks to block through OnDebounceClickListener, using a default
 * interval of 500.
 */
package unnamed

import android.view.View
import com.drake.brv.listener.OnDebounceClickListener

fun View.setOnDebounceClick(interval: Long = 500, block: (View) -> Unit) {
    setOnClickListener(
        OnDebounceClickListener(interval, block)
    )
}
