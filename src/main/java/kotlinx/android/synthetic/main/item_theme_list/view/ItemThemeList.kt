package kotlinx.android.synthetic.main.item_theme_list.view

// Accessors as the kotlin-android-extensions plugin generates them for layout/item_theme_list.xml.

import com.dalritro.pipi.wallpaper.R

val android.view.View.vipLogo: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.vipLogo)
