/*
 * Navigates a running activity's nav controller to the offline home destination and idles the main
 * looper. It then confirms the current destination, finds the shown fragment as the nav host's
 * primary navigation fragment, and checks that its Compose texts contain the translations of four
 * offline keys.
 */
package com.prirero.android.parth

import android.os.Looper
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.composeTexts
import com.prirero.sanofi17.R
import common.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's offline home destination shows the offline notice with its refresh button. */
@RunWith(RobolectricTestRunner::class)
class OfflineHomeScreenTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun offlineHomeShowsNoticeAndRefresh() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        activity.navController.navigate(R.id.fragment_offline_home)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.fragment_offline_home, activity.navController.currentDestination?.id)
        // The nav host is the fragment in the main constraint layout, and the shown screen is its
        // child manager's primary navigation fragment.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
        val shown = host.childFragmentManager.primaryNavigationFragment!!
        assertEquals("OfflineHomeFragment", shown.javaClass.simpleName)

        val texts = composeTexts(shown.requireView())
        val translator = ServiceLocator.translationHelper()
        // Expected texts come from the app's translation helper, so the check holds whatever the
        // keys translate to.
        for (key in listOf("offline.home.screen_title", "offline.notification.title",
                "offline.home.message", "offline.notification.refresh")) {
            // The key and all collected texts form the failure message.
            assertTrue("$key in $texts", texts.contains(translator.translate(key)))
        }
    }
}
