package kotlinx.android.synthetic.main.guide_set_charge_anim_for_video_community.view

// Accessors as the kotlin-android-extensions plugin generates them for layout/guide_set_charge_anim_for_video_community.xml.

import com.dalritro.pipi.wallpaper.R

val android.view.View.imgChargeGuideFinger: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgChargeGuideFinger)
