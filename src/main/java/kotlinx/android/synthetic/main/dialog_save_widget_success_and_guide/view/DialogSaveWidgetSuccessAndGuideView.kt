// Accessors that kotlinx.android.synthetic generates for layout dialog_save_widget_success_and_guide.
package kotlinx.android.synthetic.main.dialog_save_widget_success_and_guide.view


import com.dalritro.pipi.wallpaper.R

/**
 * Call these on the inflated dialog root. Each getter searches that view's subtree again and
 * yields null if the id is missing.
 */
val android.view.View.tvCheck: android.widget.TextView get() = findViewById(R.id.tvCheck)
val android.view.View.tvClose: android.widget.TextView get() = findViewById(R.id.tvClose)
val android.view.View.tvMessage: android.widget.TextView get() = findViewById(R.id.tvMessage)
