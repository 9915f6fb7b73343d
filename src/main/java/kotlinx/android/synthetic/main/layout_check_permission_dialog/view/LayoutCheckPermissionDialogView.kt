// Accessors as kotlinx.android.synthetic generates them for layout/layout_check_permission_dialog.xml (only the ids the sources use).
package kotlinx.android.synthetic.main.layout_check_permission_dialog.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R

val View.tvHintInfo: TextView get() = findViewById(R.id.tvHintInfo)
val View.imgClose: ImageView get() = findViewById(R.id.imgClose)
val View.tvNoOpened: TextView get() = findViewById(R.id.tvNoOpened)
val View.tvOpened: TextView get() = findViewById(R.id.tvOpened)
