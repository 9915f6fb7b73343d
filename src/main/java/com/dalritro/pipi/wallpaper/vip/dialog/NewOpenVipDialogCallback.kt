/*
 * Adapts a no-argument lambda to CommonCallback, running it on success and ignoring failure.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import unnamed.CommonCallback

internal class NewOpenVipDialogCallback(
    private val callback: () -> Unit
) : CommonCallback {
    override fun onSuccess(data: Any?) {
        callback.invoke()
    }

    override fun onFailed() {
    }
}
