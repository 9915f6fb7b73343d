/*
 * Eight View extension properties for dialog_theme_list_hint_guide. Each does a findViewById over
 * the receiver and its descendants on every read and returns null when the id is absent.
 */
package kotlinx.android.synthetic.main.dialog_theme_list_hint_guide.view

// Accessors as the kotlin-android-extensions plugin generates them for layout/dialog_theme_list_hint_guide.xml.

import com.dalritro.pipi.wallpaper.R

val android.view.View.dialogLayout: android.widget.FrameLayout get() = findViewById<android.widget.FrameLayout>(R.id.dialogLayout)
/**
 * Typed as plain View, so only View members are reachable without a cast.
 */
val android.view.View.themeContainer: android.view.View get() = findViewById<android.view.View>(R.id.themeContainer)
val android.view.View.imgCover: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgCover)
val android.view.View.imgAuthor: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgAuthor)
val android.view.View.tvName: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvName)
val android.view.View.tvAuthor: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvAuthor)
val android.view.View.tvUseInfo: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvUseInfo)
/**
 * vipLogo is declared as a TextView, and a view of another class under that id fails the cast.
 */
val android.view.View.vipLogo: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.vipLogo)
