/*
 * Four View extension properties, each doing a findViewById over the receiver's subtree. imgClose
 * and tvSure clash by name with the dialog_ky_fail and dialog_ky_opened packages.
 */
package kotlinx.android.synthetic.main.dialog_ky_success

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R

val View.imgClose: ImageView get() = findViewById(R.id.imgClose)
val View.tvSure: TextView get() = findViewById(R.id.tvSure)
val View.tvNum: TextView get() = findViewById(R.id.tvNum)
val View.tvInfo: TextView get() = findViewById(R.id.tvInfo)
