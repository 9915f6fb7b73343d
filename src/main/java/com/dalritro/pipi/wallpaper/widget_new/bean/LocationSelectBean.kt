/*
 * Holds one selectable location entry whose coordinates and names are kept as strings, and turns
 * it into a LocationBean tagged with the caller's source value.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import unnamed.parseDoubleOrNull

@Keep
data class LocationSelectBean(
    val code: String = "",
    val nameCn: String = "",
    val districtCn: String = "",
    val provCn: String = "",
    val lng: String = "",
    val lat: String = "",
    val searchCn: String = "",
) {
    /**
     * 转为定位相关bean
     */
    fun toLocationBean(source: Int): LocationBean {
        // When latitude or longitude text parses to null, the coordinate becomes 0.0, so an empty
        // or malformed entry yields 0,0 instead of failing. The names shift one level: districtCn
        // becomes city and nameCn becomes district.
        val locationBean = LocationBean(
            lat.parseDoubleOrNull() ?: 0.0,
            lng.parseDoubleOrNull() ?: 0.0,
            province = provCn,
            city = districtCn,
            district = nameCn,
            source = source
        )
        return locationBean
    }
}
