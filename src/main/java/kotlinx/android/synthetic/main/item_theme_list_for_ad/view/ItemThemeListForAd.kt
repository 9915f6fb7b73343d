package kotlinx.android.synthetic.main.item_theme_list_for_ad.view

// Accessors as the kotlin-android-extensions plugin generates them for layout/item_theme_list_for_ad.xml.

import com.dalritro.pipi.wallpaper.R

val android.view.View.flAd: android.widget.FrameLayout get() = findViewById<android.widget.FrameLayout>(R.id.flAd)
