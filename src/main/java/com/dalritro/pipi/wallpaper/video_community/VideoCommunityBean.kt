package com.dalritro.pipi.wallpaper.video_community

import androidx.annotation.Keep

/** One video of the video community list, with the configs (wallpapers, widgets...) it shows. */
@Keep
class VideoCommunityBean {
    var videoId: String? = null
    var videoUrl: String? = null
    var thumbUrl: String? = null
    var sourceVideoConfigList: List<VideoConfigBean>? = null
    /** When the user started watching it, for the watch-time report. */
    var startTime: Long = 0L
}
