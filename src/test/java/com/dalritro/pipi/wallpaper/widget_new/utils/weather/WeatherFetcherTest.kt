/*
 * Runs fetchWeather against a local server serving a canned answer and waits for the callback. A
 * success must carry back the place asked and the parsed current temperature and sky condition; an
 * answer with no weather must come back as a failure.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.weather

import android.app.Application
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Special widgets, weather: the weather widgets' fetch hands back the server's weather for the place
 * asked, and a failure when the answer carries none.
 */
@RunWith(RobolectricTestRunner::class)
class WeatherFetcherTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val place = LocationBean(30.57, 104.07, province = "Sichuan", city = "Chengdu", district = "Wuhou")

    /**
     * Each call starts its own server and closes it through use once the result is in.
     */
    private fun fetch(answer: String): Result<WeatherFetcher.LocationWeather> = LocalServer(answer).use {
        var result: Result<WeatherFetcher.LocationWeather>? = null
        WeatherFetcher(app).fetchWeather(place) { result = it }
        LocalServer.idleUntil { result != null }
        result!!
    }

    @Test
    fun handsBackTheWeatherForThePlaceOrAFailure() {
        val sunny = fetch("""{"": {"curWeather": {"temperature": 23, "skycon": "CLEAR_DAY"}}}""").getOrThrow()
        assertEquals(place, sunny.location)
        assertEquals(23, sunny.weather.curWeather?.temperature)
        assertEquals("CLEAR_DAY", sunny.weather.curWeather?.skycon)

        // An empty JSON object carries no weather, so the fetch must report failure.
        assertEquals(true, fetch("{}").isFailure)
    }
}
