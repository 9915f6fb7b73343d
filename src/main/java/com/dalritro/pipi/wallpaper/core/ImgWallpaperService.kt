/*
 * Runs a live wallpaper that draws one saved image, scaled to the screen, onto the engine's
 * surface. The companion stores the chosen image description as JSON in SPUtils, and the engine
 * reads it back whenever it draws. applyWallpaper saves the data first and then either pokes the
 * running service with a start command or opens the system picker for this service. A start
 * command that carries the expected extra makes the latest engine redraw and post a
 * WallpaperRefreshEvent.
 */
package com.dalritro.pipi.wallpaper.core

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.service.wallpaper.WallpaperService
import android.text.TextUtils
import android.view.SurfaceHolder

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.UriUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import java.io.File

import org.greenrobot.eventbus.EventBus

import unnamed.ForegroundAdTracker
import unnamed.StringDecoderFacade
import unnamed.TextMatcher
import unnamed.WallpaperRefreshEvent

/**
 * 自定义图片动态壁纸服务。
 */
class ImgWallpaperService : WallpaperService() {

    inner class ImgEngine : WallpaperService.Engine() {

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            if (holder != null) {
                // The image is drawn once when the surface appears; if loading fails, nothing is
                // drawn.
                loadScaledBitmap()?.let { bitmap ->
                    val canvas = holder.lockCanvas()
                    canvas.drawBitmap(bitmap, 0f, 0f, Paint())
                    holder.unlockCanvasAndPost(canvas)
                }
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
        }

        /**
         * Resolves the stored path, decodes it and scales it by the larger of the two
         * screen-to-image ratios, so the result covers the whole screen. Any exception on the way,
         * such as a failed decode, yields null.
         */
        private fun loadScaledBitmap(): Bitmap? {
            return try {
                val bean = loadBean() ?: return null
                val pathType = bean.localPathBean?.type ?: 0
                val rawPath = bean.localPathBean?.path ?: ""
                // Type 0 is a plain file path and type 1 is a URI string converted to a file; a
                // missing localPathBean falls back to type 0.
                val file = when (pathType) {
                    0 -> File(rawPath)
                    1 -> UriUtils.uri2File(Uri.parse(rawPath))
                    else -> File("")
                }
                if (!file.exists()) return null

                val bitmap = BitmapFactory.decodeFile(file.path)
                val imgW = bitmap.width
                val imgH = bitmap.height
                val screenW = ScreenUtils.getScreenWidth()
                val screenH = ScreenUtils.getScreenHeight()
                var dx = 0f
                var dy = 0f
                val scaleW = screenW / imgW.toFloat()
                val scaleH = screenH / imgH.toFloat()

                // For an image of 1000x3000 on a 1080x2400 screen, scaleW is 1.08 and scaleH is
                // 0.8, so the scale is 1.08 and dx stays 0. For a 2000x2000 image, scaleH is 1.2,
                // so the scale is 1.2 and dx is (2400-1080)/2 = 660.
                val finalScale = if (scaleW > scaleH) {
                    scaleW
                } else {
                    dx = (imgW * scaleH - screenW) / 2
                    scaleH
                }

                val matrix = Matrix()
                matrix.postScale(finalScale, finalScale)
                matrix.postTranslate(dx, dy)

                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * 刷新壁纸
         */
        fun refreshWallpaper() {
            if (surfaceHolder == null) {
                return
            }
            // 设置壁纸
            val bitmap1 = loadScaledBitmap()
            if (bitmap1 == null) {
                return
            }
            // Redraws only when there is a holder, a loaded bitmap and a lockable canvas;
            // otherwise it returns without posting the event.
            val canvas = surfaceHolder.lockCanvas() ?: return
            canvas.drawBitmap(bitmap1, 0f, 0f, Paint())
            surfaceHolder.unlockCanvasAndPost(canvas)
            // The event is posted only after the new frame has been put on the surface.
            EventBus.getDefault().post(WallpaperRefreshEvent())
        }
    }

    /**
     * Holds only the most recently created engine, because each onCreateEngine call replaces it.
     */
    private var mEngine: ImgEngine? = null

    override fun onCreateEngine(): Engine {
        mEngine = ImgEngine()
        return mEngine!!
    }

    /**
     * Refreshes only when an engine exists and the intent carries the extra that
     * startWallpaperService puts. Every path still ends in the default super result.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null || mEngine == null) {
            return super.onStartCommand(intent, flags, startId)
        } else {
            val content = intent.getStringExtra(StringDecoderFacade.decodeString(""))
            if (TextUtils.equals(content, StringDecoderFacade.decodeString(""))) {
                val engine = mEngine
                engine?.refreshWallpaper()
            }

        }
        return super.onStartCommand(intent, flags, startId)
    }

    companion object WallpaperStore {

        const val WALLPAPER_REQUEST_CODE = 100

        /**
         * Reads the JSON saved by saveBean; a parse failure returns null instead of throwing.
         */
        private fun loadBean(): WallPaperBean? {
            return try {
                val jsonStr = SPUtils.getInstance().getString(StringDecoderFacade.decodeString(""))
                GsonUtils.fromJson(jsonStr, WallPaperBean::class.java)
            } catch (e: Exception) {
                null
            }
        }

        private fun startWallpaperService(context: Context) {
            val intent = Intent(context, ImgWallpaperService::class.java)
            intent.putExtra(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            context.startService(intent)
        }

        private fun saveBean(data: WallPaperBean) {
            val jsonStr = GsonUtils.toJson(data)
            SPUtils.getInstance().put(StringDecoderFacade.decodeString(""), jsonStr)
        }

        /**
         * Saves the data first, so that either a refresh of the running engine or a newly created
         * engine reads the new image. If this service is not the active wallpaper, the picker
         * activity is started with result code 100.
         */
        fun applyWallpaper(activity: Activity, data: WallPaperBean) {
            saveBean(data)
            if (isWallpaperActive(activity)) {
                startWallpaperService(activity)
            } else {
                val intent = Intent(StringDecoderFacade.decodeString(""))
                intent.putExtra(
                    StringDecoderFacade.decodeString(""),
                    ComponentName(activity.application, ImgWallpaperService::class.java)
                )
                ForegroundAdTracker.enableLaunchAd()
                activity.startActivityForResult(intent, WALLPAPER_REQUEST_CODE)
            }
        }

        /**
         * Returns true only when the current live wallpaper matches both this service class and
         * this package. A null context or a missing wallpaperInfo gives false.
         */
        fun isWallpaperActive(context: Context?): Boolean {
            val wallpaperManager = WallpaperManager.getInstance(context)
            if (wallpaperManager != null) {
                val info = wallpaperManager.wallpaperInfo
                if (info != null && context != null) {
                    return TextMatcher.textEquals(ImgWallpaperService::class.java.name, info.serviceName, true) &&
                        TextMatcher.textEquals(context.packageName, info.packageName, true)
                }
            }
            return false
        }
    }

}
