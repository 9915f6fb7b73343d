/*
 * A landing tab for the make-history screen. It registers itself with the presenter and requests a
 * list once a landing item is selected. Before handing the loaded list to the base fragment, it
 * stamps every item with the selected item's elementGroup.
 */
package com.dalritro.pipi.wallpaper.make.history

import android.util.Log
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.LandingItemFragment
import unnamed.LandingCallback
import unnamed.StringDecoderFacade

class MakeHistoryLandingFragment : LandingItemFragment(), LandingCallback {
    private var selectedBean : LandingBean? = null

    override fun loadData() {
        super.loadData()
        // Attached after super.loadData(), so presenter results reach this fragment's overrides.
        presenter.attachView(this)
    }

    override fun onLandingLoaded(list: ArrayList<LandingBean>) {
        Log.e(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))
        val updateList = arrayListOf<LandingBean>()
        for (bean in list) {
            // Requires onLandingSelected to have stored a bean first, because selectedBean is
            // dereferenced with !!; the loaded beans are changed in place as well as copied.
            bean.elementGroup = selectedBean!!.elementGroup
            updateList.add(bean)
        }
        Log.e(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))
        super.onLandingLoaded(updateList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Stores the selection that onLandingLoaded and reloadData rely on, then loads the current
     * page.
     */
    override fun onLandingSelected(landingBean: LandingBean) {
        selectedBean = landingBean
        presenter.loadLandingList(StringDecoderFacade.decode(""), page)
    }

    /**
     * Before any selection, reloading falls back to the default landing request instead of the
     * list request.
     */
    override fun reloadData() {
        if (selectedBean != null)
            presenter.loadLandingList(StringDecoderFacade.decode(""), page)
        else
            presenter.loadLandingDefault()
    }
}
