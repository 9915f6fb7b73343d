// Accessors as kotlinx.android.synthetic generates them for layout/activity_touch_wallpaper_detail.xml (only the ids the sources use).
package kotlinx.android.synthetic.main.activity_touch_wallpaper_detail

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView

/**
 * Read these only after setContentView. Each getter searches the window anew and caches nothing,
 * and findViewById yields null when no view has the id.
 */
val Activity.glContainer: FrameLayout get() = findViewById(R.id.glContainer)
/**
 * Activity.imgBack is also declared in the activity_touch_wallpaper_list and
 * activity_video_community_list packages, so star-importing two of them makes the name ambiguous.
 */
val Activity.imgBack: ImageView get() = findViewById(R.id.imgBack)
val Activity.lottieView: LottieAnimationView get() = findViewById(R.id.lottieView)
val Activity.tvCheckMore: TextView get() = findViewById(R.id.tvCheckMore)
val Activity.tvSetWallpaper: BoomTextView get() = findViewById(R.id.tvSetWallpaper)
val Activity.rlGuideAnimContainer: RelativeLayout get() = findViewById(R.id.rlGuideAnimContainer)
