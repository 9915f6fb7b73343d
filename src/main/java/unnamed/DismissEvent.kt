package unnamed

/**
 * EventBus 事件：前台广告关闭后通知首页收起弹层
 */
class DismissEvent
