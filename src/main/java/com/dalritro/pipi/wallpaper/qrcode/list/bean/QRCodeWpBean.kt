/*
 * Holds one wallpaper entry with its layer metadata, serializable through kotlinx and passable
 * between Android components as a Parcelable. The secondary constructor reads the fields back in
 * the same order that writeToParcel writes them, and CREATOR uses that constructor to rebuild
 * instances. The class also serves as an ExecInfoProvider, with its id used as the exec id.
 */
package com.dalritro.pipi.wallpaper.qrcode.list.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.home.bean.AuthorBean

import kotlinx.serialization.Serializable

import unnamed.ExecInfoProvider
import unnamed.StringDecoderFacade

@Keep
@Serializable
data class QRCodeWpBean(
    /**
     * id : 196
     * auhor :    // 作者
     * effectCode : (.flv url)
     * layerInfo : {"width":1080,"height":1920,"duration":7.016667,"frameCount":211,"frameRate":30}
     * pageNo : 1     // 页码
     * previewImage : (.jpg url)
     * wallpaperName : 这波流浪  // 壁纸名
     * wallpaperType : 3      // 壁纸类型
     */
    var id: Int = 0,
    var auhor: String = "",
    var effectCode: String = "",
    var layerInfo: LayerInfo = LayerInfo(),
    var pageNo: Int = 0,
    var previewImage: String = "",
    var wallpaperName: String = "",
    var wallpaperType: Int = 0

) : Parcelable, ExecInfoProvider {

    /**
     * Converts the numeric id to text, so an id of 196 gives "196".
     */
    override val execId: String get() = id.toString()

    override fun getExecAuthorPhoto(): AuthorBean? {
        return super.getExecAuthorPhoto()

    }

    override val execVipFeatures: Int get() = 1


    /**
     * Reads must match writeToParcel exactly: int, two strings, parcelable, int, two strings, int.
     * Reordering either side shifts every later field. A null string becomes "", and a null
     * LayerInfo becomes a default instance.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readParcelable(LayerInfo::class.java.classLoader) ?: LayerInfo(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(auhor)
        parcel.writeString(effectCode)
        // Passes the caller's flags on to LayerInfo's own writeToParcel.
        parcel.writeParcelable(layerInfo, flags)
        parcel.writeInt(pageNo)
        parcel.writeString(previewImage)
        parcel.writeString(wallpaperName)
        parcel.writeInt(wallpaperType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable creator through the field named CREATOR. newArray returns slots
     * that are all null.
     */
    companion object CREATOR : Parcelable.Creator<QRCodeWpBean> {
        override fun createFromParcel(parcel: Parcel): QRCodeWpBean {
            return QRCodeWpBean(parcel)
        }

        override fun newArray(size: Int): Array<QRCodeWpBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Joins each field in declaration order between decoded fragments and ends the result with
     * ")".
     */
    override fun toString(): String {
        return StringDecoderFacade.decode("") + id +
                StringDecoderFacade.decode("") + auhor +
                StringDecoderFacade.decode("") + effectCode +
                StringDecoderFacade.decode("") + layerInfo +
                StringDecoderFacade.decode("") + pageNo +
                StringDecoderFacade.decode("") + previewImage +
                StringDecoderFacade.decode("") + wallpaperName +
                StringDecoderFacade.decode("") + wallpaperType + ")"
    }
}
