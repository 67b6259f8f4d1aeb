/*
 * Tests the extra-form step of e-mail activation. The test builds a server answer naming one text
 * field and passes it, with the e-mail, as navigation arguments to the form page. The form renders
 * one input tagged with the field's key. Sending it leads to the success page, which shows the
 * configured confirmation title and a visible PIN layout.
 */
package com.prirero.android.parta

import com.prirero.android.waitFor
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.button.MaterialButton
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.sanofi17.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The form the server asks for after the e-mail is filled in; sending it opens the success page with the PIN entry. */
@RunWith(RobolectricTestRunner::class)
class EmailActivationFormTest {
    @get:Rule
    val rule = StubServerRule()

    @Test
    fun filledFormOpensThePinEntry() {
        rule.server.collection("login_conf")["en"] = """{"pages":[{"type":"email_login"}],
          "i18n":{"activation":{"email_login_screen":{"email_form_create":"Tell us more",
            "confirmation_title":"Enter the code we mailed"}}}}"""
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
        fun page() = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        waitFor { activity.findViewById<MaterialButton>(R.id.button)?.visibility == View.VISIBLE }
        // the e-mail page before the form is not in the build (and its endpoint is not in the code): its answer comes as the argument
        val company = ActivationInfo.Field().apply { type = "textfield"; label = "Company" }
        // The map holds the single field the form should render; its key, company, is the tag
        // looked up after navigation.
        val answer = DsEmailActivationResponse("pin-token-1", "", true, hashMapOf("company" to company))
        activity.navController.navigate(R.id.to_fragment_email_form,
            bundleOf("email_activation_response_arg" to answer, "email_user_arg" to "ann@example.com"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Tell us more", page().findViewById<TextView>(R.id.titleTextView)!!.text.toString())
        // Found by tag because the input is built at run time from the field map and has no layout
        // id.
        page().findViewWithTag<EditText>("company")!!.setText("Acme")
        page().findViewById<MaterialButton>(R.id.button)!!.performClick()
        // Sending goes through the stub server, so the destination is polled until it changes.
        waitFor { activity.navController.currentDestination!!.id == R.id.fragment_email_success }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Enter the code we mailed", page().findViewById<TextView>(R.id.titleTextView)!!.text.toString())
        // The visible PIN layout confirms the success page opened ready for code entry.
        assertEquals(View.VISIBLE, page().findViewById<View>(R.id.pinLayout)!!.visibility)
    }
}
