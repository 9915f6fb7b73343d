package com.dalritro.pipi.wallpaper.transparent

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import unnamed.WallpaperRenderer

/** Transparent wallpaper: TransparentWallpaperService2 is offered as a live wallpaper, and its engine draws its GL view on the wallpaper's surface. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransparentWallpaperTest {

    @Test
    fun offeredAsLiveWallpaperAndItsEngineStarts() {
        val app: Application = RuntimeEnvironment.getApplication()
        // WallpaperManager can't load here (see MagicWallpaperTest): check what the system's chooser reads
        val info = app.packageManager.queryIntentServices(Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)
            .single { it.serviceInfo.name == TransparentWallpaperService2::class.java.name }.serviceInfo
        assertEquals(Manifest.permission.BIND_WALLPAPER, info.permission)
        assertEquals(R.xml.wallpaper_transparent, info.metaData.getInt(WallpaperService.SERVICE_META_DATA))

        val service = Robolectric.buildService(TransparentWallpaperService2::class.java).create().get()
        val engine = service.onCreateEngine()
        assertTrue(engine is TransparentWallpaperService2.CameraEngine)
        engine.onSurfaceCreated(engine.surfaceHolder)
        val callbacks: Array<SurfaceHolder.Callback> = ReflectionHelpers.callInstanceMethod(engine.surfaceHolder, "getCallbacks")
        assertTrue(callbacks.any { it is GLSurfaceView })

        // the GL surface made again while the camera is open lets that camera go before it opens it anew
        val renderer = WallpaperRenderer(app, null)
        renderer.onSurfaceCreated(null, null)
        val first: Camera = ReflectionHelpers.getField(renderer, "camera")
        renderer.onSurfaceCreated(null, null)
        assertTrue(shadowOf(first).isReleased)
    }
}
