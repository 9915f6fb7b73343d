// Accessors as kotlinx.android.synthetic generates them for layout/fragment_gravity_wallpaper.xml (only the ids the sources use).
package kotlinx.android.synthetic.main.fragment_gravity_wallpaper

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Fragment.recyclerView4D: RecyclerView get() = view!!.findViewById(R.id.recyclerView4D)
val Fragment.refresh4D: SmartRefreshLayout get() = view!!.findViewById(R.id.refresh4D)
val Fragment.clNoNetRoot: ConstraintLayout get() = view!!.findViewById(R.id.clNoNetRoot)
