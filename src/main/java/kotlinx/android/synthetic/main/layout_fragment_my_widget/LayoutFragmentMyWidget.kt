// Accessors that kotlinx.android.synthetic generates for layout layout_fragment_my_widget.
package kotlinx.android.synthetic.main.layout_fragment_my_widget


import com.dalritro.pipi.wallpaper.R

/**
 * Activity getters search the window content, so they find these views only after setContentView
 * with a matching layout.
 */
val android.app.Activity.rvWidget: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvWidget)
/**
 * view!! throws NullPointerException while the fragment has no view, before onCreateView or after
 * onDestroyView.
 */
val androidx.fragment.app.Fragment.rvWidget: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.rvWidget)
val android.app.Dialog.rvWidget: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvWidget)
val android.app.Activity.tvGoToAdd: android.widget.TextView get() = findViewById(R.id.tvGoToAdd)
val androidx.fragment.app.Fragment.tvGoToAdd: android.widget.TextView get() = view!!.findViewById(R.id.tvGoToAdd)
val android.app.Dialog.tvGoToAdd: android.widget.TextView get() = findViewById(R.id.tvGoToAdd)
/**
 * Typed LinearLayout; the getter's cast fails if another view class holds this id. Each read
 * repeats the search.
 */
val android.app.Activity.llEmpty: android.widget.LinearLayout get() = findViewById(R.id.llEmpty)
val androidx.fragment.app.Fragment.llEmpty: android.widget.LinearLayout get() = view!!.findViewById(R.id.llEmpty)
val android.app.Dialog.llEmpty: android.widget.LinearLayout get() = findViewById(R.id.llEmpty)
