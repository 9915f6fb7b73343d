/*
 * Inflates a layout using the parent's context and layout parameters, but leaves adding it to the
 * parent to the caller.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * 在父布局中加载一个列表项布局（不立即添加）
 */
object LayoutHelper {
    fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
}
