/*
 * Gives an Activity typed lookups of a title, a SmartRefreshLayout and a RecyclerView; each read
 * searches the window content again, so it finds them only after setContentView.
 */
package kotlinx.android.synthetic.main.layout_act_wall_paper_list

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.srlWallPaperList: SmartRefreshLayout get() = findViewById(R.id.srlWallPaperList)
val Activity.listWallPaperListAct: RecyclerView get() = findViewById(R.id.listWallPaperListAct)
