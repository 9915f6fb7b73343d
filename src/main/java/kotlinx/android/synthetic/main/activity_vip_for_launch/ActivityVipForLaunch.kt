/*
 * Declares four Activity extension properties for the activity_vip_for_launch layout, each calling
 * findViewById on every read with no caching.
 */
package kotlinx.android.synthetic.main.activity_vip_for_launch

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.VipProductView

/**
 * Returns VipProductView, so a view of a different class under that id gives ClassCastException.
 */
val Activity.vipProductView: VipProductView get() = findViewById(R.id.vipProductView)
val Activity.imgClose: ImageView get() = findViewById(R.id.imgClose)
val Activity.flLaunch4Ad: FrameLayout get() = findViewById(R.id.flLaunch4Ad)
val Activity.llLaunchAd: LinearLayout get() = findViewById(R.id.llLaunchAd)
