package com.prirero.android.parta

import android.os.Looper
import android.widget.CheckBox
import android.widget.LinearLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.fragments.ActivateScanFragment
import com.prirero.android.fragments.ActivationWithScanFragment
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import com.prirero.sanofi17.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.LegalEndpoints

/** A16: a scanned invitation QR leads to the event's policy dialog, with the requirements the server holds for its code. */
@RunWith(RobolectricTestRunner::class)
class ActivationScanTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun scannedCodeShowsTheEventsPolicy() {
        LegalEndpoints.register(server.server)
        server.server.collection(LegalEndpoints.COLLECTION)["sanofi17/evt1"] =
            """{"legalRequirements":[{"id":"terms","text":"I accept the EVT1 terms"}]}"""

        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
        val landing = host.childFragmentManager.primaryNavigationFragment as ActivationPageFragment
        // what the landing page's scan icon does (o.ActivationPresenter.onScanClicked); the icon's
        // visibility rests on a preference whose key is hidden
        landing.showActivationWithScanFragment()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.fragment_activation_scan, activity.navController.currentDestination!!.id)
        val scan = host.childFragmentManager.primaryNavigationFragment as ActivationWithScanFragment

        // the scanner hands the QR's text to the screen
        ActivateScanFragment::class.java.getDeclaredMethod("runScanEvents", String::class.java)
            .apply { isAccessible = true }
            .invoke(scan, "https://events.example.com/act?code=EVT1")
        var dialog: EventPolicyDialog? = null
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            dialog = host.childFragmentManager.findFragmentByTag("event_policy_dialog") as EventPolicyDialog?
            if (dialog != null) break
            Thread.sleep(100)
        }

        val policies = (dialog!!.requireView() as android.view.ViewGroup).getChildAt(0) as LinearLayout
        val box = (policies.getChildAt(0) as LinearLayout).getChildAt(0) as CheckBox
        assertEquals("I accept the EVT1 terms", box.text.toString())
    }
}
