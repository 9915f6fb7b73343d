/*
 * Three View extension properties for dialog_permission_for_text_lock, each doing a fresh
 * findViewById over the receiver's subtree.
 */
package kotlinx.android.synthetic.main.dialog_permission_for_text_lock.view

// Accessors as the kotlin-android-extensions plugin generates them for layout/dialog_permission_for_text_lock.xml.

import com.dalritro.pipi.wallpaper.R

val android.view.View.imgClose: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgClose)
/**
 * A view under tvFloatPermission that is not a TextView causes ClassCastException on read.
 */
val android.view.View.tvFloatPermission: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvFloatPermission)
val android.view.View.tvAdPermission: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvAdPermission)
