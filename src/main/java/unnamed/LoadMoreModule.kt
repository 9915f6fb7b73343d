package unnamed

/** Marks a list adapter that loads more rows at its end (the list adapters' load-more module). */
typealias LoadMoreModule = com.chad.library.adapter.base.module.LoadMoreModule
