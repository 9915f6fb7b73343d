package com.dalritro.pipi.wallpaper.qrcode.detail

import android.content.Context
import com.lxj.xpopup.impl.LoadingPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.DialogHelper

class QRCodeLoadingDialog(context: Context): BaseCenterPopupView(context) {

    companion object {

        // Builds the loading popup, shows it right away and hands it back so the caller can dismiss it
        fun createLoadingView(context: Context): LoadingPopupView {
            val loadingView = DialogHelper.DialogBuilder(context)
                .asLoading("", R.layout.dialog_qr_code_loading)
            loadingView.show()
            return loadingView
        }
    }
}
