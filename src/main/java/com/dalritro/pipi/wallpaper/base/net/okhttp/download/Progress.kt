package com.dalritro.pipi.wallpaper.base.net.okhttp.download

/**
 * Progress of a [DownloadCallImpl]: bytes so far and in all, and its state
 * (0 waiting or paused, 1 started, 2 connected, 3 downloading, 4 failed, 5 done).
 */
class Progress {
    var state: Int = 0
    var soFar: Long = 0
    var total: Long = 0
}
