// Accessors as kotlinx.android.synthetic generates them for layout/activity_make_picture.xml (only the ids the sources use).
package kotlinx.android.synthetic.main.activity_make_picture

import android.app.Activity
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R

val Activity.ivDetail: ImageView get() = findViewById(R.id.ivDetail)
