/*
 * Seeds the stub server with two accounts and a login config that holds the reset confirmation
 * texts, then opens the password page with an e-mail argument. From there the test follows the
 * forgot-password link, replaces the prefilled address, submits, and checks the success page
 * against the config and the stored reset record. The main looper is idled after each click or
 * navigation so that queued fragment transactions run before any view is looked up.
 */
package com.prirero.android.parta

import com.prirero.android.waitFor
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.StubServerRule
import com.prirero.sanofi17.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** "Forgot password" on the password page asks the server for a reset mail; the e-mail success page tells where it went. */
@RunWith(RobolectricTestRunner::class)
class RecoverPasswordTest {
    @get:Rule
    val rule = StubServerRule()

    @Test
    fun resetMailIsRequestedAndTheSuccessPageShown() {
        // Two accounts are stored so the test can show that the reset goes to the address typed on
        // the recover page, not to the one the password page was opened with.
        rule.server.collection("accounts")["ann@example.com"] = "s3cret!"
        rule.server.collection("accounts")["bob@example.com"] = "0ther!"
        rule.server.collection("login_conf")["en"] = """{"pages":[{"type":"account_login"}],
          "i18n":{"activation":{"account_login_screen":{"password_reset":{
            "confirmation_title":"Check your mail","confirmation_text":"We sent a link to{0}"}}}}}"""
        val activity = startFromLandingButton()
        // page() is a local function, so each call looks up the page shown at that moment; after a
        // navigation it returns the new fragment's views.
        fun page() = activity.shownPage()
        // the password page, opened with the e-mail as its argument
        activity.navController.navigate(R.id.to_fragment_account_login, bundleOf("user_email" to "ann@example.com"))
        shadowOf(Looper.getMainLooper()).idle()

        page().findViewById<TextView>(R.id.forgotPasswordTextView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The recover page is checked first, and its e-mail field starts with the address that was
        // passed as user_email.
        assertEquals(R.id.fragment_password_recover, activity.navController.currentDestination!!.id)
        val emailField = page().findViewById<TextInputLayout>(R.id.emailTextInput)!!.editText!!
        assertEquals("ann@example.com", emailField.text.toString())
        // the mail goes to the address typed here, and the success page names that one
        emailField.setText("bob@example.com")
        page().findViewById<MaterialButton>(R.id.button)!!.performClick()
        // The server reply moves navigation on asynchronously, so waitFor polls for the success
        // destination; the extra idle lets its views settle before their texts are read.
        waitFor { activity.navController.currentDestination!!.id == R.id.fragment_email_success }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Check your mail", page().findViewById<TextView>(R.id.titleTextView)!!.text.toString())
        assertEquals("We sent a link to\n\nbob@example.com", page().findViewById<TextView>(R.id.descriptionTextView)!!.text.toString())
        // Exactly one reset record exists and it holds bob's address, so only one request was
        // sent, with the edited address.
        assertEquals(listOf("bob@example.com"), rule.server.collection("password_resets").values.toList())
    }
}
