// Accessors as kotlinx.android.synthetic generates them for layout/activity_make_video.xml (only the ids the sources use).
package kotlinx.android.synthetic.main.activity_make_video

import android.app.Activity
import com.dalritro.pipi.wallpaper.R
import com.google.android.exoplayer2.ui.StyledPlayerView

val Activity.makeVideoPlayer: StyledPlayerView get() = findViewById(R.id.makeVideoPlayer)
