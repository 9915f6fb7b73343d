/*
 * Exposes rcvList of fragment_theme_bg_item on Activity, Fragment and Dialog receivers, each read
 * doing a fresh findViewById.
 */
package kotlinx.android.synthetic.main.fragment_theme_bg_item

// Accessors as the kotlin-android-extensions plugin generates them for layout/fragment_theme_bg_item.xml.

import com.dalritro.pipi.wallpaper.R

/**
 * Activity.rcvList is also declared in the activity_touch_wallpaper_list package, so
 * star-importing both makes it ambiguous.
 */
val android.app.Activity.rcvList: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvList)
val androidx.fragment.app.Fragment.rcvList: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvList)
val android.app.Dialog.rcvList: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvList)
