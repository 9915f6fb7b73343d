/*
 * Gives Activity, Fragment and Dialog receivers typed lookups of a search container, an add
 * button, a TabLayout, a ViewPager2 and a no-network ConstraintLayout. tbHome, vpHome and
 * clNoNetRoot reuse the names from layout_fragment_home, so the two packages conflict if both are
 * imported by name in one file. Each getter reads afresh with findViewById, and the Fragment
 * versions go through view!!.
 */
package kotlinx.android.synthetic.main.layout_fragment_interact

// Accessors as the kotlin-android-extensions plugin generates them for layout/layout_fragment_interact.xml.

import com.dalritro.pipi.wallpaper.R

val android.app.Activity.flSearch: android.widget.FrameLayout get() = findViewById<android.widget.FrameLayout>(R.id.flSearch)
/**
 * Throws NullPointerException when the fragment's view is null, which is before onCreateView or
 * after onDestroyView.
 */
val androidx.fragment.app.Fragment.flSearch: android.widget.FrameLayout get() = view!!.findViewById<android.widget.FrameLayout>(R.id.flSearch)
val android.app.Dialog.flSearch: android.widget.FrameLayout get() = findViewById<android.widget.FrameLayout>(R.id.flSearch)
val android.app.Activity.imgAdd: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgAdd)
val androidx.fragment.app.Fragment.imgAdd: android.widget.ImageView get() = view!!.findViewById<android.widget.ImageView>(R.id.imgAdd)
val android.app.Dialog.imgAdd: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgAdd)
/**
 * Because R.id.tbHome is shared, this returns whichever view with that id the search reaches
 * first, from any layout in the tree.
 */
val android.app.Activity.tbHome: com.google.android.material.tabs.TabLayout get() = findViewById<com.google.android.material.tabs.TabLayout>(R.id.tbHome)
val androidx.fragment.app.Fragment.tbHome: com.google.android.material.tabs.TabLayout get() = view!!.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tbHome)
val android.app.Dialog.tbHome: com.google.android.material.tabs.TabLayout get() = findViewById<com.google.android.material.tabs.TabLayout>(R.id.tbHome)
val android.app.Activity.vpHome: androidx.viewpager2.widget.ViewPager2 get() = findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpHome)
val androidx.fragment.app.Fragment.vpHome: androidx.viewpager2.widget.ViewPager2 get() = view!!.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpHome)
val android.app.Dialog.vpHome: androidx.viewpager2.widget.ViewPager2 get() = findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpHome)
/**
 * clNoNetRoot is cast to ConstraintLayout; a view of another class under this id makes the read
 * fail.
 */
val android.app.Activity.clNoNetRoot: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clNoNetRoot)
val androidx.fragment.app.Fragment.clNoNetRoot: androidx.constraintlayout.widget.ConstraintLayout get() = view!!.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clNoNetRoot)
val android.app.Dialog.clNoNetRoot: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clNoNetRoot)
