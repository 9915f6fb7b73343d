/*
 * Hosts a single NatureMagicItemFragment inside flContainer. That child is built from a
 * CategoryBean whose code comes from StringDecoderFacade. The other lifecycle overrides only pass
 * through to BaseFragment.
 */
package com.dalritro.pipi.wallpaper.nature

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.StringDecoderFacade

class NatureMagicFragment : BaseFragment() {

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initData() {
        super.initData()
    }

    override fun loadData() {
        super.loadData()
    }

    override fun setupViews() {
        super.setupViews()
        val categoryBean = CategoryBean()
        categoryBean.code = StringDecoderFacade.decode("")
        // replace swaps out any fragment already in flContainer, so running setupViews again does
        // not stack children; commit applies the change asynchronously.
        childFragmentManager.beginTransaction().replace(
            R.id.flContainer,
            NatureMagicItemFragment.newInstance(categoryBean)
        ).commit()
    }

    override fun postSetup() {
        super.postSetup()
    }

    override fun addTabListener() {
        super.addTabListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_magic_nature
    }


}
