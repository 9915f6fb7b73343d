/*
 * Runs the landing live wallpaper by drawing a LandingWallpaperRenderer through a GLSurfaceView
 * subclass that renders into the engine's own surface holder rather than into a window. Each
 * engine builds the view and renderer once, when its surface is first created. Wallpaper
 * visibility then resumes or pauses the GL thread, and losing the surface pauses it. onDestroy
 * ends the thread and drops the view. Calls that arrive before the first surface is created do
 * nothing, because they go through a null view.
 */
package com.dalritro.pipi.wallpaper.landing

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.SurfaceHolder
import unnamed.LandingWallpaperRenderer

/**
 * 落地壁纸（动态壁纸）：用 LandingWallpaperRenderer 在桌面上绘制设置时保存的元素组，随手机倾斜
 */
class LandingWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine {
        return LandingEngine()
    }

    inner class LandingEngine : Engine() {
        private var surfaceView: LandingSurfaceView? = null
        private var renderer: LandingWallpaperRenderer? = null

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            // A repeated surface creation keeps the existing view and renderer, so this engine
            // never runs a second GL thread.
            if (surfaceView != null) return
            renderer = LandingWallpaperRenderer(applicationContext)
            surfaceView = LandingSurfaceView(applicationContext).apply {
                // The client version must be set before setRenderer, which starts the GL thread.
                setEGLContextClientVersion(2)
                setRenderer(renderer)
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                surfaceView?.onResume()
            } else {
                surfaceView?.onPause()
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            // Pausing before super stops drawing before the surface goes away.
            surfaceView?.onPause()
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            surfaceView?.onDestroy()
            surfaceView = null
            super.onDestroy()
        }

        // 使用 Engine 的 SurfaceHolder 绘制的 GLSurfaceView
        inner class LandingSurfaceView : GLSurfaceView {

            constructor(context: Context?) : super(context)
            constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

            /**
             * The GLSurfaceView attaches its callback and EGL surface to whatever holder this
             * returns, so frames land on the wallpaper's surface.
             */
            override fun getHolder(): SurfaceHolder {
                return this@LandingEngine.surfaceHolder
            }

            /**
             * The view is never attached to a window, so calling the detach hook directly is what
             * ends its GL thread.
             */
            fun onDestroy() {
                super.onDetachedFromWindow()
            }
        }
    }
}
