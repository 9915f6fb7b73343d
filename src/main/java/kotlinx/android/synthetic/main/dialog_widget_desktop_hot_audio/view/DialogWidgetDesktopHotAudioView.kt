// Accessors that kotlinx.android.synthetic generates for layout dialog_widget_desktop_hot_audio.
package kotlinx.android.synthetic.main.dialog_widget_desktop_hot_audio.view


import com.dalritro.pipi.wallpaper.R

val android.view.View.rvList: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvList)
