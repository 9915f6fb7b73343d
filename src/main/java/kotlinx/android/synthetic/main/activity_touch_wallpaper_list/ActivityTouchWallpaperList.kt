// Accessors as kotlinx.android.synthetic generates them for layout/activity_touch_wallpaper_list.xml (only the ids the sources use).
package kotlinx.android.synthetic.main.activity_touch_wallpaper_list

import android.app.Activity
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.rcvList: RecyclerView get() = findViewById(R.id.rcvList)
/**
 * The type is com.scwang.smartrefresh.layout.SmartRefreshLayout, so the view under refreshView in
 * the layout must be that class or the cast fails.
 */
val Activity.refreshView: SmartRefreshLayout get() = findViewById(R.id.refreshView)
val Activity.imgBack: ImageView get() = findViewById(R.id.imgBack)
/**
 * clNoNetRoot is declared for Fragment in other packages here, but this one takes an Activity
 * receiver.
 */
val Activity.clNoNetRoot: ConstraintLayout get() = findViewById(R.id.clNoNetRoot)
