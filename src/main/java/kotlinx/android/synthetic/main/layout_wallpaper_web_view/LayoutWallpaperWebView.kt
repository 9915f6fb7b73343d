/*
 * Gives an inflated View typed lookups of a WebView and a no-network ConstraintLayout, searching
 * that view's subtree on each read.
 */
package kotlinx.android.synthetic.main.layout_wallpaper_web_view

import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R

val View.seahorseWebview: WebView get() = findViewById(R.id.seahorseWebview)
val View.clNoNetRoot: ConstraintLayout get() = findViewById(R.id.clNoNetRoot)
