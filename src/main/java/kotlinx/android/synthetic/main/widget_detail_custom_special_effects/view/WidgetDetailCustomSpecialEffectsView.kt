// Accessors that kotlinx.android.synthetic generates for layout widget_detail_custom_special_effects.
package kotlinx.android.synthetic.main.widget_detail_custom_special_effects.view


import com.dalritro.pipi.wallpaper.R

/**
 * Each getter repeats findViewById on the receiver View's subtree, and results are not cached.
 */
val android.view.View.recyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.recyclerView)
/**
 * The cast to TextView happens inside the getter.
 */
val android.view.View.tvTitle: android.widget.TextView get() = findViewById(R.id.tvTitle)
