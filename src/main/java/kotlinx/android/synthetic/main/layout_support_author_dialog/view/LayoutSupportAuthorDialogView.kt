// Accessors as kotlinx.android.synthetic generates them for layout/layout_support_author_dialog.xml (only the ids the sources use).
package kotlinx.android.synthetic.main.layout_support_author_dialog.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R

/**
 * Each getter searches the receiver View and its descendants on every read, so call these on the
 * view inflated from the dialog layout.
 */
val View.imgAuthor: ImageView get() = findViewById(R.id.imgAuthor)
val View.imgClose: ImageView get() = findViewById(R.id.imgClose)
val View.tvRedInfo: TextView get() = findViewById(R.id.tvRedInfo)
/**
 * llVip and llPlayAd are typed LinearLayout; the cast in the getter fails if another class holds
 * the id.
 */
val View.llVip: LinearLayout get() = findViewById(R.id.llVip)
val View.tvVipHint: TextView get() = findViewById(R.id.tvVipHint)
val View.tvBtnStr: TextView get() = findViewById(R.id.tvBtnStr)
val View.llPlayAd: LinearLayout get() = findViewById(R.id.llPlayAd)
