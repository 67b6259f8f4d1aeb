/*
 * Checks account login in three scenarios on a stub server, each starting through
 * startFromLandingButton. Two tests navigate straight to the password page with the e-mail as
 * argument. In one, a wrong password puts the configured text on the field's error. In the other,
 * a right password followed by a failed invitation exchange hides the button and then restores it.
 * The third test follows the landing button to the e-mail page, sends an address, and then enters
 * a PIN that can never match the stored one.
 */
package com.prirero.android.parta

import com.prirero.android.waitFor
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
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

/**
 * The account login landing's button asks for the e-mail (the e-mail page in its account mode),
 * which gets a PIN mail; the password page signs in at the server; a wrong password is refused and
 * shown on the field.
 */
@RunWith(RobolectricTestRunner::class)
class AccountPasswordLoginTest {
    @get:Rule
    val rule = StubServerRule()

    @Test
    fun wrongPasswordIsRefusedOnThePasswordField() {
        // The stored password differs from the typed "guess", which is what makes the server
        // refuse the sign-in.
        rule.server.collection("accounts")["ann@example.com"] = "s3cret!"
        rule.server.collection("login_conf")["en"] = """{"pages":[{"type":"account_login"}],
          "i18n":{"activation":{"account_login_screen":{
            "login_button_title":"Log in","wrong_password":"Wrong password"}}}}"""
        val activity = startFromLandingButton()
        // Local function so each lookup fetches the page shown after the latest navigation.
        fun page() = activity.shownPage()
        // Checks the starting point: with a single account_login page, the landing button opens
        // the account login landing, not a list.
        assertEquals(R.id.fragment_account_login_landing, activity.navController.currentDestination!!.id)
        // the e-mail step before the password page is missing from the app: the e-mail comes as its argument
        activity.navController.navigate(R.id.to_fragment_account_login, bundleOf("user_email" to "ann@example.com"))
        shadowOf(Looper.getMainLooper()).idle()

        val password = page().findViewById<TextInputLayout>(R.id.passwordTextInput)!!
        password.editText!!.setText("guess")
        val button = page().findViewById<MaterialButton>(R.id.button)!!
        assertEquals("Log in", button.text.toString())
        button.performClick()
        // The refusal arrives asynchronously, so the test polls until the error is set instead of
        // checking right after the click.
        waitFor { password.error != null }

        assertEquals("Wrong password", password.error.toString())
        assertEquals(View.VISIBLE, button.visibility)
    }

    @Test
    fun failedInvitationExchangeAfterSignInGivesTheButtonBack() {
        // the right password, but no invitations endpoint: the exchange after the sign-in fails
        rule.server.collection("accounts")["ann@example.com"] = "s3cret!"
        // Empty i18n means no configured texts; this test checks visibility only, not wording.
        rule.server.collection("login_conf")["en"] = """{"pages":[{"type":"account_login"}],"i18n":{}}"""
        val activity = startFromLandingButton()
        activity.navController.navigate(R.id.to_fragment_account_login, bundleOf("user_email" to "ann@example.com"))
        shadowOf(Looper.getMainLooper()).idle()

        activity.shownPage().findViewById<TextInputLayout>(R.id.passwordTextInput)!!.editText!!.setText("s3cret!")
        val button = activity.shownPage().findViewById<MaterialButton>(R.id.button)!!
        button.performClick()
        // Right after the click the button is hidden while the sign-in runs. Asserting this before
        // waiting proves that the later VISIBLE is a restore, not the initial state.
        assertEquals(View.GONE, button.visibility)
        waitFor { button.visibility == View.VISIBLE }
    }

    @Test
    fun landingButtonAsksForTheEmailWhichGetsAPin() {
        rule.server.collection("login_conf")["en"] = """{"pages":[{"type":"account_login",
            "magic_link_title":"Send me a code","email_placeholder":"Work e-mail"}],
          "i18n":{"activation":{"email_login_screen":{"invalid_pin_code":"Wrong code"}}}}"""
        val activity = startFromLandingButton()
        fun page() = activity.shownPage()
        val button = page().findViewById<MaterialButton>(R.id.button)!!
        // The page's magic_link_title becomes the landing button's text, showing that the landing
        // reads this page entry.
        assertEquals("Send me a code", button.text.toString())
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.fragment_email_login, activity.navController.currentDestination!!.id)
        val email = page().findViewById<TextInputLayout>(R.id.emailTextInput)!!
        // The email_placeholder from the same page entry becomes the field's hint on the e-mail
        // page.
        assertEquals("Work e-mail", email.hint.toString())
        email.editText!!.setText("bob@example.com")
        page().findViewById<MaterialButton>(R.id.button)!!.performClick()
        waitFor { activity.navController.currentDestination!!.id == R.id.fragment_email_success }
        shadowOf(Looper.getMainLooper()).idle()
        // The stub server records each activation request. A list holding only the typed e-mail
        // shows the page sent it exactly once.
        assertEquals(listOf("bob@example.com"), rule.server.collection("email_activations").values.toList())

        // the PIN is checked at the server (POST /tokens/invitations/validate): a wrong one is refused
        val pin = page().findViewById<EditText>(R.id.pinEditText)!!
        // Picks whichever of two fixed codes differs from the PIN the server stored, so the entry
        // is wrong whatever code was generated. single() also fails unless exactly one PIN was
        // stored.
        pin.setText(if (rule.server.collection("email_pins").values.single() == "000000") "111111" else "000000")
        // Submitting through the IME done action follows the keyboard path that sends the PIN.
        pin.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitFor { page().findViewById<TextView>(R.id.invalidCodeTextView)!!.text.toString() == "Wrong code" }
        assertEquals(View.VISIBLE, page().findViewById<TextView>(R.id.invalidCodeTextView)!!.visibility)
    }
}
