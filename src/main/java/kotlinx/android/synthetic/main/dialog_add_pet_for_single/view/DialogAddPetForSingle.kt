/*
 * Three View extension properties for dialog_add_pet_for_single, each doing a fresh findViewById
 * over the receiver's subtree.
 */
package kotlinx.android.synthetic.main.dialog_add_pet_for_single.view

// Accessors as the kotlin-android-extensions plugin generates them for layout/dialog_add_pet_for_single.xml.

import com.dalritro.pipi.wallpaper.R

val android.view.View.imgClose: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgClose)
/**
 * Declared as ConstraintLayout; if the receiver's subtree lacks clAddPet, the lookup yields null.
 */
val android.view.View.clAddPet: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clAddPet)
val android.view.View.clReplacePet: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clReplacePet)
