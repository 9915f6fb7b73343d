/*
 * View extension properties for dialog_layout_hint, each searching the receiver and its
 * descendants on every read without caching.
 */
package kotlinx.android.synthetic.main.dialog_layout_hint.view

// Accessors as the kotlin-android-extensions plugin generates them for layout/dialog_layout_hint.xml.

import com.dalritro.pipi.wallpaper.R

val android.view.View.imgClose: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgClose)
/**
 * The id is tvContext as written, and findViewById yields null if no view carries it.
 */
val android.view.View.tvContext: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvContext)
val android.view.View.tvLeft: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvLeft)
val android.view.View.tvRight: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvRight)
