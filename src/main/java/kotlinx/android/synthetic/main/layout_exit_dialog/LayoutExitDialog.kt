// Accessors as kotlinx.android.synthetic generates them for layout/layout_exit_dialog.xml (only the ids the sources use).
package kotlinx.android.synthetic.main.layout_exit_dialog

import android.app.Activity
import android.app.Dialog
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalritro.pipi.wallpaper.R

/**
 * Activity getters search the window content set by setContentView; before that call, no view is
 * found.
 */
val Activity.imgClose: ImageView get() = findViewById(R.id.imgClose)
val Activity.tvCancel: TextView get() = findViewById(R.id.tvCancel)
val Activity.tvExit: TextView get() = findViewById(R.id.tvExit)
/**
 * flAd is typed FrameLayout, so a different view class under this id makes the getter's cast fail.
 */
val Activity.flAd: FrameLayout get() = findViewById(R.id.flAd)
/**
 * Fragment getters dereference view with !!, throwing NullPointerException when the fragment has
 * no view, before onCreateView or after onDestroyView.
 */
val Fragment.imgClose: ImageView get() = view!!.findViewById(R.id.imgClose)
val Fragment.tvCancel: TextView get() = view!!.findViewById(R.id.tvCancel)
val Fragment.tvExit: TextView get() = view!!.findViewById(R.id.tvExit)
val Fragment.flAd: FrameLayout get() = view!!.findViewById(R.id.flAd)
val Dialog.imgClose: ImageView get() = findViewById(R.id.imgClose)
val Dialog.tvCancel: TextView get() = findViewById(R.id.tvCancel)
val Dialog.tvExit: TextView get() = findViewById(R.id.tvExit)
val Dialog.flAd: FrameLayout get() = findViewById(R.id.flAd)
