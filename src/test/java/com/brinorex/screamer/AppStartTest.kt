/*
 * Drives app start under Robolectric, with the main looper advanced by hand. The splash holds the
 * container for just under 2000 ms, then the screams list replaces it, and recreating the activity
 * later restores only the list.
 */
package com.brinorex.screamer

import com.brinorex.screamer.presentation.view.scream_screen.ScreamsFragment
import com.brinorex.screamer.presentation.view.splash.SplashScreenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class AppStartTest {
    @Test
    fun splashShowsForTwoSecondsThenTheScreamsScreenWithElevenRows() {
        val activity = Host.launch().get()
        val fragments = activity.supportFragmentManager
        assertTrue(fragments.findFragmentById(R.id.container) is SplashScreenFragment)
        Host.idle(1900)
        assertTrue(fragments.findFragmentById(R.id.container) is SplashScreenFragment)
        Host.idle(100)
        val screams = fragments.findFragmentById(R.id.container) as ScreamsFragment
        Host.idle(100)
        // childCount counts laid-out rows only, so all 11 appear because of the h2000dp height set
        // above.
        assertEquals(11, Host.rows(screams).childCount)
        // One fragment in all, so the splash was replaced rather than left under the list.
        assertEquals(1, fragments.fragments.size)
    }

    @Test
    fun recreatingTheActivityRestoresTheScreenWithoutASecondSplash() {
        val controller = Host.launch()
        Host.idle(2000)
        controller.recreate()
        val fragments = controller.get().supportFragmentManager
        Host.idle(100)
        assertTrue(fragments.fragments.single() is ScreamsFragment)
    }
}
