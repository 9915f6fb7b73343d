// Accessors that kotlinx.android.synthetic generates for layout widget_detail_customization_text_color.
package kotlinx.android.synthetic.main.widget_detail_customization_text_color.view


import com.dalritro.pipi.wallpaper.R

val android.view.View.recyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.recyclerView)
