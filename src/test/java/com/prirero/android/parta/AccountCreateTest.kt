/*
 * Drives the account creation page end to end on a stub server. The test seeds an existing account
 * and the login configuration, starts the activity and waits until the landing button is visible,
 * then opens the creation page by navigation with the e-mail as its argument. Typing a password
 * brings up the strength label from the configured texts. Signing up an e-mail that is already in
 * the accounts collection produces an error dialog, and the stored password stays unchanged.
 */
package com.prirero.android.parta

import com.prirero.android.waitFor
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.sanofi17.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The creation page shows the server's rating of the password; signing up an e-mail that has an account is refused. */
@RunWith(RobolectricTestRunner::class)
class AccountCreateTest {
    @get:Rule
    val rule = StubServerRule()

    @Test
    fun strengthIsShownAndSignUpOfAnExistingAccountIsRefused() {
        // The seeded account is what makes the later sign-up a duplicate. Its password is read
        // back at the end to show that the refused sign-up did not overwrite it.
        rule.server.collection("accounts")["ann@example.com"] = "s3cret!"
        // The "en" key is the language the configuration is read in. The i18n entries are the
        // exact texts asserted below.
        rule.server.collection("login_conf")["en"] = """{"pages":[{"type":"account_login"}],
          "i18n":{"activation":{"account_login_screen":{
            "signup_button_title":"Sign up","password_strength_4":"Very strong"}},
            "account":{"auth_failed":{"text":"The account could not be created"}}}}"""
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
        // Re-reads the shown page on each call, because navigation swaps the primary fragment and
        // a view found earlier would belong to the old page.
        fun page() = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        waitFor { activity.findViewById<MaterialButton>(R.id.button)?.visibility == View.VISIBLE }
        // no page of the app leads here yet: the e-mail comes as the page's argument
        activity.navController.navigate(R.id.fragment_account_create, bundleOf("user_email" to "ann@example.com"))
        shadowOf(Looper.getMainLooper()).idle()

        page().findViewById<TextInputLayout>(R.id.passwordTextInput)!!.editText!!.setText("Abc123!x")
        // Advances the main looper clock by 600 ms so delayed work scheduled by the typing can
        // run; waitFor then covers the answer arriving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val strength = page().findViewById<TextView>(R.id.passwordDescriptionTextView)!!
        waitFor { strength.text.isNotEmpty() }
        assertEquals("Very strong", strength.text.toString())

        page().findViewById<TextInputLayout>(R.id.passwordConfirmTextInput)!!.editText!!.setText("Abc123!x")
        val button = page().findViewById<MaterialButton>(R.id.button)!!
        assertEquals("Sign up", button.text.toString())
        button.performClick()
        waitFor { ShadowDialog.getLatestDialog() != null }

        val dialog = ShadowDialog.getLatestDialog()!!
        assertEquals("The account could not be created", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // After the refusal the button is visible again, so the page stays usable for another
        // attempt.
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals("s3cret!", rule.server.collection("accounts")["ann@example.com"])
    }
}
