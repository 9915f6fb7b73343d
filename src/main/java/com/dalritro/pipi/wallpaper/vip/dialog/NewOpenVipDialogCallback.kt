package com.dalritro.pipi.wallpaper.vip.dialog

import unnamed.ResultCallback

internal class NewOpenVipDialogCallback(
    private val callback: () -> Unit
) : ResultCallback {
    override fun onSuccess(data: Any?) {
        callback.invoke()
    }

    override fun onFailed() {
    }
}
