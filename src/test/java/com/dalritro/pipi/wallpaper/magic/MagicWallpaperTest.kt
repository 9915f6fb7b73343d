package com.dalritro.pipi.wallpaper.magic

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.service.wallpaper.WallpaperService
import com.dalritro.pipi.wallpaper.R
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.MagicRenderer2

/** Magic wallpaper: offered to the system as a live wallpaper, and touches reaching its renderer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // MainApplication comes into the build with the start (P6)
class MagicWallpaperTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun magicServiceIsOfferedAsALiveWallpaper() {
        // WallpaperManager itself can't load here (Robolectric 4.18's shadow needs an SDK 36 class), so the
        // test checks what the system's chooser reads: the service behind the wallpaper action, with its xml.
        val services = app.packageManager.queryIntentServices(
            Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)
        val magic = services.single { it.serviceInfo.name == MagicWallpaperService::class.java.name }.serviceInfo
        assertEquals(Manifest.permission.BIND_WALLPAPER, magic.permission)
        assertEquals(R.xml.p11_magic_wallpaper, magic.metaData.getInt(WallpaperService.SERVICE_META_DATA))
    }

    @Test
    fun touchesBurstIntoParticlesThatFadeAway() {
        val renderer = MagicRenderer2(app)
        renderer.onTouchMove(100f, 200f)
        renderer.onTouchMove(120f, 220f)
        assertTrue(renderer.touching)
        assertEquals(6, renderer.particles.size)
        renderer.step(100f)
        assertTrue(renderer.particles.all { it.alpha in 0f..1f && it.ageMs == 100f })
        renderer.onTouchUp()
        renderer.step(2000f) // longer than any particle lives
        assertFalse(renderer.touching)
        assertTrue(renderer.particles.isEmpty())
    }
}
