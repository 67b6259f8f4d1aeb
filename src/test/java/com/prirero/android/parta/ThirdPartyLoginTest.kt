/*
 * Registers the third-party login endpoints on the stub server and stores a config with one
 * third_party_login page. That page's form has a select field and a text field. It also stores one
 * user record whose credentials name the company globex. The test goes from the landing button to
 * that page and reads the page's own view through the nav host's primary fragment. It submits once
 * with the text field empty and then with "jane" and the first company, and waits for the alert.
 * The form fields are found by tags equal to their keys in the config's form map.
 */
package com.prirero.android.parta

import com.prirero.android.waitFor
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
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
import org.robolectric.shadows.ShadowAlertDialog
import stubs.TplLoginEndpoints

/**
 * A blank mandatory text field shows its error; the filled third-party login form is sent to the page's endpoint; values no account signs in with are
 * refused (401) with the "not authorized" dialog. (A known account opens the event list, whose adapter
 * stops on a hidden preference key, so that path is not followed here.)
 */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyLoginTest {
    @get:Rule
    val rule = StubServerRule()
    private val server get() = rule.server

    @Before
    fun storeConfig() {
        // Adds handlers for the tpl endpoints to the stub server; the page's endpoint below points
        // at that server through rule.url().
        TplLoginEndpoints.register(server)
        server.collection("login_conf")["en"] = """{"pages":[
            {"type":"third_party_login","title":"Company login","endpoint":"${rule.url()}/tpl/login",
             "form":{"company":{"type":"select","label":"Company","values":[
                {"label":"Acme","value":"acme"},{"label":"Globex","value":"globex"}]},
               "user":{"type":"textfield","placeholder":"User"}}}],
          "i18n":{"account":{"tpl":{"unauthorized":"This company account is not authorized."}},
                  "activation":{"mandatory_field_error":"Required"}}}"""
        server.collection(TplLoginEndpoints.COLLECTION)["jane@globex.com"] = """{"credentials":{"company":"globex"},
            "invitations":[{"eid":"E1","actcode":"EVT1"},{"eid":"E2","actcode":"EVT2"}]}"""
    }

    @Test
    fun unknownCompanyIsRefused() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        waitFor { activity.findViewById<MaterialButton>(R.id.button)?.visibility == View.VISIBLE }
        activity.findViewById<MaterialButton>(R.id.button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.fragment_third_party, activity.navController.currentDestination!!.id)
        // The nav host's childFragmentManager holds the page fragments; its
        // primaryNavigationFragment is the page currently shown, and the test searches that page's
        // root view rather than the whole activity.
        val page = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("Company login", page.findViewById<TextView>(R.id.title)!!.text.toString())

        val form = page.findViewById<View>(R.id.formContainer)!!
        // Position 0 is the first entry of values, label Acme with value acme.
        form.findViewWithTag<Spinner>("company")!!.setSelection(0)
        // With the user field still empty, the submit sets that field's error from i18n
        // activation.mandatory_field_error instead of sending the form.
        page.findViewById<MaterialButton>(R.id.continueButton)!!.performClick()
        val user = form.findViewWithTag<TextInputLayout>("user")!!
        assertEquals("Required", user.error.toString())

        user.editText!!.setText("jane")
        page.findViewById<MaterialButton>(R.id.continueButton)!!.performClick()
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }

        // The dialog shows the i18n unauthorized string followed by a space and the bracketed code
        // [1704].
        assertEquals("This company account is not authorized. [1704]",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        // The refusal leaves navigation on the third-party page.
        assertEquals(R.id.fragment_third_party, activity.navController.currentDestination!!.id)
    }
}
