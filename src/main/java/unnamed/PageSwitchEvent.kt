package unnamed

/**
 * EventBus 事件：首页切换到第 page 个标签页
 */
data class PageSwitchEvent(var page: Int = 0)
