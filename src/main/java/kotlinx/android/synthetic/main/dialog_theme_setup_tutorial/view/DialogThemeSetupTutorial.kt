package kotlinx.android.synthetic.main.dialog_theme_setup_tutorial.view

// Accessors as the kotlin-android-extensions plugin generates them for layout/dialog_theme_setup_tutorial.xml.

import com.dalritro.pipi.wallpaper.R

val android.view.View.imgClose: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgClose)
val android.view.View.tvConfirm: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvConfirm)
