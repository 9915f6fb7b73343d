package kotlinx.android.synthetic.main.layout_permission_warning_dialog.view

// Accessors as the kotlin-android-extensions plugin generates them for layout/layout_permission_warning_dialog.xml.

import com.dalritro.pipi.wallpaper.R

val android.view.View.tvMessage: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvMessage)
