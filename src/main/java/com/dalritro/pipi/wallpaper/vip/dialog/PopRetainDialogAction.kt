/*
 * Singleton no-argument function whose invocation does nothing.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

internal object PopRetainDialogAction : () -> Unit {


    override fun invoke() {
    }

}
