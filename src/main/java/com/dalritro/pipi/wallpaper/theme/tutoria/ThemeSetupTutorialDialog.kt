/*
 * Shows a centered popup explaining how to set up a theme; the close button only dismisses it,
 * while confirm dismisses it and then passes mContext to AppNavigator.navigate.
 */
package com.dalritro.pipi.wallpaper.theme.tutoria

import android.content.Context
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import kotlinx.android.synthetic.main.dialog_theme_setup_tutorial.view.*
import unnamed.AppNavigator

/**
 * 主题设置流程说明
 */
class ThemeSetupTutorialDialog (var mContext: Context): BaseCenterPopupView(mContext){

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_setup_tutorial
    }

    override fun onCreate() {
        super.onCreate()
        // Both handlers take the clicked View only to match the listener signature and ignore it.
        imgClose.setOnClickListener(::onCloseClicked)
        tvConfirm.setOnClickListener(::onConfirmClicked)
    }

    /**
     * 点击关闭
     */
    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * 点击确定
     */
    private fun onConfirmClicked(view: View) {
        dismiss()
        // Navigation happens after dismiss(), so the popup is already closing when the next screen
        // opens.
        AppNavigator.navigate(mContext)
    }
}
