/*
 * Shows a picture wallpaper over a blurred square backdrop. After the base binding, it loads the
 * bitmap at the parameters' path and sizes a square to its longer edge. It blurs that square at
 * strength 20, combines it with the original, and puts the result in ivDetail. The other overrides
 * give the base activity type 1, a 10 MB limit, the layout and an apply step that hands the same
 * path to the helper.
 */
package com.dalritro.pipi.wallpaper.make.picture

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import java.io.IOException
import kotlinx.android.synthetic.main.activity_make_picture.*
import unnamed.AppPrefs
import unnamed.StringDecoderFacade

/**
 * 图片壁纸处理界面
 * 图片模糊化
 */
class MakePictureActivity : MakeBaseActivity() {
    //图片壁纸属性
    override fun getWallpaperType(): Int =
        1

    override fun bindViews() {
        super.bindViews()

        // The path is passed with a safe call, so missing parameters reach loadBitmap as null; the
        // block below only runs if a bitmap comes back.
        val bitmap = AppPrefs.loadBitmap(wallpaperParameters?.path)

        if (bitmap != null) {
            //根据图片宽高 确定裁剪轮廓（最长边为正方形的边）
            val side = if (bitmap.width > bitmap.height) {
                bitmap.width
            } else {
                bitmap.height
            }
            var moldBitmap = AppPrefs.cropBitmap(bitmap, side, side)
            //模糊化处理
            moldBitmap = AppPrefs.blurBitmap(
                this,
                moldBitmap,
                20
            )
            // The original bitmap is combined with the blurred square, and the result replaces
            // moldBitmap before it is shown.
            moldBitmap = AppPrefs.composeBitmap(moldBitmap, bitmap)
            ivDetail.setImageBitmap(moldBitmap)
        }
    }

    override fun getEventAction(): String =
        StringDecoderFacade.decodeString("")
    override fun getAnalyticsPage(): String =
        StringDecoderFacade.decodeString("")
    override fun getActionTag(): String =
        StringDecoderFacade.decodeString("")
    override fun getFileNamePrefix(): String =
        StringDecoderFacade.decodeString("")
    override fun getSourceTag(): String =
        StringDecoderFacade.decodeString("")
    // 10 MB
    override fun getMaxFileSize(): Long =
        10485760L

    override fun getLayoutId(): Int =
        R.layout.activity_make_picture

    @Throws(IOException::class)
    override fun applyWallpaper() {
        WallPaperModuleHelper.applyMadeWallpaper(
            this@MakePictureActivity,
            wallpaperParameters?.path
        )
    }
}
