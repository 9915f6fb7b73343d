package unnamed

/** An item of the app's lists with a view type: the multi-type list adapters' entity. */
typealias ExecItem = com.chad.library.adapter.base.entity.MultiItemEntity
