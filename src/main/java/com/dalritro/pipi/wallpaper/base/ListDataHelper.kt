package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/**
 * Places ads in a paged list. It counts the items handed to it since [reset] (page one resets it): the item at
 * [FIXED_AD_INDEX] gets the fixed ad and every [AD_INTERVAL]th item after it the repeating ("n to 1") ad; the others
 * get none. The pages mark items in place (the item's coverAdType, which its adapter reads) or, with
 * [buildAdList], have a banner item inserted before the item. The pages call the same steps by several names.
 */
class ListDataHelper {

    enum class ListAdType { NULL, FIXED_AD, N21_AD, BANNER_FIXED_AD, BANNER_N21_AD }

    private var count = 0

    fun reset() {
        count = 0
    }

    fun clear() = reset()

    /** The ad type of the next item of the list. */
    private fun nextType(): ListAdType {
        val index = count++
        return when {
            index == FIXED_AD_INDEX -> ListAdType.FIXED_AD
            index > FIXED_AD_INDEX && (index - FIXED_AD_INDEX) % AD_INTERVAL == 0 -> ListAdType.N21_AD
            else -> ListAdType.NULL
        }
    }

    /** Hands each item with its ad type to [mark] and returns the items as a list. */
    fun <T : BaseBean> buildList(list: List<T>, mark: (T, ListAdType) -> Unit): ArrayList<T> {
        list.forEach { mark(it, nextType()) }
        return ArrayList(list)
    }

    fun <T : BaseBean> wrapList(list: List<T>, mark: (T, ListAdType) -> Unit) = buildList(list, mark)
    fun <T : BaseBean> processList(list: List<T>, mark: (T, ListAdType) -> Unit) = buildList(list, mark)
    fun <T : BaseBean> filter(list: List<T>, mark: (T, ListAdType) -> Unit) = buildList(list, mark)
    fun <T : BaseBean> buildListWithAds(list: List<T>, mark: (T, ListAdType) -> Unit) = buildList(list, mark)
    fun <T : BaseBean> applyAdTypes(list: List<T>, mark: (T, ListAdType) -> Unit) = buildList(list, mark)

    /**
     * Builds the list with banner items: where an item's turn for an ad comes, a banner item made by [adFactory]
     * goes in before it and is handed to [addAd] with its type.
     */
    fun <T : BaseBean> buildAdList(list: List<T>, addAd: (T, ListAdType) -> Unit, adFactory: (ListAdType) -> T): ArrayList<T> {
        val out = ArrayList<T>()
        list.forEach { item ->
            val banner = when (nextType()) {
                ListAdType.FIXED_AD -> ListAdType.BANNER_FIXED_AD
                ListAdType.N21_AD -> ListAdType.BANNER_N21_AD
                else -> null
            }
            if (banner != null) out.add(adFactory(banner).also { addAd(it, banner) })
            out.add(item)
        }
        return out
    }

    /** Hands each item to [each] (which marks it with [createListItem]) and returns the items as a list. */
    fun <T> buildListData(list: List<T>, each: (T) -> Unit): ArrayList<T> {
        list.forEach(each)
        return ArrayList(list)
    }

    fun createListItem(item: Any?) {
        val type = nextType()
        (item as? BaseBean)?.coverAdType = type
    }

    /** Records the ad type on the item. */
    fun markItem(bean: BaseBean?, type: ListAdType) {
        bean?.coverAdType = type
    }

    fun bindItem(bean: BaseBean?, type: ListAdType) = markItem(bean, type)
    fun onBind(bean: BaseBean?, type: ListAdType) = markItem(bean, type)
    fun loadAd(bean: BaseBean?, type: ListAdType) = markItem(bean, type)
    fun recordItem(bean: BaseBean?, type: ListAdType) = markItem(bean, type)
    fun attachAd(bean: BaseBean?, type: ListAdType) = markItem(bean, type)
    fun addItem(bean: BaseBean?, type: ListAdType) = markItem(bean, type)
    fun bindAdItem(bean: BaseBean?, type: ListAdType) = markItem(bean, type)

    companion object {
        const val FIXED_AD_INDEX = 3
        const val AD_INTERVAL = 21
    }
}
