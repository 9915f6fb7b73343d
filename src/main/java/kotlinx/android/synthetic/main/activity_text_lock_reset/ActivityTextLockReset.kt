/*
 * Exposes four views of the text-lock reset screen as extension properties, each in three forms:
 * on an Activity, on a Fragment through its root view, and on a Dialog. Nothing is cached, so
 * every read runs findViewById again. The layout must already be attached to the receiver when a
 * property is read.
 */
package kotlinx.android.synthetic.main.activity_text_lock_reset

// Accessors as the kotlin-android-extensions plugin generates them for layout/activity_text_lock_reset.xml.

import com.dalritro.pipi.wallpaper.R

val android.app.Activity.imgClose: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgClose)
/**
 * view!! throws NullPointerException if the fragment has no view, that is, before onCreateView
 * returns or after onDestroyView.
 */
val androidx.fragment.app.Fragment.imgClose: android.widget.ImageView get() = view!!.findViewById<android.widget.ImageView>(R.id.imgClose)
val android.app.Dialog.imgClose: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgClose)
val android.app.Activity.tvHintInfo: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvHintInfo)
val androidx.fragment.app.Fragment.tvHintInfo: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(R.id.tvHintInfo)
val android.app.Dialog.tvHintInfo: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvHintInfo)
/**
 * The cast to TextLockerView fails with ClassCastException if the view under this id is of another
 * class.
 */
val android.app.Activity.textLockView: com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView get() = findViewById<com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView>(R.id.textLockView)
val androidx.fragment.app.Fragment.textLockView: com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView get() = view!!.findViewById<com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView>(R.id.textLockView)
val android.app.Dialog.textLockView: com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView get() = findViewById<com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView>(R.id.textLockView)
val android.app.Activity.tvNextSet: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvNextSet)
val androidx.fragment.app.Fragment.tvNextSet: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(R.id.tvNextSet)
val android.app.Dialog.tvNextSet: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvNextSet)
