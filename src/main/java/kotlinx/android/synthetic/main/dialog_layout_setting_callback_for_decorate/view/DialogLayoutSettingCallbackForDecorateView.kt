// Accessors as kotlinx.android.synthetic generates them for layout/dialog_layout_setting_callback_for_decorate.xml (only the ids the sources use).
package kotlinx.android.synthetic.main.dialog_layout_setting_callback_for_decorate.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R

val View.tvSure: TextView get() = findViewById(R.id.tvSure)
val View.imgSettingClose: ImageView get() = findViewById(R.id.imgSettingClose)
val View.tv2: TextView get() = findViewById(R.id.tv2)
val View.tv3: TextView get() = findViewById(R.id.tv3)
