/*
 * Provides the live wallpaper whose engine draws with OpenGL ES 2 through a GLSurfaceView that
 * renders onto the engine's own surface using WallpaperRenderer. Each onCreateEngine call builds a
 * new CameraEngine. The view and renderer are made once, on the first surface creation, and
 * visibility changes pause or resume them only for the installed wallpaper, not the preview.
 */
package com.dalritro.pipi.wallpaper.transparent

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.SurfaceHolder
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.StringDecoderFacade
import unnamed.WallpaperRenderer

class TransparentWallpaperService2 : WallpaperService() {

    /**
     * Holds the most recently created engine, and each onCreateEngine call overwrites it.
     */
    private var engine: CameraEngine? = null

    override fun onCreate() {
        super.onCreate()
        Tag.logWithDefaults(StringDecoderFacade.decodeString(""))
    }

    override fun onCreateEngine(): Engine {
        Tag.logWithDefaults(StringDecoderFacade.decodeString(""))
        engine = CameraEngine()
        return engine!!
    }

    inner class CameraEngine : Engine() {
        private var cameraView: CameraeEngineView? = null
        private var renderer: WallpaperRenderer? = null

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            // Skips setup if a view already exists, so repeated surface creation never builds a
            // second view or renderer.
            if (cameraView != null) return
            val context = applicationContext
            cameraView = CameraeEngineView(context)
            // The client version is set before setRenderer, because GLSurfaceView requires that
            // order.
            cameraView!!.setEGLContextClientVersion(2)
            renderer = WallpaperRenderer(context, cameraView)
            cameraView!!.setRenderer(renderer)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            if (cameraView == null) {
                return
            }

            // Only the installed wallpaper drives rendering, not the preview
            if (!isPreview) {
                if (visible) {
                    cameraView?.onResume()
                } else {
                    // The renderer is paused first, then the view's GL thread is paused.
                    renderer?.pauseRendering()
                    cameraView?.onPause()
                }
            }
        }

        inner class CameraeEngineView : GLSurfaceView {
            constructor(context: Context?) : super(context)
            constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

            // Draw onto the wallpaper engine's surface instead of the view's own
            override fun getHolder(): SurfaceHolder {
                return this@CameraEngine.surfaceHolder
            }
        }
    }
}
