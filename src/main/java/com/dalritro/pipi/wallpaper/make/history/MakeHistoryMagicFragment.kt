/*
 * Shows a magic item list on the history screen, reusing MagicItemFragment's presenter and page
 * while adding a HomePresenter that requests banner data when no MagicBean has been set. Passing a
 * bean to setMagicBean stores it and requests the current page at once.
 */
package com.dalritro.pipi.wallpaper.make.history

import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.MagicItemFragment
import unnamed.MagicListView

class MakeHistoryMagicFragment : MagicItemFragment(), MagicListView {
    private var magicBean: MagicBean? = null
    private val homePresenter = HomePresenter(this)

    override fun initData() {
        super.initData()
        homePresenter.attachView(this)
    }

    override fun setMagicBean(bean: MagicBean?) {
        magicBean = bean
        presenter.loadMagicList(page)
    }

    override fun loadData() {
        if (magicBean != null) {
            presenter.loadMagicList(page)
        } else {
            homePresenter.loadMagicBanner()
        }
    }

    override fun onMagicBeansLoaded(bean: ArrayList<MagicBean>) {
        val list = arrayListOf<MagicBean>()
        bean.forEach {
            // Each loaded item is given the stored bean's elementGroup before the parent shows the
            // list, so a bean is expected to be set before results arrive.
            it.elementGroup = magicBean!!.elementGroup
            list.add(it)
        }
        super<MagicItemFragment>.onMagicBeansLoaded(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
