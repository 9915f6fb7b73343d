// Accessors that kotlinx.android.synthetic generates for layout widget_detail_customization_theme_style.
package kotlinx.android.synthetic.main.widget_detail_customization_theme_style.view


import com.dalritro.pipi.wallpaper.R

val android.view.View.recyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.recyclerView)
