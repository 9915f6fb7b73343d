/*
 * Gives an inflated View a typed lookup of its WebView child.
 */
package kotlinx.android.synthetic.main.layout_kuyin_web_view.view

import android.view.View
import android.webkit.WebView
import com.dalritro.pipi.wallpaper.R

val View.mWebView: WebView get() = findViewById(R.id.mWebView)
