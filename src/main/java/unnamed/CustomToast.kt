/*
 * Inflates the given layout with no parent as the whole toast view and shows it briefly; each
 * show() builds a fresh Toast, so calls never share one.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.LayoutRes

/**
 * 使用自定义布局的 Toast
 */
class CustomToast(private val context: Context, @LayoutRes private val layoutId: Int) {
    fun show() {
        val toast = Toast(context)
        @Suppress("DEPRECATION")
        toast.view = LayoutInflater.from(context).inflate(layoutId, null)
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }
}
