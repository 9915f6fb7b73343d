/*
 * Gives an inflated View typed lookups of a root frame, an ExoPlayer StyledPlayerView, a detail
 * image, a floating ConstraintLayout and a set-wallpaper text view.
 */
package kotlinx.android.synthetic.main.layout_wallpaper_detail_4_static_nature.view

// Accessors as the kotlin-android-extensions plugin generates them for layout/layout_wallpaper_detail_4_static_nature.xml.

import com.dalritro.pipi.wallpaper.R

val android.view.View.flRoot: android.widget.FrameLayout get() = findViewById<android.widget.FrameLayout>(R.id.flRoot)
/**
 * Despite the name surfaceView, the type is StyledPlayerView from ExoPlayer; the getter's cast
 * fails for any other class under this id.
 */
val android.view.View.surfaceView: com.google.android.exoplayer2.ui.StyledPlayerView get() = findViewById<com.google.android.exoplayer2.ui.StyledPlayerView>(R.id.surfaceView)
val android.view.View.ivDetail: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.ivDetail)
val android.view.View.clFloat: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clFloat)
val android.view.View.setWallpaper: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.setWallpaper)
