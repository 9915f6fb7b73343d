// Accessors as kotlinx.android.synthetic generates them for layout/activity_layout_video_community.xml (only the ids the sources use).
package kotlinx.android.synthetic.main.activity_layout_video_community

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R

val Activity.rcvList: RecyclerView get() = findViewById(R.id.rcvList)
val Activity.imgPreView: ImageView get() = findViewById(R.id.imgPreView)
val Activity.imgClose: ImageView get() = findViewById(R.id.imgClose)
