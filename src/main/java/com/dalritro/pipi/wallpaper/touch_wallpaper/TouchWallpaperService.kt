/*
 * Hosts the touch wallpaper: each created surface gets a fresh renderer and a GLSurfaceView whose
 * holder is the engine's own surface, so GL draws straight onto the home screen. Touches,
 * visibility changes and teardown are forwarded, with renderer calls queued onto the GL thread.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.view.MotionEvent
import android.view.SurfaceHolder

/**
 * The touch live wallpaper (res/xml/touch_wallpaper.xml): a GLSurfaceView drawing on the engine's surface with
 * TouchWallpaperRenderer for the bean set as the desktop wallpaper; touches on the home screen reach the renderer.
 */
class TouchWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = TouchEngine()

    inner class TouchEngine : Engine() {
        var renderer: TouchWallpaperRenderer? = null
            private set
        private var surfaceView: EngineSurfaceView? = null

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            // Without this, the engine's onTouchEvent is not called.
            setTouchEventsEnabled(true)
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            renderer = TouchWallpaperRenderer(applicationContext, TouchWallpaperRenderer.Type.DESKTOP_WALLPAPER)
            surfaceView = EngineSurfaceView(applicationContext).apply {
                setEGLContextClientVersion(2)
                setRenderer(renderer)
            }
        }

        override fun onTouchEvent(event: MotionEvent) {
            super.onTouchEvent(event)
            // The coordinates are copied before queueing because the MotionEvent may be reused
            // after this method returns.
            val x = event.x
            val y = event.y
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE ->
                    surfaceView?.queueEvent { renderer?.onTouchMove(x, y) }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    surfaceView?.queueEvent { renderer?.onTouchRelease() }
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            // Pausing stops the GL render thread while the wallpaper is hidden, and resuming
            // restarts it.
            if (visible) surfaceView?.onResume() else surfaceView?.onPause()
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            // release is queued first so it runs on the GL thread while its context still exists;
            // onDetach then stops that thread.
            surfaceView?.queueEvent { renderer?.release() }
            surfaceView?.onDetach()
            super.onSurfaceDestroyed(holder)
        }

        /** A GLSurfaceView that draws on the wallpaper engine's surface. */
        inner class EngineSurfaceView(context: Context) : GLSurfaceView(context) {
            /**
             * Makes GLSurfaceView create its EGL surface on the wallpaper engine's surface instead
             * of its own.
             */
            override fun getHolder(): SurfaceHolder = surfaceHolder

            fun onDetach() = super.onDetachedFromWindow()
        }
    }
}
