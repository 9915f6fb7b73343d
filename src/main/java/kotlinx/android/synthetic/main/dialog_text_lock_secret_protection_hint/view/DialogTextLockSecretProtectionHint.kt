/*
 * Three View extension properties for dialog_text_lock_secret_protection_hint, looked up on every
 * read in the receiver's subtree.
 */
package kotlinx.android.synthetic.main.dialog_text_lock_secret_protection_hint.view

// Accessors as the kotlin-android-extensions plugin generates them for layout/dialog_text_lock_secret_protection_hint.xml.

import com.dalritro.pipi.wallpaper.R

/**
 * The property is named close, the same as its id, and a non-ImageView under that id fails the
 * cast.
 */
val android.view.View.close: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.close)
val android.view.View.goOnSetting: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.goOnSetting)
val android.view.View.quitSetting: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.quitSetting)
