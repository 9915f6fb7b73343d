// Accessors as kotlinx.android.synthetic generates them for layout/activity_assorted_wallpaper.xml (only the ids the sources use).
package kotlinx.android.synthetic.main.activity_assorted_wallpaper

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R

/**
 * Each property runs findViewById on every read, so a caller that uses a view often can keep it in
 * a local variable.
 */
val Activity.videoRecyclerView: RecyclerView get() = findViewById(R.id.videoRecyclerView)
val Activity.rcvIndex: RecyclerView get() = findViewById(R.id.rcvIndex)
val Activity.close: ImageView get() = findViewById(R.id.close)
val Activity.tutorial: TextView get() = findViewById(R.id.tutorial)
val Activity.setup: TextView get() = findViewById(R.id.setup)
/**
 * This is a ConstraintLayout Group, so setting its visibility changes every view it references.
 */
val Activity.swipeRightGroup: Group get() = findViewById(R.id.swipeRightGroup)
