// Accessors as kotlinx.android.synthetic generates them for layout/activity_video_community_list.xml (only the ids the sources use).
package kotlinx.android.synthetic.main.activity_video_community_list

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.imgBack: ImageView get() = findViewById(R.id.imgBack)
val Activity.srlVideoCommunity: SmartRefreshLayout get() = findViewById(R.id.srlVideoCommunity)
val Activity.rcvList: RecyclerView get() = findViewById(R.id.rcvList)
