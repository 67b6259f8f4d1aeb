/*
 * Walks the guest login from the activation list to the confirmation page on a stub server, with
 * the public login and legal requirements endpoints registered. The configuration's public_login
 * page names the stub endpoint and a form of three fields whose order values differ from their
 * order in the JSON. The brand's single requirement becomes the page's policy checkbox. The test
 * checks the rendered field order, and that the button needs both required fields and the tick. It
 * also checks that the sent fields arrive at the server keyed by the e-mail.
 */
package com.prirero.android.parta

import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.button.MaterialButton
import com.prirero.android.StubServerRule
import com.prirero.android.waitFor
import com.prirero.sanofi17.R
import common.AppInfo
import o.AbstractCreatePasswordPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.LegalRequirementsEndpoints
import stubs.PublicLoginEndpoints

/**
 * Guest login: the activation list's guest button opens the public login form with the page's fields
 * in their order and the brand's policy; its button stays off until the required ones are filled and
 * the policy is ticked; sent, the guest is kept at the server and the confirmation page opens.
 */
@RunWith(RobolectricTestRunner::class)
class PublicLoginTest {
    @get:Rule
    val rule = StubServerRule()

    /** The brand's policies stay in the app's policy store: none is left for other classes' forms. */
    @After
    fun clearPolicies() = AbstractCreatePasswordPresenter.policyRepository.store(ArrayList())

    @Test
    fun guestFormSignsUpAndOpensTheConfirmation() {
        PublicLoginEndpoints.register(rule.server)
        LegalRequirementsEndpoints.register(rule.server)
        // Stored under the brand alone, with no event code, so the guest page asks for the brand's
        // requirements.
        rule.server.collection(LegalRequirementsEndpoints.COLLECTION)[AppInfo.instance.brand()] =
            """[{"id":"guest_terms","text":"I accept the guest terms"}]"""
        // Name is listed last in the JSON yet has order 1, so the rendered order can only come
        // from the order values. Company is optional, so the button needs only name and e-mail
        // filled.
        rule.server.collection("login_conf")["en"] = """{"pages":[
            {"type":"standard"},
            {"type":"public_login","title":"Guest access","endpoint":"${rule.url()}${PublicLoginEndpoints.PATH}",
             "form":{"email":{"type":"email","placeholder":"E-mail","order":2},
                     "company":{"type":"textfield","placeholder":"Company","optional":true,"order":3},
                     "name":{"type":"textfield","label":"Your name","order":1}}}],
          "i18n":{"activation":{"public_login_screen":{"activation_button_title":"Continue as guest",
            "confirmation_title":"Check your mailbox, guest"}}}}"""
        val activity = startFromLandingButton()
        val buttons = activity.shownPage().findViewById<LinearLayout>(R.id.activationListButton)!!
        (0 until buttons.childCount).map { buttons.getChildAt(it) as MaterialButton }
            .first { it.text.toString() == "Continue as guest" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.fragment_public_login, activity.navController.currentDestination!!.id)

        val page = activity.shownPage()
        assertEquals("Guest access", page.findViewById<TextView>(R.id.title)!!.text.toString())
        val form = page.findViewById<LinearLayout>(R.id.formContainer)!!
        val keys = listOf("name", "email", "company")
        // For each row, finds which key's tagged input it contains, giving the row order: name,
        // email, company, following order values 1, 2 and 3.
        assertEquals(keys, (0 until form.childCount).map { i -> keys.first { form.getChildAt(i).findViewWithTag<EditText>(it) != null } })
        val button = page.findViewById<MaterialButton>(R.id.button)!!
        assertFalse(button.isEnabled)
        form.findViewWithTag<EditText>("name").setText("Ann")
        // Only one of the two required fields is filled, so the button stays disabled.
        assertFalse(button.isEnabled)
        form.findViewWithTag<EditText>("email").setText("ann@example.com")
        val policies = page.findViewById<LinearLayout>(R.id.prireRoPolicyContainer)!!
        // The policies are fetched from the server, so the test waits for the container to fill.
        waitFor { policies.childCount > 0 }
        // Goes from the container to the policy group to the row; the checkbox is the row's first
        // child.
        val policy = ((policies.getChildAt(0) as LinearLayout).getChildAt(0) as LinearLayout).getChildAt(0) as CheckBox
        assertEquals("I accept the guest terms", policy.text.toString())
        // Both required fields are filled but the policy is unticked, so the button is still
        // disabled.
        assertFalse(button.isEnabled)
        policy.performClick()
        assertTrue(button.isEnabled)

        button.performClick()
        waitFor { activity.navController.currentDestination!!.id == R.id.fragment_email_success }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Check your mailbox, guest", activity.shownPage().findViewById<TextView>(R.id.titleTextView)!!.text.toString())
        // The optional company field left blank is sent as an empty string rather than left out.
        // The guest record is stored under the e-mail and parsed back as JSON.
        assertEquals(mapOf("name" to "Ann", "email" to "ann@example.com", "company" to ""),
            ObjectMapper().readValue(rule.server.collection(PublicLoginEndpoints.GUESTS)["ann@example.com"], Map::class.java))
    }
}
