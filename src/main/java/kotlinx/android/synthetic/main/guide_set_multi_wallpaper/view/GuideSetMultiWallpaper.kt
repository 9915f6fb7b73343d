package kotlinx.android.synthetic.main.guide_set_multi_wallpaper.view

// Accessors as the kotlin-android-extensions plugin generates them for layout/guide_set_multi_wallpaper.xml.

import com.dalritro.pipi.wallpaper.R

val android.view.View.ivSetMultiWallpaper: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.ivSetMultiWallpaper)
