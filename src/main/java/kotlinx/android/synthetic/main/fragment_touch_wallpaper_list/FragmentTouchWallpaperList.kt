// Accessors as kotlinx.android.synthetic generates them for layout/fragment_touch_wallpaper_list.xml (only the ids the sources use).
package kotlinx.android.synthetic.main.fragment_touch_wallpaper_list

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Fragment.rcvList: RecyclerView get() = view!!.findViewById(R.id.rcvList)
val Fragment.refreshView: SmartRefreshLayout get() = view!!.findViewById(R.id.refreshView)
val Fragment.clNoNetRoot: ConstraintLayout get() = view!!.findViewById(R.id.clNoNetRoot)
