// Accessors as kotlinx.android.synthetic generates them for layout/activity_gravity.xml (only the ids the sources use).
package kotlinx.android.synthetic.main.activity_gravity

import android.app.Activity
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Every read of these properties is a new lookup by id in the activity's content, with no caching.
 */
val Activity.recyclerView4D: RecyclerView get() = findViewById(R.id.recyclerView4D)
/**
 * Typed as the com.scwang.smartrefresh SmartRefreshLayout, so the layout's view must be of that
 * class.
 */
val Activity.refresh4D: SmartRefreshLayout get() = findViewById(R.id.refresh4D)
val Activity.imgClose: ImageView get() = findViewById(R.id.imgClose)
val Activity.clNoNetRoot: ConstraintLayout get() = findViewById(R.id.clNoNetRoot)
