/*
 * Gives Activity, Fragment and Dialog typed access to the my-pet layout's close button, no-network
 * root and pet list, each found by id on every read.
 */
package kotlinx.android.synthetic.main.activity_my_pet

// Accessors as the kotlin-android-extensions plugin generates them for layout/activity_my_pet.xml.

import com.dalritro.pipi.wallpaper.R

/**
 * This has the same receiver, name and id as the Activity.imgClose in the gravity layout's
 * package, so either import reaches the same view id.
 */
val android.app.Activity.imgClose: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgClose)
val androidx.fragment.app.Fragment.imgClose: android.widget.ImageView get() = view!!.findViewById<android.widget.ImageView>(R.id.imgClose)
val android.app.Dialog.imgClose: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgClose)
val android.app.Activity.clNoNetRoot: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clNoNetRoot)
/**
 * view!! makes this throw NullPointerException outside the fragment's view lifetime.
 */
val androidx.fragment.app.Fragment.clNoNetRoot: androidx.constraintlayout.widget.ConstraintLayout get() = view!!.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clNoNetRoot)
val android.app.Dialog.clNoNetRoot: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clNoNetRoot)
/**
 * Repeated reads repeat the lookup, so keep the RecyclerView in a local variable when setting its
 * adapter and layout manager together.
 */
val android.app.Activity.rcvMyPetList: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvMyPetList)
val androidx.fragment.app.Fragment.rcvMyPetList: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvMyPetList)
val android.app.Dialog.rcvMyPetList: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvMyPetList)
