package unnamed

import java.io.Serializable

/** Posted on the EventBus to make the lists reload: what changed ([type], [position]) and its data. */
class RefreshEvent(val type: Int = 0, val position: Int = 0, private val data: Serializable? = null) {
    fun getSerializable(): Serializable? = data
}
