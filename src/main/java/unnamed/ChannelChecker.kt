package unnamed

/**
 * Stand-in for the ad SDK's experiment groups, which its server hands out by experiment id
 * (MainConfigHelper.matchesChannel asks them). This build has no such server: no id is in a group (""),
 * and the status listener, which would hear the server's answer code and text, hears nothing.
 */
object ChannelChecker {

    private var statusListener: StatusListener? = null

    fun setStatusListener(listener: StatusListener?) {
        statusListener = listener
    }

    fun getChannel(experimentId: Int): String = ""
}
