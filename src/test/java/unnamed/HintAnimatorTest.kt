/*
 * Checks that hiding the touch hint before its show delay has passed cancels it, so the container
 * stays hidden and no dot is heard. The paused main looper drives time, and each dot the listener
 * gets is kept for counting.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The touch hint (HintAnimator): shown 500 ms after show(), then a dot every 500 ms until hide(). */
@RunWith(RobolectricTestRunner::class)
class HintAnimatorTest {
    private val heard = mutableListOf<HintAnimator.DotConfig>()
    private val listener = object : HintAnimator.DotListener {
        override fun onDotChanged(config: HintAnimator.DotConfig) { heard += config }
    }
    private val hint = HintAnimator()
    /**
     * The container starts GONE, so its visibility shows whether the hint ever appeared.
     */
    private val container = Robolectric.buildActivity(Activity::class.java).setup().get().let { activity ->
        FrameLayout(activity).also { it.visibility = View.GONE; activity.setContentView(it) }
    }

    private fun after(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Hidden before it shows: it stays hidden, with no dots. */
    @Test
    fun hintHiddenBeforeItShowsStaysHidden() {
        hint.show(container, listener)
        after(100)
        hint.hide()
        // Two seconds spans the show delay and several dot intervals, so any callback left pending
        // would have run by now.
        after(2000)
        assertEquals(View.GONE, container.visibility)
        assertEquals(0, heard.size)
    }
}
