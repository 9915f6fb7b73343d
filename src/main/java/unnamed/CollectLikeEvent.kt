/*
 * Holds one wallpaper id and one of four actions. Every property and function answers from these
 * two values alone, so each event has exactly one of the four action flags true. The many aliases
 * give the same answers under the different names that the lists read.
 */
package unnamed

/**
 * Posted on the EventBus when the user collects, likes, un-collects or un-likes a wallpaper; the lists update the
 * wallpaper with this id. The lists read it under several names.
 */
class CollectLikeEvent(val id: Int, val action: Action) {

    enum class Action { COLLECT, LIKE, CANCEL_COLLECT, CANCEL_LIKE }

    /**
     * Without the JvmName, this getter would compile to isCollect(), the same JVM signature as the
     * function isCollect() below, so the class would not compile. The other three renamed getters
     * avoid the same clash.
     */
    @get:JvmName("collectValue") val isCollect: Boolean get() = action == Action.COLLECT
    @get:JvmName("likeValue") val isLike: Boolean get() = action == Action.LIKE
    @get:JvmName("cancelCollectValue") val isCancelCollect: Boolean get() = action == Action.CANCEL_COLLECT
    @get:JvmName("wallpaperIdValue") val wallpaperId: Int get() = id
    @get:JvmName("cancelLikeValue") val isCancelLike: Boolean get() = action == Action.CANCEL_LIKE
    /**
     * These three names all mean the CANCEL_LIKE action.
     */
    val likeCancel: Boolean get() = isCancelLike
    val isLikeRemoved: Boolean get() = isCancelLike
    val isUnliked: Boolean get() = isCancelLike

    /**
     * These are further aliases of the four action flags, named as adds or removals.
     */
    val collectAdd: Boolean get() = isCollect
    val likeAdd: Boolean get() = isLike
    val collectCancel: Boolean get() = isCancelCollect
    val isCollectAdded: Boolean get() = isCollect
    val isLikeAdded: Boolean get() = isLike
    val isCollectRemoved: Boolean get() = isCancelCollect
    val isUncollected: Boolean get() = isCancelCollect

    /**
     * These are function forms of the same id and flags, for callers that use method syntax.
     */
    fun id(): Int = id
    fun wallpaperId(): Int = id
    fun getWallpaperId(): Int = id
    fun getTargetId(): Int = id
    fun isCollect(): Boolean = isCollect
    fun isLike(): Boolean = isLike
    fun isCancelCollect(): Boolean = isCancelCollect
    fun isCollected(): Boolean = isCollect
    fun isLiked(): Boolean = isLike
    fun isCollectCanceled(): Boolean = isCancelCollect
    fun isCancelLike(): Boolean = isCancelLike
    fun isLikeCanceled(): Boolean = isCancelLike
}
