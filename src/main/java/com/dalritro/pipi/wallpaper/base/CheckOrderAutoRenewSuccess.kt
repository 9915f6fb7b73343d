package com.dalritro.pipi.wallpaper.base

import unnamed.PayCallback

/** Run when the auto-renewal success dialog closes after a confirmed order: the purchase succeeded. */
class CheckOrderAutoRenewSuccess(private val callback: PayCallback<Int, Int>?) : () -> Unit {
    override fun invoke() {
        callback?.onSuccess(0)
    }
}
