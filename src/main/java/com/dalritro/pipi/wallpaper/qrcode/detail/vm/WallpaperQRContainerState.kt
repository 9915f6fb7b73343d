/*
 * Holds the layout of a QR code placed over a cropped wallpaper and lets it travel through a
 * Parcel: the wallpaper size, the crop offset and scale, the QR rectangle and rotation, the load
 * flag, and three optional strings.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail.vm

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

/**
 * 以壁纸为背景的二维码容器状态：壁纸原始尺寸、裁剪参数、二维码区域与旋转等
 */
public data class WallpaperQRContainerState(
  val originalWallpaperWidth: Float,
  val originalWallpaperHeight: Float,
  val cropOffsetX: Float,
  val cropOffsetY: Float,
  val cropScale: Float,
  val qrRect: RectF?,
  val qrRotation: Float,
  val isWallpaperLoaded: Boolean,
  val qrCodePath: String?,
  val wallpaperUrl: String?,
  val materialId: String?
) : Parcelable {

  /**
   * Reads the values in exactly the order writeToParcel writes them; any change to one order
   * shifts every later value.
   */
  public constructor(parcel: Parcel) : this(
    parcel.readFloat(),
    parcel.readFloat(),
    parcel.readFloat(),
    parcel.readFloat(),
    parcel.readFloat(),
    parcel.readParcelable<RectF>(RectF::class.java.classLoader),
    parcel.readFloat(),
    parcel.readByte() != 0.toByte(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString()
  )

  public override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeFloat(originalWallpaperWidth)
    parcel.writeFloat(originalWallpaperHeight)
    parcel.writeFloat(cropOffsetX)
    parcel.writeFloat(cropOffsetY)
    parcel.writeFloat(cropScale)
    // A null qrRect is written here and read back as null by the constructor.
    parcel.writeParcelable(qrRect, flags)
    parcel.writeFloat(qrRotation)
    // The flag is stored as a byte, and the constructor reads any nonzero byte as true.
    parcel.writeByte(if (isWallpaperLoaded) 1 else 0)
    parcel.writeString(qrCodePath)
    parcel.writeString(wallpaperUrl)
    parcel.writeString(materialId)
  }

  public override fun describeContents(): Int {
    return 0
  }

  /**
   * Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
   * framework uses to rebuild instances.
   */
  public companion object CREATOR : Parcelable.Creator<WallpaperQRContainerState> {
    override fun createFromParcel(parcel: Parcel): WallpaperQRContainerState {
      return WallpaperQRContainerState(parcel)
    }

    override fun newArray(size: Int): Array<WallpaperQRContainerState?> {
      return arrayOfNulls(size)
    }
  }
}
