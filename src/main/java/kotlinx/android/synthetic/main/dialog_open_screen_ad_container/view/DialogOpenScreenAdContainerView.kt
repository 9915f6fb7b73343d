package kotlinx.android.synthetic.main.dialog_open_screen_ad_container.view

// Accessors as the kotlin-android-extensions plugin generates them for layout/dialog_open_screen_ad_container.xml.

import com.dalritro.pipi.wallpaper.R

val android.view.View.flAdRoot: android.widget.FrameLayout get() = findViewById<android.widget.FrameLayout>(R.id.flAdRoot)
