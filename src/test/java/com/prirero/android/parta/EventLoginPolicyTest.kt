/*
 * Checks the event login page, which the landing button opens directly when standard_plus is the
 * only page. The stub legal requirements endpoints are registered, and one requirement is stored
 * under the brand and the event code. Entering the code and the e-mail allows login. The event
 * policy dialog then appears as a child of the shown screen, with that requirement's text on its
 * first checkbox.
 */
package com.prirero.android.parta

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.StubServerRule
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import com.prirero.android.waitFor
import com.prirero.sanofi17.R
import common.AppInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.LegalRequirementsEndpoints

/**
 * The event login page ("standard_plus") opened from the landing button keeps its button
 * disabled until the event code and e-mail are typed; logging in with them brings up that event's
 * legal requirements. (Accepting goes on to sync, whose onCreate stops on a hidden string.)
 */
@RunWith(RobolectricTestRunner::class)
class EventLoginPolicyTest {
    @get:Rule
    val rule = StubServerRule()

    @Test
    fun enteredCodeShowsTheEventsPolicy() {
        LegalRequirementsEndpoints.register(rule.server)
        rule.server.collection("login_conf")["en"] = """{"pages":[{"type":"standard_plus"}],"i18n":{}}"""
        // The typed code is EVT1 while the stored key uses evt1, so the test finds the requirement
        // only if the request reaches this key.
        rule.server.collection(LegalRequirementsEndpoints.COLLECTION)[AppInfo.instance.brand() + "/evt1"] =
            """[{"id":"terms","text":"I accept the event's terms"}]"""
        val activity = startFromLandingButton()
        assertEquals(R.id.fragment_event_login, activity.navController.currentDestination!!.id)
        val page = activity.shownPage()
        val button = page.findViewById<MaterialButton>(R.id.button)!!

        page.findViewById<TextInputLayout>(R.id.activationTextInputLayout)!!.editText!!.setText("EVT1")
        // With only the code typed the button stays disabled, so the e-mail is needed as well.
        assertFalse(button.isEnabled)
        page.findViewById<TextInputLayout>(R.id.paxFieldTextInputLayout)!!.editText!!.setText("jane@acme.com")
        button.performClick()

        val screen = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
            .childFragmentManager.primaryNavigationFragment!!
        // The dialog is added after the requirements arrive, so the test polls the screen's child
        // fragment manager by tag.
        waitFor { screen.childFragmentManager.findFragmentByTag("event_policy_dialog") != null }
        // Runs the pending add so the dialog's view exists before requireView is called.
        screen.childFragmentManager.executePendingTransactions()
        val dialog = screen.childFragmentManager.findFragmentByTag("event_policy_dialog") as EventPolicyDialog
        // The root's first child holds one row per requirement, and each row's first child is its
        // checkbox.
        val policies = (dialog.requireView() as ViewGroup).getChildAt(0) as LinearLayout
        assertEquals("I accept the event's terms",
            ((policies.getChildAt(0) as LinearLayout).getChildAt(0) as CheckBox).text.toString())
    }
}
