/*
 * Hosts a single ThemeItemFragment in flContainer and fixes its current tab to a ThemeTabBean
 * whose code comes from a decoded string.
 */
package com.dalritro.pipi.wallpaper.nature

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.theme.ThemeItemFragment
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import unnamed.StringDecoderFacade

class NatureThemeFragment : BaseFragment() {

    override fun onInitData() {
        super.onInitData()
    }

    override fun onVisibleRefresh() {
        super.onVisibleRefresh()
    }

    override fun initView() {
        super.initView()
        // replace swaps out any child already in the container instead of stacking a second one.
        // The tab is set before commit, so the child carries it from the moment it is attached;
        // commit itself runs asynchronously.
        childFragmentManager.beginTransaction().replace(R.id.flContainer, ThemeItemFragment().apply {
            setCurrentTab(ThemeTabBean().apply {
                code = StringDecoderFacade.decode("")
            })
        }).commit()
    }

    override fun onPauseData() {
        super.onPauseData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_nature
    }
}
