/*
 * Listens for network state changes and dismisses the dialog it holds, if there is one, once a
 * request ends in SUCCESS or ERROR; other states leave it untouched.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp

import android.app.Dialog
import android.content.Context
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkState
import java.lang.ref.WeakReference

class LoadDialogObserver(context: Context) : NetworkObserver<NetworkState> {

    /**
     * Held weakly so the observer never keeps the context alive; once the context is collected,
     * every state change is ignored.
     */
    private val contextRef = WeakReference<Context>(context)
    private var dialog: Dialog? = null

    override fun onChanged(state: NetworkState) {
        if (contextRef.get() == null) return
        when (state) {
            NetworkState.SUCCESS, NetworkState.ERROR -> dialog?.dismiss()
            else -> {}
        }
    }

}
