package com.dalritro.pipi.wallpaper.textlock.utils

import android.app.Application
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The text lock's pattern rules (what TextLockerView runs on each drawing): a pattern is set by drawing it twice
// alike and kept encrypted; the lock screen then opens to it and refuses another. (The view itself can't be built
// here: its painters parse colours the app hides.)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PatternHelperTest {

    // the pattern is kept under a hidden key (""), where the app's start reads a Boolean; SPUtils keeps its instances
    // between tests, so the next test's start would read this one's pattern
    @After
    fun clearStore() = SPUtils.getInstance().clear()

    @Test
    fun patternSetTwiceUnlocksAndOthersAreRefused() {
        Utils.init(RuntimeEnvironment.getApplication())
        val states = mutableListOf<LockViewState>()

        val setter = PatternHelper()
        setter.validateForSetting(listOf(0, 1, 2)) { states += it }
        setter.validateForSetting(listOf(0, 4, 8)) { states += it }
        assertFalse(setter.isConfirmed)
        setter.reset()
        setter.validateForSetting(listOf(0, 1, 2)) { states += it }
        setter.validateForSetting(listOf(0, 1, 2)) { states += it }
        assertTrue(setter.isConfirmed)

        val lock = PatternHelper()
        lock.validateForChecking(listOf(0, 3, 6)) { states += it }
        assertFalse(lock.isUnlockSuccess)
        lock.validateForChecking(listOf(0, 1, 2)) { states += it }
        assertTrue(lock.isUnlockSuccess)

        assertEquals(
            listOf(
                LockViewState.FINISH_DRAW_LINE_FOR_FIRST, LockViewState.ERROR_DRAW_LINE_FOR_SECOND,
                LockViewState.FINISH_DRAW_LINE_FOR_FIRST, LockViewState.FINISH_DRAW_LINE_FOR_SECOND,
                LockViewState.ERROR_UNLOCK, LockViewState.FINISH_UNLOCK
            ), states
        )
    }
}
