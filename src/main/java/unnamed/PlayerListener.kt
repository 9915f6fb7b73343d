package unnamed

/**
 * Listens to a [VideoPlayer]; the VIP page's looping video needs none of its events
 */
interface PlayerListener
