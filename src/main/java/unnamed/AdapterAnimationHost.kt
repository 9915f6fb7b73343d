package unnamed

/** The load-more module of the list adapters, under the name the wallpaper lists use. */
typealias AdapterAnimationHost = com.chad.library.adapter.base.module.LoadMoreModule
