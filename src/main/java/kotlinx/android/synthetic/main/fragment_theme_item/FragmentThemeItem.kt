/*
 * Two views of fragment_theme_item, srlTheme and rcvThemeList, each on Activity, Fragment and
 * Dialog receivers and fetched with findViewById on every read.
 */
package kotlinx.android.synthetic.main.fragment_theme_item

// Accessors as the kotlin-android-extensions plugin generates them for layout/fragment_theme_item.xml.

import com.dalritro.pipi.wallpaper.R

/**
 * Uses com.scwang.smartrefresh.layout.SmartRefreshLayout, not the com.scwang.smart.refresh.layout
 * class in the avatar list package, so the layout must hold this one.
 */
val android.app.Activity.srlTheme: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.srlTheme)
/**
 * view!! throws NullPointerException while the fragment has no view.
 */
val androidx.fragment.app.Fragment.srlTheme: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = view!!.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.srlTheme)
val android.app.Dialog.srlTheme: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.srlTheme)
val android.app.Activity.rcvThemeList: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvThemeList)
val androidx.fragment.app.Fragment.rcvThemeList: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvThemeList)
val android.app.Dialog.rcvThemeList: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvThemeList)
