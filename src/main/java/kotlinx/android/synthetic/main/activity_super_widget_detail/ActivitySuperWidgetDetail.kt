// Accessors that kotlinx.android.synthetic generates for layout activity_super_widget_detail.
package kotlinx.android.synthetic.main.activity_super_widget_detail


import com.dalritro.pipi.wallpaper.R

/**
 * These accessors find each view by id anew on every read and cast it to the declared type. The
 * Fragment forms use view!!, so they throw NullPointerException when the fragment has no view.
 */
val android.app.Activity.abApply: com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton get() = findViewById(R.id.abApply)
val androidx.fragment.app.Fragment.abApply: com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton get() = view!!.findViewById(R.id.abApply)
val android.app.Dialog.abApply: com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton get() = findViewById(R.id.abApply)
/**
 * A local variable named bg would hide this property inside the activity's code.
 */
val android.app.Activity.bg: android.widget.ImageView get() = findViewById(R.id.bg)
val androidx.fragment.app.Fragment.bg: android.widget.ImageView get() = view!!.findViewById(R.id.bg)
val android.app.Dialog.bg: android.widget.ImageView get() = findViewById(R.id.bg)
/**
 * cbWallpaper is a CheckBox, so its checked state can be read through isChecked.
 */
val android.app.Activity.cbWallpaper: android.widget.CheckBox get() = findViewById(R.id.cbWallpaper)
val androidx.fragment.app.Fragment.cbWallpaper: android.widget.CheckBox get() = view!!.findViewById(R.id.cbWallpaper)
val android.app.Dialog.cbWallpaper: android.widget.CheckBox get() = findViewById(R.id.cbWallpaper)
val android.app.Activity.ivClose: android.widget.ImageView get() = findViewById(R.id.ivClose)
val androidx.fragment.app.Fragment.ivClose: android.widget.ImageView get() = view!!.findViewById(R.id.ivClose)
val android.app.Dialog.ivClose: android.widget.ImageView get() = findViewById(R.id.ivClose)
/**
 * loadingView is typed as a plain View, so callers get only View methods unless they cast.
 */
val android.app.Activity.loadingView: android.view.View get() = findViewById(R.id.loadingView)
val androidx.fragment.app.Fragment.loadingView: android.view.View get() = view!!.findViewById(R.id.loadingView)
val android.app.Dialog.loadingView: android.view.View get() = findViewById(R.id.loadingView)
/**
 * widgetContainer is a FrameLayout, so a widget preview can be added to it with addView.
 */
val android.app.Activity.widgetContainer: android.widget.FrameLayout get() = findViewById(R.id.widgetContainer)
val androidx.fragment.app.Fragment.widgetContainer: android.widget.FrameLayout get() = view!!.findViewById(R.id.widgetContainer)
val android.app.Dialog.widgetContainer: android.widget.FrameLayout get() = findViewById(R.id.widgetContainer)
