/*
 * View extension properties for dialog_customize_icon_guide, looked up afresh on each read from
 * the receiver's subtree.
 */
package kotlinx.android.synthetic.main.dialog_customize_icon_guide.view

// Accessors as the kotlin-android-extensions plugin generates them for layout/dialog_customize_icon_guide.xml.

import com.dalritro.pipi.wallpaper.R

val android.view.View.customizeViewTutorial: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.customizeViewTutorial)
/**
 * Setting visibility on this ConstraintLayout Group changes every view the Group references.
 */
val android.view.View.gpAllSelect: androidx.constraintlayout.widget.Group get() = findViewById<androidx.constraintlayout.widget.Group>(R.id.gpAllSelect)
val android.view.View.label_3: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.label_3)
