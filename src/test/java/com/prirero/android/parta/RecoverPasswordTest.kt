package com.prirero.android.parta

import com.prirero.android.waitFor
import android.os.Looper
import android.widget.TextView
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import com.prirero.android.PrireRoActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.StubServerRule
import com.prirero.sanofi17.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A6: "forgot password" on the password page asks the server for a reset mail; the e-mail success page tells where it went. */
@RunWith(RobolectricTestRunner::class)
class RecoverPasswordTest {
    @get:Rule
    val rule = StubServerRule()

    @Test
    fun resetMailIsRequestedAndTheSuccessPageShown() {
        rule.server.collection("accounts")["ann@example.com"] = "s3cret!"
        rule.server.collection("accounts")["bob@example.com"] = "0ther!"
        rule.server.collection("login_conf")["en"] = """{"pages":[{"type":"account_login"}],
          "i18n":{"activation":{"account_login_screen":{"password_reset":{
            "confirmation_title":"Check your mail","confirmation_text":"We sent a link to{0}"}}}}}"""
        val activity = startFromLandingButton()
        fun page() = activity.shownPage()
        // the e-mail step before the password page is missing from the app: the e-mail comes as its argument
        activity.navController.navigate(R.id.to_fragment_account_login, bundleOf("user_email" to "ann@example.com"))
        shadowOf(Looper.getMainLooper()).idle()

        page().findViewById<TextView>(R.id.forgotPasswordTextView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.fragment_password_recover, activity.navController.currentDestination!!.id)
        val emailField = page().findViewById<TextInputLayout>(R.id.emailTextInput)!!.editText!!
        assertEquals("ann@example.com", emailField.text.toString())
        // the mail goes to the address typed here, and the success page names that one
        emailField.setText("bob@example.com")
        page().findViewById<MaterialButton>(R.id.button)!!.performClick()
        waitFor { activity.navController.currentDestination!!.id == R.id.fragment_email_success }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Check your mail", page().findViewById<TextView>(R.id.titleTextView)!!.text.toString())
        assertEquals("We sent a link to\n\nbob@example.com", page().findViewById<TextView>(R.id.descriptionTextView)!!.text.toString())
        assertEquals(listOf("bob@example.com"), rule.server.collection("password_resets").values.toList())
    }

    /** A7: the reset mail's link (the app's scheme with the reset token) opens the new-password page; saving sets the password. */
    @Test
    fun resetLinkOpensThePageThatSetsTheNewPassword() {
        rule.server.collection("accounts")["ann@example.com"] = "old"
        rule.server.collection("password_resets")["t0k3n"] = "ann@example.com"
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("com.prirero.sanofi17://reset?token=t0k3n"))
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java, link).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.fragment_reset_password, activity.navController.currentDestination!!.id)

        val page = activity.shownPage()
        page.findViewById<TextInputLayout>(R.id.passwordTextInput)!!.editText!!.setText("N3w-secret")
        page.findViewById<TextInputLayout>(R.id.passwordConfirmTextInput)!!.editText!!.setText("N3w-secret")
        page.findViewById<MaterialButton>(R.id.button)!!.performClick()

        waitFor { activity.navController.currentDestination!!.id == R.id.fragment_account_login }
        assertEquals("N3w-secret", rule.server.collection("accounts")["ann@example.com"])
    }
}
