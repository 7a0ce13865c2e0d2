/*
 * Runs ModelActivity as the menu's Play button opens it and advances the main looper by simulated
 * seconds. The tests check that the graphs fill with values in expected ranges, that the tabs swap
 * the graph view, and that the sliders change the curves. They also check that the speed bar sets
 * the ticker period, and that a recreated or re-attached fragment adds each state only once.
 */
package ar.com.calvobex.pvmodel.gui

import android.os.Looper.getMainLooper
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import ar.com.calvobex.pvmodel.GUI.MenuActivity
import ar.com.calvobex.pvmodel.R
import ar.com.calvobex.pvmodel.gadget.HorizontalExtendSeekBar
import ar.com.calvobex.pvmodel.grapher.grapherview.LoopPVGraphView
import ar.com.calvobex.pvmodel.grapher.grapherview.PressureVsTimeGraphView
import ar.com.calvobex.pvmodel.grapher.grapherview.TensionGraphView
import ar.com.calvobex.pvmodel.grapher.grapherview.VolumeVsTimeGraphView
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import kotlin.time.DurationUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Jobs 2 to 5: the screen that the start menu's Play opens. */
@RunWith(RobolectricTestRunner::class)
class LiveModelTest {

    /**
     * The model screen is built from the Intent the menu actually started, so whatever the menu
     * puts in that Intent reaches ModelActivity. setup runs it through create, start and resume.
     */
    private fun playing(): ActivityController<ModelActivity> {
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        menu.findViewById<Button>(R.id.playButton).performClick()
        return Robolectric.buildActivity(ModelActivity::class.java, shadowOf(menu).nextStartedActivity).setup()
    }

    private fun play() = playing().get()

    /**
     * Moves the looper's clock forward so that every tick posted for that span runs.
     */
    private fun run(seconds: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * single() throws unless exactly one fragment is attached, which the recreation test relies
     * on.
     */
    private fun ModelActivity.pv() = supportFragmentManager.fragments.single() as PvFragment

    /** The last beat's left ventricle volumes (x) and pressures (y) from the PV loop's curve. */
    private fun ModelActivity.ventricleLoop() = pv().loopView!!.curveVectorList[0].pointList

    /** The last beat's aortic pressures. */
    private fun ModelActivity.aortaPressures() =
        pv().pressureView!!.curveVectorList[1].pointList.takeLast(500).map { it.y }

    private fun ModelActivity.move(barId: Int, value: Int) {
        val bar = findViewById<HorizontalExtendSeekBar>(barId)
        // The inner bar holds progress relative to minProgress, so subtracting it makes value an
        // absolute setting.
        bar.findViewById<SeekBar>(R.id.horizontal_seekbar).progress = value - bar.minProgress
    }

    @Test
    fun theTickerDrivesTheHeartAndFeedsTheGraphs() {
        val activity = play()
        // Six simulated seconds fill the 500-point loop and the aortic window, which the range
        // checks below read.
        run(6)

        val graph = activity.findViewById<LinearLayout>(R.id.graph)
        assertTrue(graph.getChildAt(1) is LoopPVGraphView)
        val loop = activity.ventricleLoop()
        assertEquals(61.0, loop.minOf { it.x }.toDouble(), 5.0)
        assertEquals(128.0, loop.maxOf { it.x }.toDouble(), 5.0)
        assertEquals(2.0, loop.minOf { it.y }.toDouble(), 3.0)
        assertEquals(121.0, loop.maxOf { it.y }.toDouble(), 8.0)
        assertEquals(60.0, activity.aortaPressures().min().toDouble(), 6.0)
        assertEquals(116.0, activity.aortaPressures().max().toDouble(), 6.0)
        with(activity.pv()) {
            assertEquals(1500, volumenView!!.curveVectorList[0].pointList.size)
            assertEquals(10, tensionView!!.curveVectorList[0].pointList.size)
            // The loop's newest point is the ventricle volume of the current state.
            assertEquals(viewModel.heartStateFlow.value.leftVentricleVolume.toFloat(), loop.last().x)
        }
    }

    @Test
    fun theTabsSwapTheGraphs() {
        val activity = play()
        val tabs = activity.findViewById<TabLayout>(R.id.graphSelector)
        val graph = activity.findViewById<LinearLayout>(R.id.graph)
        val expected = listOf(VolumeVsTimeGraphView::class, PressureVsTimeGraphView::class,
            TensionGraphView::class, LoopPVGraphView::class)
        // Tabs 1, 2, 3 and 0 map in order to the expected classes. The container always holds two
        // children, and the graph is the one at index 1.
        listOf(1, 2, 3, 0).forEachIndexed { i, tab ->
            tabs.getTabAt(tab)!!.select()
            assertEquals(2, graph.childCount)
            assertEquals(expected[i], graph.getChildAt(1)::class)
        }
    }

    @Test
    fun theSlidersChangeTheCurves() {
        val activity = play()
        run(4)
        val baseTop = activity.ventricleLoop().maxOf { it.x }
        activity.move(R.id.preCargaSeekbar, 30)
        run(4)
        // A preload of 30 must raise the largest loop volume by more than 10.
        assertTrue(activity.ventricleLoop().maxOf { it.x } > baseTop + 10)

        val baseAorta = activity.aortaPressures().max()
        activity.move(R.id.postCargaSeekbar, 1200)
        run(4)
        // A higher afterload must raise the aortic peak by more than 20.
        assertTrue(activity.aortaPressures().max() > baseAorta + 20)

        val baseBottom = activity.ventricleLoop().minOf { it.x }
        activity.move(R.id.contractibilidadSeekbar, 1400)
        run(4)
        // More contractility must lower the smallest volume by more than 5.
        assertTrue(activity.ventricleLoop().minOf { it.x } < baseBottom - 5)
    }

    @Test
    fun theSpeedBarSetsTheTickerPeriod() {
        val activity = play()
        val state = activity.pv().viewModel.heartStateFlow
        activity.findViewById<SeekBar>(R.id.vertSeekBar).progress = 4
        assertEquals("1/5", activity.findViewById<TextView>(R.id.velocityLabel).text.toString())

        val before = state.value.time
        run(1)
        // a 2 ms step every 10 ms: a fifth of the wall clock's second
        assertEquals(200.0, (state.value.time - before).toDouble(DurationUnit.MILLISECONDS), 4.0)
    }

    @Test
    fun aRecreatedScreenKeepsOneFragmentThatFeedsEachStateOnce() {
        val controller = playing()
        val started = System.currentTimeMillis()
        controller.recreate()
        // Recreating the screen must take less than 2.5 s of real time.
        assertTrue(System.currentTimeMillis() - started < 2500)
        val fragments = controller.get().supportFragmentManager
        val pv = controller.get().pv()

        fragments.beginTransaction().detach(pv).commitNow()
        // Detaching and re-attaching the same fragment must not leave two feeds on the state flow.
        fragments.beginTransaction().attach(pv).commitNow()
        run(1)
        val times = pv.pressureView!!.curveVectorList[0].pointList.map { it.x }
        assertTrue(times.size > 10)
        // Distinct timestamps show that no state was added to the graph twice.
        assertEquals(times.distinct(), times)
    }
}
