/*
 * Gives an inflated View typed lookups of its title, message, cancel and exit text views; each
 * read repeats findViewById on that view's subtree.
 */
package kotlinx.android.synthetic.main.layout_custom_dialog.view

// Accessors as the kotlin-android-extensions plugin generates them for layout/layout_custom_dialog.xml.

import com.dalritro.pipi.wallpaper.R

/**
 * The cast to TextView fails if another view type holds this id.
 */
val android.view.View.tvTitle: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvTitle)
val android.view.View.tvMessage: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvMessage)
val android.view.View.tvCancel: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvCancel)
val android.view.View.tvExit: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvExit)
