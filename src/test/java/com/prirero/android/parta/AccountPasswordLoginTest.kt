package com.prirero.android.parta

import com.prirero.android.waitFor
import android.os.Looper
import android.view.View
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

/** A4: the password page signs in at the server; a wrong password is refused and shown on the field. */
@RunWith(RobolectricTestRunner::class)
class AccountPasswordLoginTest {
    @get:Rule
    val rule = StubServerRule()

    @Test
    fun wrongPasswordIsRefusedOnThePasswordField() {
        rule.server.collection("accounts")["ann@example.com"] = "s3cret!"
        rule.server.collection("login_conf")["en"] = """{"pages":[{"type":"account_login"}],
          "i18n":{"activation":{"account_login_screen":{
            "login_button_title":"Log in","wrong_password":"Wrong password"}}}}"""
        val activity = startFromLandingButton()
        fun page() = activity.shownPage()
        assertEquals(R.id.fragment_account_login_landing, activity.navController.currentDestination!!.id)
        // the e-mail step before the password page is missing from the app: the e-mail comes as its argument
        activity.navController.navigate(R.id.to_fragment_account_login, bundleOf("user_email" to "ann@example.com"))
        shadowOf(Looper.getMainLooper()).idle()

        val password = page().findViewById<TextInputLayout>(R.id.passwordTextInput)!!
        password.editText!!.setText("guess")
        val button = page().findViewById<MaterialButton>(R.id.button)!!
        assertEquals("Log in", button.text.toString())
        button.performClick()
        waitFor { password.error != null }

        assertEquals("Wrong password", password.error.toString())
        assertEquals(View.VISIBLE, button.visibility)
    }
}
