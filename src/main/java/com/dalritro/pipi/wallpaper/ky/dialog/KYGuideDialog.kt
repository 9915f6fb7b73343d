/*
 * Full-screen guide overlay that closes on a tap anywhere, while a tap on imgVideo first opens
 * WebViewActivity with the constructor context and then closes it. It also holds a caller-settable
 * showAd4GuideDismiss flag, true by default, and declares a one-method CloseListener contract.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.web.WebViewActivity
import kotlinx.android.synthetic.main.guide_ku_yin.*

class KYGuideDialog(var mContext: Context) : BaseFullScreenPopupView(mContext) {

    private var showAd4GuideDismiss = true

    override fun getImplLayoutId(): Int = R.layout.guide_ku_yin

    override fun onCreate() {
        super.onCreate()
        // imgVideo has its own listener, so taps on it take that path instead of this one.
        contentView.setOnClickListener { dismiss() }
        imgVideo.setOnClickListener {
            WebViewActivity.open(mContext)
            dismiss()
        }
    }

    fun isShowAd4GuideDismiss(): Boolean {
        return showAd4GuideDismiss
    }

    fun setShowAd4GuideDismiss(showAd4GuideDismiss: Boolean) {
        this.showAd4GuideDismiss = showAd4GuideDismiss
    }

    interface CloseListener {
        fun close()
    }
}
