// Accessors as kotlinx.android.synthetic generates them for layout/layout_check_permission_dialog.xml (only the ids the sources use).
package kotlinx.android.synthetic.main.layout_check_permission_dialog

import android.app.Activity
import android.app.Dialog
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalritro.pipi.wallpaper.R

/**
 * Activity getters search the window content, so they return these views only after setContentView
 * with a layout holding these ids.
 */
val Activity.tvHintInfo: TextView get() = findViewById(R.id.tvHintInfo)
/**
 * R.id.imgClose is one id shared across layouts, so this returns the first view with that id in
 * the current tree, whichever layout inflated it.
 */
val Activity.imgClose: ImageView get() = findViewById(R.id.imgClose)
val Activity.tvNoOpened: TextView get() = findViewById(R.id.tvNoOpened)
val Activity.tvOpened: TextView get() = findViewById(R.id.tvOpened)
/**
 * Throws NullPointerException through view!! before onCreateView or after onDestroyView.
 */
val Fragment.tvHintInfo: TextView get() = view!!.findViewById(R.id.tvHintInfo)
val Fragment.imgClose: ImageView get() = view!!.findViewById(R.id.imgClose)
val Fragment.tvNoOpened: TextView get() = view!!.findViewById(R.id.tvNoOpened)
val Fragment.tvOpened: TextView get() = view!!.findViewById(R.id.tvOpened)
/**
 * Dialog getters search the dialog window, which holds these views only once its content view is
 * set.
 */
val Dialog.tvHintInfo: TextView get() = findViewById(R.id.tvHintInfo)
val Dialog.imgClose: ImageView get() = findViewById(R.id.imgClose)
val Dialog.tvNoOpened: TextView get() = findViewById(R.id.tvNoOpened)
val Dialog.tvOpened: TextView get() = findViewById(R.id.tvOpened)
