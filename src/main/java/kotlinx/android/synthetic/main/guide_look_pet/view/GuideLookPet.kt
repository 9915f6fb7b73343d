package kotlinx.android.synthetic.main.guide_look_pet.view

// Accessors as the kotlin-android-extensions plugin generates them for layout/guide_look_pet.xml.

import com.dalritro.pipi.wallpaper.R

val android.view.View.imgHomePet: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgHomePet)
