/*
 * Full-screen popup that, when created, shows an ad from its assigned loader inside the flAdRoot
 * container.
 */
package com.dalritro.pipi.wallpaper.base.ad

import android.app.Activity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import kotlinx.android.synthetic.main.dialog_open_screen_ad_container.view.*
import unnamed.AdSlot2
import unnamed.AdSlotState

class AdContainerDialog(
    var mActivity: Activity
) : BaseFullScreenPopupView(mActivity) {

    var adLoader: AdSlot2? = null

    /**
     * 设置广告加载器
     */
    fun assignAdLoader(loader: AdSlot2){
        this.adLoader = loader
    }

    /**
     * assignAdLoader must be called before this runs; otherwise adLoader is null and no ad is
     * shown.
     */
    override fun onCreate() {
        super.onCreate()
        val ld = AdSlotState().apply { this.setContainer(flAdRoot) }
        adLoader?.showAd(mActivity, ld)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_open_screen_ad_container
    }
}
