package com.dalritro.pipi.wallpaper.magic

import android.Manifest
import android.app.Application
import android.app.WallpaperManager
import android.content.ComponentName
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.MagicMaterialManager
import unnamed.MagicRenderer2

/** Magic wallpaper: chosen as the live wallpaper from the manifest, and touches reaching its renderer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // MainApplication comes into the build with the start (P6)
class MagicWallpaperTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun magicServiceChosenAsWallpaperIsRecognised() {
        assertFalse(MagicMaterialManager.isMagicReady(app))
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT)
        val manager = WallpaperManager.getInstance(app)
        shadowOf(manager).setWallpaperComponent(ComponentName(app, MagicWallpaperService::class.java))
        assertTrue(MagicMaterialManager.isMagicReady(app))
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
