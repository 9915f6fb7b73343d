// Accessors as kotlinx.android.synthetic generates them for layout/layout_exit_dialog.xml (only the ids the sources use).
package kotlinx.android.synthetic.main.layout_exit_dialog.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R

val View.imgClose: ImageView get() = findViewById(R.id.imgClose)
val View.tvCancel: TextView get() = findViewById(R.id.tvCancel)
val View.tvExit: TextView get() = findViewById(R.id.tvExit)
val View.flAd: FrameLayout get() = findViewById(R.id.flAd)
