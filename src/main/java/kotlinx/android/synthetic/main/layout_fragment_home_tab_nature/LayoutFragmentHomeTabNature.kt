/*
 * Gives Activity, Fragment and Dialog receivers typed lookups of a ConstraintLayout root, a top
 * image, a SmartRefreshLayout and a RecyclerView list. The ids and types match
 * layout_fragment_home_tab one for one, so a caller switching between the two packages changes
 * only its imports. Activity and Dialog search their windows, and Fragment searches its view.
 */
package kotlinx.android.synthetic.main.layout_fragment_home_tab_nature

// Accessors as the kotlin-android-extensions plugin generates them for layout/layout_fragment_home_tab_nature.xml.

import com.dalritro.pipi.wallpaper.R

/**
 * Unrelated to View.getRootView; these receivers are not views, so the name reaches only the view
 * whose id is rootView.
 */
val android.app.Activity.rootView: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.rootView)
/**
 * view!! throws NullPointerException before onCreateView or after onDestroyView.
 */
val androidx.fragment.app.Fragment.rootView: androidx.constraintlayout.widget.ConstraintLayout get() = view!!.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.rootView)
val android.app.Dialog.rootView: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.rootView)
val android.app.Activity.imgHomeListTop: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgHomeListTop)
val androidx.fragment.app.Fragment.imgHomeListTop: android.widget.ImageView get() = view!!.findViewById<android.widget.ImageView>(R.id.imgHomeListTop)
val android.app.Dialog.imgHomeListTop: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgHomeListTop)
val android.app.Activity.srlHomeTab: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.srlHomeTab)
val androidx.fragment.app.Fragment.srlHomeTab: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = view!!.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.srlHomeTab)
val android.app.Dialog.srlHomeTab: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.srlHomeTab)
/**
 * Each read repeats the tree search, as no getter here has a backing field.
 */
val android.app.Activity.listHomeTab: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listHomeTab)
val androidx.fragment.app.Fragment.listHomeTab: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listHomeTab)
val android.app.Dialog.listHomeTab: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listHomeTab)
