// Accessors that kotlinx.android.synthetic generates for layout activity_widget_course.
package kotlinx.android.synthetic.main.activity_widget_course


import com.dalritro.pipi.wallpaper.R

val android.app.Activity.mWebView: android.webkit.WebView get() = findViewById(R.id.mWebView)
/**
 * view!! throws NullPointerException when the fragment's view is absent, before onCreateView
 * returns or after onDestroyView.
 */
val androidx.fragment.app.Fragment.mWebView: android.webkit.WebView get() = view!!.findViewById(R.id.mWebView)
/**
 * Dialog.findViewById returns null until the dialog is created, for example by show() or create(),
 * so read this afterwards.
 */
val android.app.Dialog.mWebView: android.webkit.WebView get() = findViewById(R.id.mWebView)
val android.app.Activity.tvTitle: android.widget.TextView get() = findViewById(R.id.tvTitle)
val androidx.fragment.app.Fragment.tvTitle: android.widget.TextView get() = view!!.findViewById(R.id.tvTitle)
val android.app.Dialog.tvTitle: android.widget.TextView get() = findViewById(R.id.tvTitle)
