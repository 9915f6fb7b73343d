/*
 * Plays one wooden-fish sound at a time. Each playSound call releases the previous player and
 * builds a new one with repeat off and full volume. It then plays a media item whose URI joins a
 * decoded prefix, the package name and the sound's resource id.
 */
package unnamed

import android.content.Context
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound

class WoodenFishSoundPlayer {
    private var player: VideoPlayer? = null
    private fun createPlayer(context: Context) {
        player = VideoPlayer.ExoPlayerBuilder(context).build().apply {
            setRepeatMode(Player.REPEAT_MODE_OFF)
            setVolume(1f)
        }
    }

    fun release() {
        player?.release()
        // Nulling player makes further release calls do nothing.
        player = null
    }

    /**
     * 播放木鱼声
     */
    fun playSound(context: Context, woodenFishSound: WoodenFishSound) {
        // Releasing first stops any sound still playing, so a new call restarts the sound instead
        // of overlapping it.
        release()
        createPlayer(context)
        val exoPlayer = player ?: return
        val mediaItem =
            MediaItem.fromUri(StringDecoderFacade.decodeString("") + context.packageName + "/" + woodenFishSound.resId)
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
        exoPlayer.play()
    }
}
