/*
 * Checks that the start menu's Play and Tutorial buttons start ModelActivity and TutorialActivity,
 * by clicking them on a Robolectric MenuActivity and reading each started intent's class name.
 */
package ar.com.calvobex.pvmodel

import android.widget.Button
import ar.com.calvobex.pvmodel.GUI.MenuActivity
import ar.com.calvobex.pvmodel.GUI.TutorialActivity
import ar.com.calvobex.pvmodel.gui.ModelActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartMenuTest {

    @Test
    fun playAndTutorialOpenTheirScreens() {
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()

        menu.findViewById<Button>(R.id.playButton).performClick()
        // nextStartedActivity removes the intent it returns, so the second check sees only the
        // Tutorial click's intent.
        assertEquals(ModelActivity::class.java.name, shadowOf(menu).nextStartedActivity.component?.className)

        menu.findViewById<Button>(R.id.tutorialButton).performClick()
        assertEquals(TutorialActivity::class.java.name, shadowOf(menu).nextStartedActivity.component?.className)
    }
}
