/*
 * Gives Activity, Fragment and Dialog receivers typed lookups of a TabLayout and a ViewPager2
 * under the ids tbHome and vpHome. Other packages such as layout_fragment_home use the same names,
 * so a file that imports more than one needs aliases.
 */
package kotlinx.android.synthetic.main.star_fragment_dyn_wallpaper

// Accessors as the kotlin-android-extensions plugin generates them for layout/star_fragment_dyn_wallpaper.xml.

import com.dalritro.pipi.wallpaper.R

val android.app.Activity.tbHome: com.google.android.material.tabs.TabLayout get() = findViewById<com.google.android.material.tabs.TabLayout>(R.id.tbHome)
/**
 * view!! throws NullPointerException when the fragment has no view.
 */
val androidx.fragment.app.Fragment.tbHome: com.google.android.material.tabs.TabLayout get() = view!!.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tbHome)
val android.app.Dialog.tbHome: com.google.android.material.tabs.TabLayout get() = findViewById<com.google.android.material.tabs.TabLayout>(R.id.tbHome)
val android.app.Activity.vpHome: androidx.viewpager2.widget.ViewPager2 get() = findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpHome)
val androidx.fragment.app.Fragment.vpHome: androidx.viewpager2.widget.ViewPager2 get() = view!!.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpHome)
val android.app.Dialog.vpHome: androidx.viewpager2.widget.ViewPager2 get() = findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpHome)
