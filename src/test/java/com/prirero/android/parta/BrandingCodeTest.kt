/*
 * Covers universal app mode. The landing page shows a description label, a click on it opens the
 * branding code page, and a code the stub server knows leads on to the activation list. The
 * configuration's two pages make that list the expected destination.
 */
package com.prirero.android.parta

import com.prirero.android.waitFor
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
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

/** In the universal app, a known branding code loads its branding and leads on to the activation pages. */
@RunWith(RobolectricTestRunner::class)
class BrandingCodeTest {
    @get:Rule
    val rule = StubServerRule()
    private val server get() = rule.server

    @Before
    fun storeConfig() {
        server.collection("login_conf")["en"] = """{"universal_app_mode":true,"pages":[
            {"type":"standard_plus"},{"type":"standard"}]}"""
        // Branding is stored under the same code typed later, which is what lets the lookup
        // succeed.
        server.collection("branding")["acme"] = """{"name":"Acme"}"""
    }

    @Test
    fun brandingCodeLeadsToActivationPages() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        waitFor { activity.findViewById<View>(R.id.universalDescriptionTextView)?.visibility == View.VISIBLE }
        // The label's click is debounced (600 ms from SystemClock 0); Robolectric's clock starts near 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<TextView>(R.id.universalDescriptionTextView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.fragment_universal_login, activity.navController.currentDestination!!.id)

        activity.findViewById<TextInputLayout>(R.id.brandingTextInput)!!.editText!!.setText("acme")
        activity.findViewById<MaterialButton>(R.id.button)!!.performClick()
        // Waits for any change of destination and then asserts which one, so a wrong destination
        // fails the assertion instead of timing out.
        waitFor { activity.navController.currentDestination!!.id != R.id.fragment_universal_login }

        assertEquals(R.id.fragment_activation_list, activity.navController.currentDestination!!.id)
    }
}
