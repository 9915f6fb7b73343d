/*
 * Each engine builds its drawing when the surface is created. It loads the theme from
 * SystemPreviewHelper's saved state, or uses a default ThemeData when none is saved, and creates a
 * Renderer4D fed by a tilt listener. A GLSurfaceView then draws onto the engine's own surface.
 * Visibility turns the sensor and the GL drawing on and off, and destroying the surface releases
 * the renderer on the GL thread and stops the view.
 */
package com.dalritro.pipi.wallpaper.gravity.core3

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.RenderObject
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.ThemesListObject
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener
import unnamed.AccelerometerListener
import unnamed.GyroscopeListener
import unnamed.Renderer4D
import unnamed.SystemPreviewHelper
import unnamed.ThemeBundleLoader

/**
 * The gravity (4D) live wallpaper (res/xml/gravity_wallpaper.xml): the theme SystemPreviewHelper kept, drawn by
 * Renderer4D on the engine's surface and moved by the gyroscope (or the accelerometer) while visible.
 */
class GravityWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = GravityEngine()

    inner class GravityEngine : Engine() {
        // Readable from outside, but set only when the surface is created.
        var renderer: Renderer4D? = null
            private set
        var sensorListener: MySensorEventListener? = null
            private set
        private var surfaceView: EngineSurfaceView? = null

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            val state = SystemPreviewHelper.savedState()
            val themeData = if (state == null) ThemeBundleLoader.ThemeData() else ThemeBundleLoader.ThemeData.fromObjects(
                RenderObject(state.detailJson), ThemesListObject(state.themeDir, state.mainJson))
            renderer = Renderer4D(applicationContext, themeData)
            sensorListener = createSensorListener()
            renderer!!.setSensorListener(sensorListener)
            surfaceView = EngineSurfaceView(applicationContext).apply {
                // The GLES version has to be set before setRenderer, which starts the GL thread.
                setEGLContextClientVersion(2)
                setRenderer(renderer)
            }
        }

        // Prefers the gyroscope, then the accelerometer. With neither, it returns null: the
        // renderer gets a null listener and the sensor calls below do nothing.
        private fun createSensorListener(): MySensorEventListener? {
            val manager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
            return when {
                manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null -> GyroscopeListener(manager, applicationContext)
                manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null -> AccelerometerListener(manager, applicationContext)
                else -> null
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            // A hidden wallpaper stops listening to the sensor and pauses GL drawing; showing it
            // again resumes both.
            if (visible) {
                sensorListener?.register()
                surfaceView?.onResume()
            } else {
                sensorListener?.unregister()
                surfaceView?.onPause()
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            sensorListener?.unregister()
            // Queued so that release runs on the GL thread that owns the renderer's context, and
            // queued before the detach that stops that thread.
            surfaceView?.queueEvent { renderer?.release() }
            surfaceView?.onDetach()
            super.onSurfaceDestroyed(holder)
        }

        /** A GLSurfaceView that draws on the wallpaper engine's surface. */
        inner class EngineSurfaceView(context: Context) : GLSurfaceView(context) {
            /**
             * GLSurfaceView draws into the holder this returns, so returning the engine's
             * surfaceHolder puts the frames on the wallpaper.
             */
            override fun getHolder(): SurfaceHolder = surfaceHolder

            /**
             * Exposes the protected onDetachedFromWindow, which stops the GL thread; this view is
             * never in a window, so nothing else calls it.
             */
            fun onDetach() = super.onDetachedFromWindow()
        }
    }
}
