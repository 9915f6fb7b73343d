/*
 * Describes a weather location by its coordinates plus country, province, city and district names,
 * with an integer source. Identity through equals depends only on latitude and longitude, so two
 * beans with the same coordinates but different names count as equal. cityAndDistrict gives the
 * display label, and toString joins every field after decoded labels.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import unnamed.StringDecoderFacade

/**
 * 天气- 地址实体类
 */
@Keep
data class LocationBean(
    val latitude: Double,
    val longitude: Double,
    val country: String = StringDecoderFacade.decode(""),
    val province: String,
    val city: String,
    val district: String,
    val source: Int = 0
) {
    companion object {

        fun createDefault(): LocationBean {
            // The default location uses latitude 0.0 and longitude 104.066541, and its place names
            // come from the decoder.
            return LocationBean(0.0, 104.066541, province = StringDecoderFacade.decode(""), city = StringDecoderFacade.decode(""), district = StringDecoderFacade.decode(""))
        }

    }

    /**
     * 只要获取的地址是一样的，就不显示
     */
    fun cityAndDistrict(): String {
        // For city "A" and district "A" it returns "A"; for "A" and "B" it returns "A B".
        return if (city == district) city else "$city $district"
    }

    override fun equals(other: Any?): Boolean {
        val bean = other as? LocationBean
        return when (bean) {
            null -> {
                false
            }
            else -> {
                // The doubles are compared with ==, so only exact coordinate matches count as
                // equal.
                bean.latitude == latitude && bean.longitude == longitude
            }
        }
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + province.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + district.hashCode()
        result = 31 * result + source
        return result
    }

    override fun toString(): String {
        val decodeString1 = StringDecoderFacade.decode("")
        val decodeString2 = StringDecoderFacade.decode("")
        val decodeString3 = StringDecoderFacade.decode("")
        val decodeString4 = StringDecoderFacade.decode("")
        val decodeString5 = StringDecoderFacade.decode("")
        val decodeString6 = StringDecoderFacade.decode("")
        val decodeString7 = StringDecoderFacade.decode("")
        return "$decodeString1$latitude" +
                "$decodeString2$longitude" +
                "$decodeString3$country" +
                "$decodeString4$province" +
                "$decodeString5$city" +
                "$decodeString6$district" +
                "$decodeString7$source" + ")"
    }

}
