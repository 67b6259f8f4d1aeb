package com.prirero.android.partb

import android.os.Looper
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.unselectEvent
import com.prirero.sanofi17.R
import common.ActionFactory
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A `prirero://opennav` action naming the nav id "offline_home", run as the app runs action
 * urls (ActionFactory.fromUrl -> PrireRoFunction by its action), shows the offline home in the nav
 * host; `prirero://closeLastNav` run from that screen pops it, back to the landing page.
 */
@RunWith(RobolectricTestRunner::class)
class OpenNavDocTest {
    @get:Rule
    val server = StubServerRule()

    @Before
    fun noSelectedEvent() = unselectEvent()

    @Test
    fun opennavShowsTheNamedScreenAndCloseLastNavPopsIt() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
        val params = URLEncoder.encode("""{"nav_id":"offline_home"}""", "UTF-8")

        ActionFactory.fromUrl("prirero://opennav?params=$params").build()
            .execute(host.childFragmentManager.primaryNavigationFragment!!)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.fragment_offline_home, activity.navController.currentDestination?.id)
        val shown = host.childFragmentManager.primaryNavigationFragment!!
        assertEquals("OfflineHomeFragment", shown.javaClass.simpleName)

        ActionFactory.fromUrl("prirero://closeLastNav").build().execute(shown)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.fragment_landing, activity.navController.currentDestination?.id)
        assertEquals("LandingPageFragment", host.childFragmentManager.primaryNavigationFragment!!.javaClass.simpleName)
    }

    /**
     * An inline nav doc of a navtype NavDirectionsType doesn't list (here a web view doc) opens the
     * graph's blank page, which stops on the hidden strings every nav-doc screen compares its id with.
     */
    @Test
    fun inlineDocOfAnUnlistedNavtypeOpensTheBlankPage() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
        val params = URLEncoder.encode("""{"navtype":"webview_nav","id":"w1","title":"Venue"}""", "UTF-8")

        val stop = assertThrows(UnsupportedOperationException::class.java) {
            ActionFactory.fromUrl("prirero://opennav?params=$params").build()
                .execute(host.childFragmentManager.primaryNavigationFragment!!)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals("hidden string (cipher absent)", stop.message)
        assertEquals(R.id.fragment_blank, activity.navController.currentDestination?.id)
    }

    /** A loading screen (the downloading_nav destination) can be cancelled on its first showing. */
    @Test
    fun loadingScreenCancelsAndClosesOnFirstShow() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val loading = com.prirero.android.fragments.LoadingFragment()
            .apply { arguments = com.prirero.android.fragments.LoadingFragment.loadingArgs(true) }
        loading.show(activity.supportFragmentManager, "loading")
        shadowOf(Looper.getMainLooper()).idle()

        loading.requireView().findViewById<android.view.View>(R.id.cancel_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(false, loading.isAdded)
    }
}
