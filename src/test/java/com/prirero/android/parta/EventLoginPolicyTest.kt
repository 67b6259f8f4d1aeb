package com.prirero.android.parta

import android.widget.CheckBox
import android.widget.LinearLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import com.prirero.android.waitFor
import com.prirero.sanofi17.R
import common.AppInfo
import o.ActivationPagePresenter
import o.LoginContract
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.LegalRequirementsEndpoints
import java.lang.reflect.Proxy

/**
 * A10: an event code entered on the event login page brings up that event's legal requirements.
 * The app has no event-login fragment, so the page's own view calls (getters for the typed code and
 * e-mail) are answered here and its screen calls go to the activation screen on show.
 */
@RunWith(RobolectricTestRunner::class)
class EventLoginPolicyTest {
    @get:Rule
    val rule = StubServerRule()

    @Test
    fun enteredCodeShowsTheEventsPolicy() {
        LegalRequirementsEndpoints.register(rule.server)
        rule.server.collection("login_conf")["en"] = """{"pages":[{"type":"standard_plus"}],"i18n":{}}"""
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        rule.server.collection(LegalRequirementsEndpoints.COLLECTION)[AppInfo.instance.brand() + "/evt1"] =
            """[{"id":"terms","text":"I accept the event's terms"}]"""
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
        val screen = host.childFragmentManager.primaryNavigationFragment as ActivationPageFragment

        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LoginContract.View::class.java)) { _, method, args ->
            when (method.name) {
                "getPasswordInputValue" -> "EVT1"
                "getEmailInputValue" -> "jane@acme.com"
                else -> if (method.declaringClass.isInstance(screen)) method.invoke(screen, *(args ?: emptyArray())) else null
            }
        } as LoginContract.View
        ActivationPagePresenter(view).onLoginClicked()
        waitFor { screen.childFragmentManager.findFragmentByTag("event_policy_dialog") != null }

        val dialog = screen.childFragmentManager.findFragmentByTag("event_policy_dialog") as EventPolicyDialog
        screen.childFragmentManager.executePendingTransactions()
        val policies = (dialog.requireView() as android.view.ViewGroup).getChildAt(0) as LinearLayout
        assertEquals("I accept the event's terms",
            ((policies.getChildAt(0) as LinearLayout).getChildAt(0) as CheckBox).text.toString())
    }
}
