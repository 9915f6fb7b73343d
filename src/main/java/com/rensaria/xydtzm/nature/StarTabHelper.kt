/*
 * Supplies the bottom tab list through a route-registered INatureTabHelper service. getTabs builds
 * four TabBean entries, each with a title, a fresh fragment and normal and selected icons. They
 * are a dynamic wallpaper page, two interactive wallpaper pages created with indexes 0 and 1, and
 * the mine page; init does nothing.
 */
package com.rensaria.xydtzm.nature

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.rensaria.xydtzm.R
import com.dalritro.pipi.route.service.INatureTabHelper

import java.util.ArrayList

import unnamed.StringDecoderFacade
import unnamed.TabBean

@Route(path = "/app/NatureTabHelper")
class StarTabHelper : INatureTabHelper {
    override fun init(context: Context?) {
    }

    override fun getTabs(): ArrayList<TabBean> {
        val strings = ArrayList<TabBean>()

        val tab = TabBean()
        tab.title = StringDecoderFacade.decodeString("")
        tab.fragment = StarDynWallpaperFragment().apply { withPageIndex(0) }
        tab.iconRes = R.mipmap.nl9gh1
        tab.selectedIconRes = R.mipmap.nl9g74
        strings.add(tab)

        val tab2 = TabBean()
        tab2.title = StringDecoderFacade.decodeString("")
        // The two interactive tabs share one fragment class and differ only by the index passed to
        // newInstance: 0 here, 1 in the next tab.
        tab2.fragment = StarInteractWallpaperFragment.newInstance(0)
        tab2.iconRes = R.mipmap.nl9gf_
        tab2.selectedIconRes = R.mipmap.nl9gyt
        strings.add(tab2)

        val tab3 = TabBean()
        tab3.title = StringDecoderFacade.decodeString("")
        tab3.fragment = StarInteractWallpaperFragment.newInstance(1)
        tab3.iconRes = R.mipmap.nl9gmz
        tab3.selectedIconRes = R.mipmap.nl9g49
        strings.add(tab3)

        val tab4 = TabBean()
        tab4.title = StringDecoderFacade.decodeString("")
        tab4.fragment = StarMineFragment()
        tab4.iconRes = R.mipmap.nl5drr
        tab4.selectedIconRes = R.mipmap.nl5dll
        strings.add(tab4)

        // The list keeps insertion order (dynamic, interactive 0, interactive 1, mine), and every
        // call builds new fragment instances.
        return strings
    }
}
