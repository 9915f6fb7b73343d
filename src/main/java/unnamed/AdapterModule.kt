package unnamed

/**
 * 列表适配器的加载更多模块
 */
typealias AdapterModule = com.chad.library.adapter.base.module.LoadMoreModule
