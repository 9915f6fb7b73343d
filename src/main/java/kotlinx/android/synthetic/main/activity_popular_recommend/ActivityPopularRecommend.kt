/*
 * Gives Activity, Fragment and Dialog typed access to the popular-recommend layout's close button,
 * list and progress bar by id. Each read runs findViewById again.
 */
package kotlinx.android.synthetic.main.activity_popular_recommend

// Accessors as the kotlin-android-extensions plugin generates them for layout/activity_popular_recommend.xml.

import com.dalritro.pipi.wallpaper.R

val android.app.Activity.popularRecommendClose: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.popularRecommendClose)
/**
 * Through view!!, a read before onCreateView or after onDestroyView throws NullPointerException.
 */
val androidx.fragment.app.Fragment.popularRecommendClose: android.widget.ImageView get() = view!!.findViewById<android.widget.ImageView>(R.id.popularRecommendClose)
/**
 * The Dialog form searches the dialog's window, so it finds the view only when the dialog shows
 * this layout.
 */
val android.app.Dialog.popularRecommendClose: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.popularRecommendClose)
val android.app.Activity.popularRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.popularRecyclerView)
val androidx.fragment.app.Fragment.popularRecyclerView: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.popularRecyclerView)
val android.app.Dialog.popularRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.popularRecyclerView)
/**
 * This is a plain ProgressBar, and the declared types must match the layout's views because each
 * lookup is cast to them.
 */
val android.app.Activity.detailProgress: android.widget.ProgressBar get() = findViewById<android.widget.ProgressBar>(R.id.detailProgress)
val androidx.fragment.app.Fragment.detailProgress: android.widget.ProgressBar get() = view!!.findViewById<android.widget.ProgressBar>(R.id.detailProgress)
val android.app.Dialog.detailProgress: android.widget.ProgressBar get() = findViewById<android.widget.ProgressBar>(R.id.detailProgress)
