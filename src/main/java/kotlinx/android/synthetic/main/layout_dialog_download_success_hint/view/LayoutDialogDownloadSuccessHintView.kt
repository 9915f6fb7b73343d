// Accessors as kotlinx.android.synthetic generates them for layout/layout_dialog_download_success_hint.xml (only the ids the sources use).
package kotlinx.android.synthetic.main.layout_dialog_download_success_hint.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R

val View.tvDownloadHintInfo: TextView get() = findViewById(R.id.tvDownloadHintInfo)
val View.tvDownloadSure: TextView get() = findViewById(R.id.tvDownloadSure)
val View.imgDownloadClose: ImageView get() = findViewById(R.id.imgDownloadClose)
val View.flDownloadAd: FrameLayout get() = findViewById(R.id.flDownloadAd)
