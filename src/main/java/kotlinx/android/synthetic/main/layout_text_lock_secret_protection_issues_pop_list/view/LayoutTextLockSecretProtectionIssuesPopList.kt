/*
 * Gives an inflated View typed lookups of a close image and a RecyclerView; each read repeats
 * findViewById on that view's subtree.
 */
package kotlinx.android.synthetic.main.layout_text_lock_secret_protection_issues_pop_list.view

// Accessors as the kotlin-android-extensions plugin generates them for layout/layout_text_lock_secret_protection_issues_pop_list.xml.

import com.dalritro.pipi.wallpaper.R

val android.view.View.close: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.close)
val android.view.View.popRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.popRecyclerView)
