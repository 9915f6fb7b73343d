/*
 * Describes each kind of widget setting a user can edit as one sealed family of small data
 * classes, each holding the current value or values for that setting. Code elsewhere can branch on
 * the concrete subtype to choose the editor and read or update its fields. A companion map links
 * setting classes to description text, which is decoded once when the companion is first
 * initialised.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoListBean
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureBorderBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean

import unnamed.StringDecoderFacade

/**
 * Being sealed, all direct subtypes are the nested classes below, so a `when` over an EditConfig
 * can be exhaustive without an else branch.
 */
sealed class EditConfig {

    @Keep
    data class TextColor(
        val textColor: ColorBean
    ) : EditConfig()

    @Keep
    data class BackgroundColor(
        val backgroundColor: BackgroundColorChoose
    ) : EditConfig()

    /**
     * Alpha and the other classes with var fields can be changed in place; because data class
     * equals and hashCode read those fields, changing one while it sits in a hash-based collection
     * leaves it under the wrong hash.
     */
    @Keep
    data class Alpha(
        var alpha: Int
    ) : EditConfig()

    @Keep
    data class StudentGender(
        val gender: Int
    ) : EditConfig()

    @Keep
    data class TimeFormat(
        val is24HourFormat: Boolean
    ) : EditConfig()

    @Keep
    data class AppSelect(
        var quickBean: QuickStartAppBean?
    ) : EditConfig()

    @Keep
    data class PhotoSelect(
        val fileUrl: String = ""
    ) : EditConfig()

    @Keep
    data class IconColumnNum(
        var iconColumnNumBean: IconColumnNumBean
    ) : EditConfig()

    /**
     * The defaults give a corner of 7 inside a range of 0 to 20; the class stores the three values
     * without checking them against each other.
     */
    @Keep
    data class IconCorner(
        var corner: Int = 7,
        var min: Int = 0,
        var max: Int = 20
    ) : EditConfig()

    /**
     * Each instance gets its own new list by default, but copy() passes the same list reference,
     * so both copies then share one list's contents.
     */
    @Keep
    data class MultiPhotoSelect(
        val photos: ArrayList<MultiPhotoListBean> = arrayListOf()
    ) : EditConfig()

    @Keep
    data class PicturePollingInterval(
        var interval: Long
    ) : EditConfig()

    @Keep
    data class PictureBorder(
        var borderBean: PictureBorderBean
    ) : EditConfig()

    @Keep
    data class SpecialEffects(
        var effectName: String,
        var resId: Int
    ) : EditConfig()

    /**
     * Only text can be reassigned; title and maximum stay fixed, and nothing here limits text to
     * maximum characters.
     */
    @Keep
    data class CustomText(
        val title: String,
        var text: String,
        val maximum: Int
    ) : EditConfig()

    @Keep
    data class WoodenFishSound(
        var soundName: String
    ) : EditConfig()

    @Keep
    data class WoodenFishTappingMethod(
        var auto: Boolean
    ) : EditConfig()

    @Keep
    data class MemorialDaySetting(
        var cycleTime: Int,
        var time: Long
    ) : EditConfig()

    @Keep
    data class DesktopAudioSetting(
        var voice: DesktopAudioBean,
        var avatar: DesktopAudioAvatarBean,
        var componentText: String,
        var messageText: String
    ) : EditConfig()

    @Keep
    data class CustomAvatar(
        val title: String,
        val customAvatarBean: CustomAvatarBean
    ) : EditConfig()

    @Keep
    data class AirConditioner(
        val control: Boolean,
        var effect: Boolean
    ) : EditConfig()

    /**
     * dailyNum defaults to 1 when only a location is given.
     */
    @Keep
    data class CustomAreaWeather(
        var locationBean: LocationBean,
        val dailyNum: Int = 1
    ) : EditConfig()

    /**
     * Named companion object, so members are reached as EditConfig.descMapping or
     * EditConfig.DescriptionRegistry.descMapping.
     */
    companion object DescriptionRegistry {

        // Description text for each editable setting, keyed by its type
        val descMapping: Map<Class<out Any>, String> = mapOf(
            TextColor::class.java to StringDecoderFacade.decode(""),
            BackgroundColor::class.java to StringDecoderFacade.decode(""),
            Alpha::class.java to StringDecoderFacade.decode(""),
            StudentGender::class.java to StringDecoderFacade.decode(""),
            TimeFormat::class.java to StringDecoderFacade.decode(""),
            AppSelect::class.java to StringDecoderFacade.decode(""),
            PhotoSelect::class.java to StringDecoderFacade.decode(""),
            IconColumnNum::class.java to StringDecoderFacade.decode(""),
            IconCorner::class.java to StringDecoderFacade.decode(""),
            MultiPhotoSelect::class.java to StringDecoderFacade.decode(""),
            PicturePollingInterval::class.java to StringDecoderFacade.decode(""),
            PictureBorder::class.java to StringDecoderFacade.decode(""),
            SpecialEffects::class.java to StringDecoderFacade.decode(""),
            WoodenFishSound::class.java to StringDecoderFacade.decode(""),
            WoodenFishTappingMethod::class.java to StringDecoderFacade.decode(""),
            MemorialDaySetting::class.java to StringDecoderFacade.decode(""),
            CustomAvatarBean::class.java to StringDecoderFacade.decode(""),
            CustomAreaWeather::class.java to StringDecoderFacade.decode("")
        )

    }

}
