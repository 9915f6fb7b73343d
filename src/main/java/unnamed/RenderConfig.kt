package unnamed

/** Frame pacing of the 4D wallpaper: GLSurfaceView4D asks for a frame every frameCost milliseconds. */
object RenderConfig {
    const val FRAMES_PER_SECOND = 30
    val frameCost: Long = 1000L / FRAMES_PER_SECOND
}
