/*
 * Translates network request states into view states on a host: LOADING shows loading, SUCCESS
 * restores the normal view and ERROR shows the error view, while any other state changes nothing.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp

import com.dalritro.pipi.wallpaper.base.net.okhttp.interfaces.ViewState
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkState
import java.lang.ref.WeakReference
import unnamed.ViewStateHost

class ViewStateObserver constructor(host: ViewStateHost) : NetworkObserver<NetworkState> {

    private val viewRef = WeakReference(host)

    override fun onChanged(state: NetworkState) {
        // Returns early once the host has been collected, so a late callback never touches a
        // discarded host.
        val host: ViewStateHost = viewRef.get() ?: return
        when (state) {
            NetworkState.LOADING -> host.setViewState(ViewState.LOADING)
            NetworkState.SUCCESS -> host.setViewState(ViewState.NORMAL)
            NetworkState.ERROR -> host.setViewState(ViewState.ERROR)
            else -> {}
        }
    }

}
