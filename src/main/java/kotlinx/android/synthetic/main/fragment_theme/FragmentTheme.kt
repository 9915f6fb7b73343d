/*
 * Five views of fragment_theme as extension properties, each on Activity, Fragment and Dialog
 * receivers. findViewById runs again on every read and no result is cached.
 */
package kotlinx.android.synthetic.main.fragment_theme

// Accessors as the kotlin-android-extensions plugin generates them for layout/fragment_theme.xml.

import com.dalritro.pipi.wallpaper.R

/**
 * The TabLayout and the ViewPager2 under vpTheme are separate lookups, and nothing here links the
 * tabs to the pages.
 */
val android.app.Activity.tbTheme: com.google.android.material.tabs.TabLayout get() = findViewById<com.google.android.material.tabs.TabLayout>(R.id.tbTheme)
/**
 * view!! throws NullPointerException before onCreateView returns or after onDestroyView.
 */
val androidx.fragment.app.Fragment.tbTheme: com.google.android.material.tabs.TabLayout get() = view!!.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tbTheme)
/**
 * Dialog.findViewById yields null until the dialog is created, for example by show() or create().
 */
val android.app.Dialog.tbTheme: com.google.android.material.tabs.TabLayout get() = findViewById<com.google.android.material.tabs.TabLayout>(R.id.tbTheme)
val android.app.Activity.vpTheme: androidx.viewpager2.widget.ViewPager2 get() = findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpTheme)
val androidx.fragment.app.Fragment.vpTheme: androidx.viewpager2.widget.ViewPager2 get() = view!!.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpTheme)
val android.app.Dialog.vpTheme: androidx.viewpager2.widget.ViewPager2 get() = findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpTheme)
/**
 * Typed ImageView, and each read repeats the search.
 */
val android.app.Activity.imgThemePhoto: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgThemePhoto)
val androidx.fragment.app.Fragment.imgThemePhoto: android.widget.ImageView get() = view!!.findViewById<android.widget.ImageView>(R.id.imgThemePhoto)
val android.app.Dialog.imgThemePhoto: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgThemePhoto)
/**
 * srlCustomize is declared as a TextView, so only TextView members are reachable through it
 * without a cast.
 */
val android.app.Activity.srlCustomize: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.srlCustomize)
val androidx.fragment.app.Fragment.srlCustomize: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(R.id.srlCustomize)
val android.app.Dialog.srlCustomize: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.srlCustomize)
/**
 * A view of another class under themeUseTheTutorial gives ClassCastException when read.
 */
val android.app.Activity.themeUseTheTutorial: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.themeUseTheTutorial)
val androidx.fragment.app.Fragment.themeUseTheTutorial: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(R.id.themeUseTheTutorial)
val android.app.Dialog.themeUseTheTutorial: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.themeUseTheTutorial)
