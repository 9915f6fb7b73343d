/*
 * Four views of fragment_theme_download_icon_item as extension properties on Activity, Fragment
 * and Dialog receivers. Every read searches again and nothing is cached.
 */
package kotlinx.android.synthetic.main.fragment_theme_download_icon_item

// Accessors as the kotlin-android-extensions plugin generates them for layout/fragment_theme_download_icon_item.xml.

import com.dalritro.pipi.wallpaper.R

val android.app.Activity.rcvList: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvList)
/**
 * view!! throws NullPointerException when the fragment has no view, before onCreateView returns or
 * after onDestroyView.
 */
val androidx.fragment.app.Fragment.rcvList: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvList)
/**
 * Dialog.findViewById yields null until the dialog is created, for example by show() or create().
 */
val android.app.Dialog.rcvList: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvList)
val android.app.Activity.tvSave: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvSave)
val androidx.fragment.app.Fragment.tvSave: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(R.id.tvSave)
val android.app.Dialog.tvSave: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvSave)
/**
 * Setting visibility on this Group changes every view it references, as a ConstraintLayout Group
 * does.
 */
val android.app.Activity.gpAllSelect: androidx.constraintlayout.widget.Group get() = findViewById<androidx.constraintlayout.widget.Group>(R.id.gpAllSelect)
val androidx.fragment.app.Fragment.gpAllSelect: androidx.constraintlayout.widget.Group get() = view!!.findViewById<androidx.constraintlayout.widget.Group>(R.id.gpAllSelect)
val android.app.Dialog.gpAllSelect: androidx.constraintlayout.widget.Group get() = findViewById<androidx.constraintlayout.widget.Group>(R.id.gpAllSelect)
/**
 * tvAllSelectImage is an ImageView despite the tv prefix, so a TextView under that id would fail
 * the cast.
 */
val android.app.Activity.tvAllSelectImage: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.tvAllSelectImage)
val androidx.fragment.app.Fragment.tvAllSelectImage: android.widget.ImageView get() = view!!.findViewById<android.widget.ImageView>(R.id.tvAllSelectImage)
val android.app.Dialog.tvAllSelectImage: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.tvAllSelectImage)
