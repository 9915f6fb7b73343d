/*
 * Plays one sound at a time. Each play call releases the previous player and builds a fresh one
 * with no repeat and full volume. It then loads, prepares and starts the given URI with the
 * caller's listener.
 */
package unnamed

import android.content.Context
import com.google.android.exoplayer2.Player

class SoundPlayer {
    private var player: VideoPlayer? = null

    private fun buildPlayer(context: Context) {
        val builder: VideoPlayer.ExoPlayerBuilder =
            VideoPlayer.ExoPlayerBuilder(context)
        var player = builder.build()
        player.repeatMode = Player.REPEAT_MODE_OFF
        player.volume = 1f
        this.player = player
    }

    private fun play(context: Context, uri: String, listener: Player.Listener) {
        release()
        buildPlayer(context)

        val player: Player = player ?: return

        player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()
        player.addListener(listener)
        player.play()
    }


    fun playUri(context: Context, uri: String, listener: Player.Listener) {
        play(context, uri, listener)
    }

    fun playRawResource(context: Context, resId: Int, listener: Player.Listener) {
        // The URI is a decoded prefix followed by the package name and the resource id.
        play(
            context,
            "${StringDecoder.decodeString("")}${context.packageName}/$resId",
            listener
        )
    }

    /**
     * Nulls the field, so a second call does nothing and the next play starts from a new player.
     */
    fun release() {
        player?.release()
        player = null
    }

}
