package kotlinx.android.synthetic.main.guide_look_hot_subject.view

// Accessors as the kotlin-android-extensions plugin generates them for layout/guide_look_hot_subject.xml.

import com.dalritro.pipi.wallpaper.R

val android.view.View.closeView: android.view.View get() = findViewById<android.view.View>(R.id.closeView)
val android.view.View.imgSubject: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgSubject)
