/*
 * Checks that the extended seek bar clamps its progress into minProgress..maxProgress, keeps it in
 * the inner SeekBar shifted down by minProgress, and reports absolute values to onProcessChanged.
 * It also checks that changing the range keeps the absolute value, and that a move made on the
 * inner bar reads back as minProgress plus the inner progress.
 */
package ar.com.calvobex.pvmodel.gadget

import android.view.KeyEvent
import android.widget.SeekBar
import ar.com.calvobex.pvmodel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HorizontalExtendSeekBarTest {

    @Test
    fun progressStaysInItsRangeAndIsReportedAbsolute() {
        val bar = HorizontalExtendSeekBar(RuntimeEnvironment.getApplication())
        assertEquals(1, bar.childCount)
        val reported = mutableListOf<Int>()
        bar.minProgress = 200
        bar.maxProgress = 1200
        bar.onProcessChanged = { reported.add(it) }
        val inner = bar.findViewById<SeekBar>(R.id.horizontal_seekbar)

        // 50 is below the minimum of 200 and 5000 is above the maximum of 1200, so each reads back
        // as the nearest bound; the inner bar then holds 1200 - 200 = 1000.
        bar.progress = 50
        assertEquals(200, bar.progress)
        bar.progress = 5000
        assertEquals(1200, bar.progress)
        assertEquals(1000, inner.progress)
        // An inner progress of 300 reads as 200 + 300 = 500. The clamped set to 50 adds nothing to
        // the list.
        inner.progress = 300
        assertEquals(listOf(1200, 500), reported)
    }

    @Test
    fun changingTheRangeKeepsTheValueAndTheUsersMoveCounts() {
        val bar = HorizontalExtendSeekBar(RuntimeEnvironment.getApplication())
        val inner = bar.findViewById<SeekBar>(R.id.horizontal_seekbar)
        bar.maxProgress = 20
        bar.minProgress = 10
        bar.progress = 15
        // Here the inner max is 20 - 10 = 10 and its progress is 5. After the new bounds it is 40
        // - 12 = 28 and 15 - 12 = 3.
        bar.maxProgress = 40
        assertEquals(15, bar.progress)
        bar.minProgress = 12
        assertEquals(15, bar.progress)
        assertEquals(28, inner.max)
        assertEquals(3, inner.progress)

        inner.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertTrue(inner.progress > 3)
        assertEquals(12 + inner.progress, bar.progress)
    }
}
