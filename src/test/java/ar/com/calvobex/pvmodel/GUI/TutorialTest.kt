/*
 * Drives the tutorial and wiki screens under Robolectric the way the start menu opens them: open
 * clicks a menu button, takes the intent the menu started and builds TutorialActivity from it. The
 * tutorial test lets the model's timer run in real time and idles the main looper so that posted
 * UI work lands. It then checks the displayed values, the graphs and how each slider writes into
 * the heart. The other tests toggle wiki texts and recreate activities to check that exactly one
 * fragment returns.
 */
package ar.com.calvobex.pvmodel.GUI

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import ar.com.calvobex.pvmodel.R
import ar.com.calvobex.pvmodel.gadget.HorizontalExtendSeekBar
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Jobs 6 and 7: the screens that the start menu's Tutorial and Wiki open. */
@RunWith(RobolectricTestRunner::class)
class TutorialTest {

    private fun open(buttonId: Int): ActivityController<TutorialActivity> {
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        menu.findViewById<Button>(buttonId).performClick()
        // nextStartedActivity takes the intent out of the shadow's list and is null if the click
        // started nothing; setup runs the new activity through create, start and resume.
        return Robolectric.buildActivity(TutorialActivity::class.java, shadowOf(menu).nextStartedActivity).setup()
    }

    /**
     * Reads the text of the first four children of parameterView; the !! throws if that view is
     * not set.
     */
    private fun ModelFragment.parameterTexts() = (0 until 4).map {
        (parameterData.parameterView!!.getChildAt(it) as TextView).text.toString()
    }

    @Test
    fun theTutorialEntryRunsTheClassicModel() {
        val controller = open(R.id.tutorialButton)
        val activity = controller.get()
        val entry = activity.findViewById<LinearLayout>(R.id.tutorialList).getChildAt(1) as TextView
        assertEquals("Incremente la Precarga al m\u00e1ximo", entry.text.toString())
        entry.performClick()
        // Idling runs the work that the click posted to the main looper, after which the Proof1
        // fragment can be found by its tag.
        shadowOf(getMainLooper()).idle()
        val model = activity.supportFragmentManager.findFragmentByTag("Proof1") as ModelFragment

        // the java.util.Timer runs in real time: wait for a beat or two to be measured
        val deadline = System.currentTimeMillis() + 20_000
        // Polls every 50 ms for up to 20 s until no parameter text holds a dash, idling the looper
        // each round so the views show the latest values.
        while (model.parameterTexts().any { "-" in it } && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(getMainLooper()).idle()
        }
        assertTrue(model.parameterTexts().toString(), model.parameterTexts().none { " - " in it || ": -" in it })
        // the ventricle ends diastole fuller than it ends systole
        with(model.parameterData) { assertTrue(toString(), endDiastoleVolume!! > endSistolVolume!! + 20) }
        assertTrue(model.loopData.pointVector[0].size > 100)
        assertTrue(model.volumenData.pointVector[1].size > 100)
        assertEquals(10, model.contractilityData.pointVector[0].size)

        activity.findViewById<TabLayout>(R.id.graphSelector).getTabAt(2)!!.select()
        val graph = activity.findViewById<LinearLayout>(R.id.graph)
        assertSame(model.pressureView, graph.getChildAt(1))

        model.timer.cancel()  // the model stands still, so no step races the sliders' writes
        fun move(barId: Int, value: Int) {
            val bar = activity.findViewById<HorizontalExtendSeekBar>(barId)
            // The inner SeekBar counts from zero, so the wanted value is shifted down by
            // minProgress before it is set.
            bar.findViewById<SeekBar>(R.id.horizontal_seekbar).progress = value - bar.minProgress
        }
        move(R.id.postCargaSeekbar, 1200)
        move(R.id.contractibilidadSeekbar, 1400)
        move(R.id.preCargaSeekbar, 30)
        assertEquals(1200.0, model.heart.arteryValve.resistance, 0.0)
        assertEquals(1400.0, model.heart.leftVentricle.contr, 0.0)
        // The preload slider's value of 30 is expected in the vein cavity multiplied by 227.
        assertEquals(30 * 227.0, model.heart.veinCavity.volumen, 0.0)
        controller.pause().stop().destroy()
    }

    @Test
    fun eachWikiTitleShowsAndHidesItsText() {
        val activity = open(R.id.wikiButton).get()
        for ((title, text) in listOf(R.id.howWorkTitle to R.id.howWorkText,
                R.id.heartLoopTitle to R.id.heartLoopText, R.id.variableTitle to R.id.variableText)) {
            val textView = activity.findViewById<View>(text)
            assertFalse(textView.isShown)
            activity.findViewById<View>(title).performClick()
            assertTrue(textView.isShown)
            activity.findViewById<View>(title).performClick()
            assertFalse(textView.isShown)
        }
    }

    @Test
    fun recreatedScreensComeBackOnceAndWork() {
        // recreate destroys and rebuilds the activity, and single throws unless exactly one
        // fragment is present, so a duplicated restored fragment fails the test.
        val wiki = open(R.id.wikiButton).recreate().get()
        assertTrue(wiki.supportFragmentManager.fragments.single() is WikiFragment)

        val controller = open(R.id.tutorialButton).recreate()
        val menu = controller.get().supportFragmentManager.fragments.single()
        assertTrue(menu is TutorialMenuFragment)
        (menu.requireView().findViewById<LinearLayout>(R.id.tutorialList).getChildAt(1)).performClick()
        shadowOf(getMainLooper()).idle()
        // Recreating again after the model opened must bring back that one fragment, still tagged
        // Proof1 and with its loop view attached.
        controller.recreate()
        val model = controller.get().supportFragmentManager.fragments.single() as ModelFragment
        assertEquals("Proof1", model.tag)
        assertTrue(model.loopView.isAttachedToWindow)
        controller.pause().stop().destroy()
    }
}
