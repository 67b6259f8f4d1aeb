/*
 * Checks that a configuration with two activation pages makes the landing button open the
 * activation list instead of a single page. The configuration is stored before each test. The
 * activity then starts and loads it, and the button is pressed once visible. The list page's title
 * and its buttons' labels are then read from the nav host's shown fragment.
 */
package com.prirero.android.parta

import com.prirero.android.waitFor
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.prirero.android.PrireRoActivity
import com.prirero.sanofi17.R
import com.prirero.android.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** With several activation pages, the landing button opens a list with one button per page. */
@RunWith(RobolectricTestRunner::class)
class ActivationListPageTest {
    @get:Rule
    val rule = StubServerRule()
    /**
     * Shortcut so the setup reads as writes to the stub server's collections.
     */
    private val server get() = rule.server

    @Before
    fun storeConfig() {
        // The standard_plus page carries no title of its own, and its button shows the
        // event_login_screen text. The standard page gives its own activation_button_title.
        server.collection("login_conf")["en"] = """{"pages":[
            {"type":"standard_plus"},
            {"type":"standard","activation_button_title":"Sign in with e-mail"}],
          "i18n":{"activation":{
            "event_login_screen":{"activation_button_title":"Event code"},
            "activation_list_screen":{"activation_list_title":"How do you want to sign in?"}}}}"""
    }

    @Test
    fun landingButtonListsOneButtonPerPage() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
        // The button is shown (and enabled) once the login configuration is loaded.
        waitFor { activity.findViewById<MaterialButton>(R.id.button)?.visibility == View.VISIBLE }
        activity.findViewById<MaterialButton>(R.id.button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.fragment_activation_list, activity.navController.currentDestination!!.id)
        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("How do you want to sign in?", list.findViewById<TextView>(R.id.titleTextView)!!.text.toString())
        val buttons = list.findViewById<LinearLayout>(R.id.activationListButton)!!
        // The order is asserted too: the buttons follow the order of the pages in the
        // configuration.
        assertEquals(listOf("Event code", "Sign in with e-mail"),
            (0 until buttons.childCount).map { (buttons.getChildAt(it) as MaterialButton).text.toString() })
    }
}
