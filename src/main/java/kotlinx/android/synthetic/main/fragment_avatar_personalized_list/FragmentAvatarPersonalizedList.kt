/*
 * Two views of fragment_avatar_personalized_list, each exposed on Activity, Fragment and Dialog
 * receivers and fetched by findViewById on every read.
 */
package kotlinx.android.synthetic.main.fragment_avatar_personalized_list

// Accessors as the kotlin-android-extensions plugin generates them for layout/fragment_avatar_personalized_list.xml.

import com.dalritro.pipi.wallpaper.R

/**
 * The type is com.scwang.smart.refresh.layout.SmartRefreshLayout, a different class from the
 * com.scwang.smartrefresh.layout.SmartRefreshLayout used by other packages here. The view in the
 * layout must be this class or the cast fails.
 */
val android.app.Activity.srlAvatar: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.srlAvatar)
/**
 * view!! throws NullPointerException when the fragment has no view.
 */
val androidx.fragment.app.Fragment.srlAvatar: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = view!!.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.srlAvatar)
val android.app.Dialog.srlAvatar: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.srlAvatar)
val android.app.Activity.rvAvatar: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvAvatar)
val androidx.fragment.app.Fragment.rvAvatar: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvAvatar)
val android.app.Dialog.rvAvatar: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvAvatar)
