package com.dalritro.pipi.wallpaper.pet

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Desktop pet: the pet on a screen walks about inside its parent by itself, and stops when touched. */
@RunWith(RobolectricTestRunner::class)
class PetView4ActTest {

    @Test
    fun petWalksInsideItsParentAndStopsWhenTouched() {
        ShadowChoreographer.setPaused(true) // frames run as the test moves the clock (the walk never ends)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pet = PetView4Act(activity)
        val parent = FrameLayout(activity)
        parent.addView(pet, FrameLayout.LayoutParams(100, 100))
        activity.setContentView(parent, android.view.ViewGroup.LayoutParams(1000, 1600))
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(100)) // a frame: laid out, then the pet reads its parent's size
        assertTrue(pet.parentWidth > 0)

        pet.setPetBean(PetBean())
        val seen = mutableSetOf<Pair<Float, Float>>()
        repeat(20) {
            looper.idleFor(Duration.ofMillis(500))
            seen += pet.x to pet.y
            assertTrue(pet.x >= 0f && pet.x <= pet.parentWidth - pet.measuredWidth)
            assertTrue(pet.y >= 0f && pet.y <= pet.parentHeight - pet.measuredHeight)
        }
        assertTrue("the pet moved: $seen", seen.size > 5)

        val now = SystemClock.uptimeMillis()
        pet.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pet.x + 10, pet.y + 10, 0))
        assertFalse(pet.petAnimHelper.animator!!.isRunning)
        val x = pet.x
        looper.idleFor(Duration.ofSeconds(2))
        assertTrue(x == pet.x)
    }
}
