// Accessors that kotlinx.android.synthetic generates for layout widget_detail_custom_avatar.
package kotlinx.android.synthetic.main.widget_detail_custom_avatar.view


import com.dalritro.pipi.wallpaper.R

/**
 * Searches the receiver View's subtree on each read; the cast fails if rvAvatar is not a
 * RecyclerView.
 */
val android.view.View.rvAvatar: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvAvatar)
val android.view.View.tvTitle: android.widget.TextView get() = findViewById(R.id.tvTitle)
