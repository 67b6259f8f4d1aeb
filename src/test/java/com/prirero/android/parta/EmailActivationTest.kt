/*
 * Follows the e-mail path from the landing button through the activation list. The list button
 * labelled with the standard page's title opens the e-mail page, and the typed address is sent to
 * the stub server. The success page then shows the configured confirmation title, and the count of
 * recorded activations shows one request was made.
 */
package com.prirero.android.parta

import com.prirero.android.waitFor
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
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

/** The e-mail page opened from the activation list sends the e-mail and opens the success page. */
@RunWith(RobolectricTestRunner::class)
class EmailActivationTest {
    @get:Rule
    val rule = StubServerRule()

    @Test
    fun sentEmailOpensTheSuccessPage() {
        rule.server.collection("login_conf")["en"] = """{"pages":[
            {"type":"standard_plus"},
            {"type":"standard","activation_button_title":"Sign in with e-mail"}],
          "i18n":{"activation":{"email_login_screen":{"confirmation_title":"Check your mailbox"}}}}"""
        val activity = startFromLandingButton()
        fun page() = activity.shownPage()
        val buttons = page().findViewById<LinearLayout>(R.id.activationListButton)!!
        (0 until buttons.childCount).map { buttons.getChildAt(it) as MaterialButton }
            .first { it.text.toString() == "Sign in with e-mail" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.fragment_email_login, activity.navController.currentDestination!!.id)

        page().findViewById<TextInputLayout>(R.id.emailTextInput)!!.editText!!.setText("ann@example.com")
        page().findViewById<MaterialButton>(R.id.button)!!.performClick()
        waitFor { activity.navController.currentDestination!!.id == R.id.fragment_email_success }
        // Idling after the destination changes lets the success page's view be created before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Check your mailbox", page().findViewById<TextView>(R.id.titleTextView)!!.text.toString())
        // Exactly one stored activation; a double send would show as two.
        assertEquals(1, rule.server.collection("email_activations").size)
    }
}
