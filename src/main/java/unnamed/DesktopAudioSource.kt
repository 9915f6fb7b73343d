package unnamed

import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean

/** One hot audio of the desktop audio widget as its list shows it: the audio and its play/download state. */
class DesktopAudioSource(val bean: DesktopAudioBean) {
    var isPlaying: Boolean = false
    var isDownloading: Boolean = false
    var progress: Int = 0
}
