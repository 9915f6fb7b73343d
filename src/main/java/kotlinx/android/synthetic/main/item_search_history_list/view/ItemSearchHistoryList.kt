package kotlinx.android.synthetic.main.item_search_history_list.view

// Accessors as the kotlin-android-extensions plugin generates them for layout/item_search_history_list.xml.

import com.dalritro.pipi.wallpaper.R

val android.view.View.tvTagName: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvTagName)
