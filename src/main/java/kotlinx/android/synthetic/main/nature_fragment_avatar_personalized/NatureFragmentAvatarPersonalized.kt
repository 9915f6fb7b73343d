/*
 * Gives Activity, Fragment and Dialog receivers typed lookups of a switch LinearLayout and
 * TextView, a category TabLayout and a category ViewPager2. Each id has three getters that differ
 * only in the receiver: Activity and Dialog search their windows, and Fragment searches its own
 * view through !!. No getter keeps a field, so every read walks the tree again.
 */
package kotlinx.android.synthetic.main.nature_fragment_avatar_personalized

// Accessors as the kotlin-android-extensions plugin generates them for layout/nature_fragment_avatar_personalized.xml.

import com.dalritro.pipi.wallpaper.R

val android.app.Activity.llSwitch: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.llSwitch)
/**
 * view!! throws NullPointerException before onCreateView or after onDestroyView.
 */
val androidx.fragment.app.Fragment.llSwitch: android.widget.LinearLayout get() = view!!.findViewById<android.widget.LinearLayout>(R.id.llSwitch)
/**
 * Dialog getters find views only once the dialog's content view is set.
 */
val android.app.Dialog.llSwitch: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.llSwitch)
val android.app.Activity.tvSwitch: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvSwitch)
val androidx.fragment.app.Fragment.tvSwitch: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(R.id.tvSwitch)
val android.app.Dialog.tvSwitch: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvSwitch)
val android.app.Activity.tbCategory: com.google.android.material.tabs.TabLayout get() = findViewById<com.google.android.material.tabs.TabLayout>(R.id.tbCategory)
val androidx.fragment.app.Fragment.tbCategory: com.google.android.material.tabs.TabLayout get() = view!!.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tbCategory)
val android.app.Dialog.tbCategory: com.google.android.material.tabs.TabLayout get() = findViewById<com.google.android.material.tabs.TabLayout>(R.id.tbCategory)
/**
 * Typed ViewPager2; the getter's cast fails if another view class holds vpCategory.
 */
val android.app.Activity.vpCategory: androidx.viewpager2.widget.ViewPager2 get() = findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpCategory)
val androidx.fragment.app.Fragment.vpCategory: androidx.viewpager2.widget.ViewPager2 get() = view!!.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpCategory)
val android.app.Dialog.vpCategory: androidx.viewpager2.widget.ViewPager2 get() = findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpCategory)
