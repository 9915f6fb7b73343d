/*
 * Gives Activity, Fragment and Dialog receivers typed lookups of a tab bar, a more button, a
 * ViewPager2 pager, a no-network container and the app's CategoryPopLayout. Each property is
 * written three times, once per receiver, with the same id and type. Activity and Dialog search
 * their windows, and Fragment searches its own view through !!. No getter keeps a field, so every
 * read walks the view tree again.
 */
package kotlinx.android.synthetic.main.layout_fragment_home

// Accessors as the kotlin-android-extensions plugin generates them for layout/layout_fragment_home.xml.

import com.dalritro.pipi.wallpaper.R

val android.app.Activity.tbHome: com.google.android.material.tabs.TabLayout get() = findViewById<com.google.android.material.tabs.TabLayout>(R.id.tbHome)
/**
 * Throws NullPointerException through view!! when called before onCreateView or after
 * onDestroyView.
 */
val androidx.fragment.app.Fragment.tbHome: com.google.android.material.tabs.TabLayout get() = view!!.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tbHome)
val android.app.Dialog.tbHome: com.google.android.material.tabs.TabLayout get() = findViewById<com.google.android.material.tabs.TabLayout>(R.id.tbHome)
val android.app.Activity.imgHomeMore: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgHomeMore)
val androidx.fragment.app.Fragment.imgHomeMore: android.widget.ImageView get() = view!!.findViewById<android.widget.ImageView>(R.id.imgHomeMore)
val android.app.Dialog.imgHomeMore: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgHomeMore)
/**
 * The id is shared with other layouts, so in a tree that holds several views with vpHome this
 * returns the first match the search reaches.
 */
val android.app.Activity.vpHome: androidx.viewpager2.widget.ViewPager2 get() = findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpHome)
val androidx.fragment.app.Fragment.vpHome: androidx.viewpager2.widget.ViewPager2 get() = view!!.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpHome)
val android.app.Dialog.vpHome: androidx.viewpager2.widget.ViewPager2 get() = findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpHome)
val android.app.Activity.clNoNetRoot: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clNoNetRoot)
val androidx.fragment.app.Fragment.clNoNetRoot: androidx.constraintlayout.widget.ConstraintLayout get() = view!!.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clNoNetRoot)
val android.app.Dialog.clNoNetRoot: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clNoNetRoot)
/**
 * Casts to this app's CategoryPopLayout; a different class under the id makes the read fail.
 */
val android.app.Activity.categoryPopLayout: com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout get() = findViewById<com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout>(R.id.categoryPopLayout)
val androidx.fragment.app.Fragment.categoryPopLayout: com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout get() = view!!.findViewById<com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout>(R.id.categoryPopLayout)
val android.app.Dialog.categoryPopLayout: com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout get() = findViewById<com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout>(R.id.categoryPopLayout)
