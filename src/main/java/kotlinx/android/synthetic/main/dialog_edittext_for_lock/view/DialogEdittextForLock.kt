package kotlinx.android.synthetic.main.dialog_edittext_for_lock.view

// Accessors as the kotlin-android-extensions plugin generates them for layout/dialog_edittext_for_lock.xml.

import com.dalritro.pipi.wallpaper.R

val android.view.View.edtLockDialog: android.widget.EditText get() = findViewById<android.widget.EditText>(R.id.edtLockDialog)
val android.view.View.tvLockDialog: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvLockDialog)
