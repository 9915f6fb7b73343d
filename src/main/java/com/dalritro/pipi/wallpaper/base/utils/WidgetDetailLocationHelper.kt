/*
 * Asks for a permission, then fetches the location once, and reports a LocationBean to one
 * consumer or the code 400 to the other. requestLocation shows a hint dialog and requests the
 * permission through PermissionUtils. When a rationale is needed, AreaLocationRationaleDialog can
 * send the user to the app settings; in that case the callbacks are stored and pending is set.
 * When the context is a FragmentActivity, an ON_RESUME observer reissues the request once the
 * permission has been granted.
 */
package com.dalritro.pipi.wallpaper.base.utils

import android.content.Context
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.PermissionUtils
import com.dalritro.pipi.wallpaper.base.dialog.PermissionHintDialog
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.dialog.AreaLocationRationaleDialog
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.LocationFetcher
import unnamed.ResultCallback
import unnamed.DialogHelper
import unnamed.StringDecoderFacade
import unnamed.SettingsPageUtils

class WidgetDetailLocationHelper(private val context: Context) {

    /**
     * True only from the moment the settings page is opened until a resume finds the permission
     * granted.
     */
    private var pending: Boolean = false
    /**
     * Holds the caller's consumers across the trip to settings and is cleared after they are
     * reused.
     */
    private var locationCallback: Consumer<LocationBean>? = null
    private var errorCallback: Consumer<Int>? = null
    /**
     * Guards only the location fetch itself; it is set in onGranted and cleared in the fetch
     * callback.
     */
    private var inProgress: Boolean = false

    init {
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(object : LifecycleObserver {

                // 从设置页返回且已授权时，用保存的回调重新发起定位
                @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
                fun onResume(owner: LifecycleOwner) {
                    // If the user returns without granting, pending stays true and the next resume
                    // checks again.
                    if (pending &&
                        PermissionUtils.isGranted(StringDecoderFacade.decodeString(""))
                    ) {
                        pending = false
                        // The callbacks are passed in as arguments here, so nulling the fields
                        // afterwards does not affect the new request; if either field is null,
                        // this returns and nothing is retried.
                        requestLocation(locationCallback ?: return, errorCallback ?: return)
                        locationCallback = null
                        errorCallback = null
                    }
                }
            })
        }
    }

    fun requestLocation(locationCallback: Consumer<LocationBean>, errorCallback: Consumer<Int>) {
        // Calls made while the hint or rationale dialogs are open are not ignored, only those
        // during a running fetch.
        if (inProgress) return
        // Every path below dismisses this hint: the rationale, onGranted and onDenied.
        PermissionHintDialog.instance.show(context, StringDecoderFacade.decodeString(""))
        PermissionUtils
            .permission(StringDecoderFacade.decodeString(""))
            .rationale { activity, shouldRequest ->
                PermissionHintDialog.instance.dismiss()
                DialogHelper.DialogBuilder(activity)
                    .setCancelable(false)
                    .asCustom(AreaLocationRationaleDialog(context, ResultCallback { param ->
                        fun onResult(param: Int) {
                            // Passes false so this rationale step does not trigger the permission
                            // prompt again.
                            shouldRequest.again(false)
                            // Value 1 opens the settings page and defers to onResume; any other
                            // value reports 400 straight away.
                            if (param == 1) {
                                // 跳转设置页，返回后在 onResume 中继续
                                SettingsPageUtils.openAppSettings(context, 200)
                                pending = true
                                this.locationCallback = locationCallback
                                this.errorCallback = errorCallback
                            } else {
                                // Declining the rationale reports the same 400 code as a denial or
                                // a failed fetch.
                                errorCallback.accept(400)
                            }
                        }

                        onResult(param as Int)
                    }))
                    .show()
            }
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    PermissionHintDialog.instance.dismiss()
                    inProgress = true
                    LocationFetcher(context).requestLocation { res ->
                        inProgress = false
                        // getOrNull gives null only on failure; on success run returns Unit, which
                        // is non-null, so fail runs only when there is no location.
                        res.getOrNull()?.run {
                            locationCallback.accept(this)
                        } ?: fail()
                    }
                }

                private fun fail() {
                    errorCallback.accept(400)
                }

                // A denial reuses fail, so the caller cannot tell it apart from a failed fetch.
                override fun onDenied() {
                    PermissionHintDialog.instance.dismiss()
                    fail()
                }

            })
            .request()
    }

}
