package unnamed

/**
 * 4K 壁纸列表底部的加载更多视图：与其它列表的 AdRequest 是同一个
 */
typealias WallPaperLoadMoreView = AdRequest
