/*
 * Gives any inflated View a typed lookup of its imgVideo child.
 */
package kotlinx.android.synthetic.main.guide_ku_yin

import android.view.View
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R

val View.imgVideo: ImageView get() = findViewById(R.id.imgVideo)
