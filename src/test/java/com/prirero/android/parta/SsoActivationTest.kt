/*
 * Starts PrireRoActivity with a config of one SSO page and clicks the landing button to reach that
 * page, then clicks the SSO button and reads the intent that was started. The return link is then
 * delivered to the running activity through newIntent. Because the flow ends in a logged
 * exception, the test waits on that log line and then checks that the intent data was cleared, the
 * page stayed and the stored accounts did not change.
 */
package com.prirero.android.parta

import com.prirero.android.waitFor
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.google.android.material.button.MaterialButton
import com.prirero.android.PrireRoActivity
import com.prirero.sanofi17.R
import com.prirero.android.StubServerRule
import common.ServiceLocator
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * With a single SSO page, its button opens the SSO endpoint, with the app's scheme, in a Custom Tab; the return
 * link (`<scheme>://sso?invitationToken=...`) reaches the activity, which asks app/FetchInvitation for the token's
 * account. That request's path comes from a class whose name is hidden, so it stops there: no account is stored.
 */
@RunWith(RobolectricTestRunner::class)
class SsoActivationTest {
    @get:Rule
    val rule = StubServerRule()
    /**
     * A getter, so rule.server is read at each use and not when the test object is constructed.
     */
    private val server get() = rule.server

    @Before
    fun storeConfig() {
        // The endpoint already carries a query (?brand=acme), so the scheme parameter is expected
        // to be appended with &, as the opened URL check shows.
        server.collection("login_conf")["en"] = """{"pages":[
            {"type":"sso","title":"Company login","endpoint":"https://sso.example.com/start?brand=acme"}]}"""
    }

    @Test
    fun ssoButtonOpensEndpointInCustomTabAndReturnLinkFetchesAccount() {
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        val activity = controller.get()
        waitFor { activity.findViewById<MaterialButton>(R.id.button)?.visibility == View.VISIBLE }
        activity.findViewById<MaterialButton>(R.id.button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.fragment_sso, activity.navController.currentDestination!!.id)

        // The SSO page uses the same button id; findViewById on the activity now finds the SSO
        // page's button.
        activity.findViewById<MaterialButton>(R.id.button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("https://sso.example.com/start?brand=acme&scheme=" + activity.packageName, opened.data.toString())

        // A lambda, so each call reads the accounts again; first() takes the flow's current list.
        val accounts = { runBlocking { ServiceLocator.database().eventDao().getAccounts().first() } }
        val accountsBefore = accounts()
        // newIntent hands the return link with token tok-1 to the already running activity.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(activity.packageName + "://sso?invitationToken=tok-1")))
        waitFor {
            // Matching both the message prefix and the throwable type ties the log entry to this
            // sign-on attempt rather than to any other line under the tag.
            ShadowLog.getLogsForTag("PrireRo").any { it.msg.startsWith("single sign-on") && it.throwable is ClassNotFoundException }
        }
        // After the link is handled, its data is no longer on the activity's intent.
        assertNull(activity.intent.data)
        assertEquals(R.id.fragment_sso, activity.navController.currentDestination!!.id)
        // Comparing with the list read before the link shows that no account was added.
        assertEquals(accountsBefore, accounts())
    }
}
