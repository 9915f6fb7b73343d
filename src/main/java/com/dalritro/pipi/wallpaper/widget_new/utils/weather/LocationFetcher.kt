/*
 * Gets the device's current position once and turns it into a LocationBean by reverse geocoding,
 * handing a Result to a consumer on the main thread. requestLocation checks permissions and picks
 * an enabled provider, then asks LocationManagerCompat for one current fix on a new single-thread
 * executor. onLocationReceived runs on that executor, calls reverseGeocode, and passes the outcome
 * to postResult. A destroyed flag, set when a FragmentActivity context reaches ON_DESTROY, stops
 * both the request and the later callback from reaching the consumer.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.weather

import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import java.util.concurrent.Executors
import unnamed.StringDecoderFacade

class LocationFetcher(private val context: Context) {

    /**
     * Only the lifecycle observer sets this. For a context that is not a FragmentActivity it stays
     * false, so results are always delivered.
     */
    private var destroyed: Boolean = false

    private val locationManager = context.getSystemService(StringDecoderFacade.decode(""))
            as LocationManager

    init {
        //根据生命周期管理动作
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy(owner: LifecycleOwner) {
                    destroyed = true
                }
            })
        }
    }

    /**
     * Calls the consumer at most once. It gets nothing if already destroyed, a failure for missing
     * permission or no provider, and otherwise the outcome of a single fix.
     */
    fun requestLocation(consumer: Consumer<Result<LocationBean>>) {
        //已关闭
        if (destroyed) {
            // Returns without calling the consumer, so the caller gets no callback at all.
            return
        }

        //检查权限
        if (ContextCompat.checkSelfPermission(context, StringDecoderFacade.decode(""))
            != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(context, StringDecoderFacade.decode(""))
            != PackageManager.PERMISSION_GRANTED) {
            // This is reached only when both permissions are denied; either one being granted lets
            // the request go on.
            postError(
                consumer, Result.failure<LocationBean>(IllegalStateException(StringDecoderFacade.decode("")))
            )
            return
        }

        //获取提供者
        val lmProvider = getProvider()
        // getProvider returns an empty string when none of its checked providers is enabled, and
        // that value is tested here.
        if (lmProvider.isEmpty()) {
            postFailure(
                consumer, Result.failure<LocationBean>(IllegalStateException(StringDecoderFacade.decode("")))
            )
            return
        }

        // A new executor is made for each call. The fix callback runs on it, off the main thread,
        // so the blocking Geocoder lookup does not run on the UI thread.
        val executorService = Executors.newSingleThreadExecutor()
        // With a null cancellation signal this request cannot be cancelled. If no fix is obtained,
        // the callback gets a null location.
        LocationManagerCompat.getCurrentLocation(
            locationManager, lmProvider, null, executorService
        ) {
            onLocationReceived(consumer, it)
        }
    }

    /** 当前可用的 */
    private fun getProvider(): String {
        // Passing true returns only the providers that are currently enabled.
        val enabledProviders = locationManager.getProviders(true)
        // The order of the branches sets the preference: when both are enabled, the first match
        // wins.
        when {
            enabledProviders.contains(StringDecoderFacade.decode("")) ->
                return StringDecoderFacade.decode("")
            enabledProviders.contains(StringDecoderFacade.decode("")) ->
                return StringDecoderFacade.decode("")
        }
        return ""
    }

    private fun onLocationReceived(
        consumer: Consumer<Result<LocationBean>>,
        location: Location?
    ) {
        //已关闭
        if (destroyed) return

        //提取坐标
        var result = when {
            // A null fix fails at once, without geocoding.
            location == null -> Result.failure<LocationBean>(IllegalStateException(StringDecoderFacade.decode("")))
            else -> {
                Tag.logAndToastWithDefaults(
                    StringDecoderFacade.decode("") + location.latitude + StringDecoderFacade.decode("") + location.longitude
                )
                val l = reverseGeocode(location)
                // A geocoding failure becomes a failure Result, and the known coordinates are
                // dropped.
                if (l == null) {
                    Result.failure<LocationBean>(IllegalStateException(StringDecoderFacade.decode("")))
                } else {
                    Result.success<LocationBean>(l)
                }
            }
        }
        //回调结果
        postResult(consumer, result)
    }

    /**
     * Asks for at most one address. It returns null when the list is null or empty or when any
     * exception is thrown. Address parts that are missing become empty strings; for example, an
     * address with no locality gives city "".
     */
    private fun reverseGeocode(location: Location): LocationBean? {
        try {
            val geocoder = Geocoder(context)
            val address = geocoder.getFromLocation(
                location.latitude, location.longitude,
                1
            ) ?: return null
            if (address.isEmpty()) return null
            val first = address[0]
            val locationBean = LocationBean(
                latitude = location.latitude,
                longitude = location.longitude,
                country = first.countryName ?: "",
                province = first.adminArea ?: "",

                city = first.locality ?: "",
                district = first.subLocality ?: "",
                1
            )
            Tag.logAndToastWithDefaults(StringDecoderFacade.decode("") + locationBean)
            return locationBean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun postError(
        consumer: Consumer<Result<LocationBean>>,
        result: Result<LocationBean>
    ) {
        // Runs the consumer on the main thread whichever thread produced the result; postFailure
        // and postResult do the same.
        ThreadUtils.runOnUiThread { consumer.accept(result) }
    }

    private fun postFailure(
        consumer: Consumer<Result<LocationBean>>,
        result: Result<LocationBean>
    ) {
        ThreadUtils.runOnUiThread { consumer.accept(result) }
    }

    private fun postResult(
        consumer: Consumer<Result<LocationBean>>,
        result: Result<LocationBean>
    ) {
        ThreadUtils.runOnUiThread { consumer.accept(result) }
    }

}
