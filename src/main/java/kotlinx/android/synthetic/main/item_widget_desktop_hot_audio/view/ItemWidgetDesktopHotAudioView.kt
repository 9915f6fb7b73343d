// Accessors that kotlinx.android.synthetic generates for layout item_widget_desktop_hot_audio.
package kotlinx.android.synthetic.main.item_widget_desktop_hot_audio.view


import com.dalritro.pipi.wallpaper.R

/**
 * Each getter here calls findViewById on the receiver View at every read and keeps nothing, so
 * repeated use inside a bind repeats the tree search.
 */
val android.view.View.tvTitle: android.widget.TextView get() = findViewById(R.id.tvTitle)
val android.view.View.tvSubTitle: android.widget.TextView get() = findViewById(R.id.tvSubTitle)
val android.view.View.ivCover: android.widget.ImageView get() = findViewById(R.id.ivCover)
/**
 * Returns the app's own DesktopAudioPlayView type; the getter's cast fails if another view class
 * holds this id.
 */
val android.view.View.desktopAudioPlayView: com.dalritro.pipi.wallpaper.widget_new.custom_view.DesktopAudioPlayView get() = findViewById(R.id.desktopAudioPlayView)
val android.view.View.tvApply: android.widget.TextView get() = findViewById(R.id.tvApply)
