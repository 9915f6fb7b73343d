package unnamed

import android.content.Context
import android.os.Looper
import com.google.android.exoplayer2.ExoPlayer

/**
 * The app's video player: ExoPlayer (the stand-in under stubs/) under the name the screens use, with the builder
 * under both names they call it by.
 */
interface VideoPlayer : ExoPlayer {

    open class Builder(context: Context) {
        private val builder = ExoPlayer.Builder(context)

        /** The looper the player tells its listeners on. */
        fun setLooper(looper: Looper): Builder = apply { builder.setLooper(looper) }

        fun build(): VideoPlayer = Delegate(builder.build())
    }

    class ExoPlayerBuilder(context: Context) : Builder(context)

    private class Delegate(player: ExoPlayer) : VideoPlayer, ExoPlayer by player
}
