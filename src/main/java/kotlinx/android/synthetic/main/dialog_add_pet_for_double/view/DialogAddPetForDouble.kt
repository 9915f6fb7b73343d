/*
 * Extension properties on android.view.View for the ids of dialog_add_pet_for_double. Each one
 * searches the receiver and its descendants on every read, so call them on the inflated root.
 */
package kotlinx.android.synthetic.main.dialog_add_pet_for_double.view

// Accessors as the kotlin-android-extensions plugin generates them for layout/dialog_add_pet_for_double.xml.

import com.dalritro.pipi.wallpaper.R

val android.view.View.imgClose: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgClose)
/**
 * A view under imgPet1 that is not an ImageView causes ClassCastException.
 */
val android.view.View.imgPet1: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgPet1)
val android.view.View.tvReplacePet1: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvReplacePet1)
val android.view.View.imgPet2: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgPet2)
val android.view.View.tvReplacePet2: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvReplacePet2)
