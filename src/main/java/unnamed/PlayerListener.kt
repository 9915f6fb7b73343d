package unnamed

import com.google.android.exoplayer2.Player

/**
 * Listens to a [VideoPlayer] (ExoPlayer's Player.Listener); the VIP page's looping video needs none of its events
 */
interface PlayerListener : Player.Listener
