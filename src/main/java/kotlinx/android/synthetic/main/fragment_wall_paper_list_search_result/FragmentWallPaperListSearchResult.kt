/*
 * Exposes rcvWallpaperListFrag of fragment_wall_paper_list_search_result on Activity, Fragment and
 * Dialog receivers, with a fresh findViewById on each read.
 */
package kotlinx.android.synthetic.main.fragment_wall_paper_list_search_result

// Accessors as the kotlin-android-extensions plugin generates them for layout/fragment_wall_paper_list_search_result.xml.

import com.dalritro.pipi.wallpaper.R

val android.app.Activity.rcvWallpaperListFrag: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvWallpaperListFrag)
/**
 * view!! throws NullPointerException when the fragment has no view, before onCreateView returns or
 * after onDestroyView.
 */
val androidx.fragment.app.Fragment.rcvWallpaperListFrag: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvWallpaperListFrag)
val android.app.Dialog.rcvWallpaperListFrag: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvWallpaperListFrag)
