package com.prirero.android.parta

import com.prirero.android.waitFor
import android.os.Looper
import android.view.View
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

/** A8: with a single SSO page, its button opens the SSO endpoint, with the app's scheme, in a Custom Tab. */
@RunWith(RobolectricTestRunner::class)
class SsoActivationTest {
    @get:Rule
    val rule = StubServerRule()
    private val server get() = rule.server

    @Before
    fun storeConfig() {
        server.collection("login_conf")["en"] = """{"pages":[
            {"type":"sso","title":"Company login","endpoint":"https://sso.example.com/start?brand=acme"}]}"""
    }

    @Test
    fun ssoButtonOpensEndpointInCustomTab() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        waitFor { activity.findViewById<MaterialButton>(R.id.button)?.visibility == View.VISIBLE }
        activity.findViewById<MaterialButton>(R.id.button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.fragment_sso, activity.navController.currentDestination!!.id)

        activity.findViewById<MaterialButton>(R.id.button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("https://sso.example.com/start?brand=acme&scheme=" + activity.packageName, opened.data.toString())
    }
}
