package unnamed

/**
 * Hears the avatar pages' shared corner-style switch (AvatarDownloadController's index: 0 rounded corners,
 * 1 circle): each avatar list redraws its items in it.
 */
interface AvatarIndexListener {
    fun updateCount(count: Int)

    fun onIndexChanged(index: Int) = updateCount(index)
}
