package unnamed

/**
 * Posted on the EventBus when the history of set wallpapers changed and its lists should reload
 */
class HasSetRefreshEvent
