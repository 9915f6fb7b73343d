package unnamed

/**
 * EventBus 事件：搜索结果页第 type 个标签的搜索是否有结果
 */
data class SearchResultEvent(var type: Int = 0, var flag: Boolean = false)
