/*
 * Requests weather for a LocationBean through EventReporter and returns the parsed WeatherQueryDto
 * paired with that location as a Result. fetchWeather builds a JSON body from the day count and
 * the bean's province, city, district and coordinates. The success callback then parses one string
 * field of the response with Gson. A destroyed flag, set on ON_DESTROY of a FragmentActivity
 * context, suppresses callbacks; the consumer is called directly from the JsonCallback, with no
 * thread switch here.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.weather

import android.content.Context
import androidx.annotation.IntRange
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.WeatherQueryDto
import org.json.JSONObject
import unnamed.JsonRequests
import unnamed.EventReporter
import unnamed.StringDecoderFacade

class WeatherFetcher(private val context: Context) {

    private var destroyed: Boolean = false

    init {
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
     * Pairs the queried bean with its weather so the consumer knows which location the data
     * belongs to.
     */
    data class LocationWeather(
        val location: LocationBean,
        val weather: WeatherQueryDto
    )

    fun fetchWeather(
        bean: LocationBean,
        @IntRange(from = 1, to = 15) days: Int = 1,
        consumer: Consumer<Result<LocationWeather>>
    ) {
        val json = JSONObject()
        json.put(StringDecoderFacade.decode(""), days)
        json.put(StringDecoderFacade.decode(""), bean.province)
        json.put(StringDecoderFacade.decode(""), bean.city)
        json.put(StringDecoderFacade.decode(""), bean.district)
        /**
         * Coordinates are sent as text via Double.toString, for example 31.2 becomes "31.2".
         */
        json.put(StringDecoderFacade.decode(""), bean.latitude.toString())
        json.put(StringDecoderFacade.decode(""), bean.longitude.toString())
        EventReporter().send(json, object : JsonRequests.JsonCallback {
            override fun onFailure(response: JSONObject?) {
                // After destroy the consumer is never called.
                if (destroyed) return
                //返回异常
                consumer.accept(
                    Result.failure<LocationWeather>(IllegalStateException(StringDecoderFacade.decode("")))
                )
            }

            // A null response gives null. An absent field makes optString return an empty string,
            // which Gson parses to null. Both cases reach the failure branch; malformed content
            // throws from GsonUtils.fromJson and is not caught here.
            override fun onSuccess(response: JSONObject?) {
                if (destroyed) return

                //解析数据
                val wd = response?.optString(StringDecoderFacade.decode(""))
                    ?.let { GsonUtils.fromJson(it, WeatherQueryDto::class.java) }

                // The return leaves onSuccess, so the success call below runs only with a non-null
                // wd.
                wd ?: let {
                    //解析失败
                    consumer.accept(
                        Result.failure<LocationWeather>(IllegalStateException(StringDecoderFacade.decode("")))
                    )
                    return
                }

                //返回成功信息
                consumer.accept(
                    Result.success(
                        WeatherFetcher.LocationWeather(
                            bean,
                            wd
                        )
                    )
                )
            }
        })
    }

}
