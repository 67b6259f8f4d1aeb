package com.prirero.android.partb

import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.waitFor
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import common.ServiceLocator
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * With the event's local navigation switched on, the app's script executor answers
 * "actions/edit-profile" on the device (the stub server has no such script) with an openNav of
 * the user's own profile.
 */
@RunWith(RobolectricTestRunner::class)
class LocalAppScriptsTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun editProfileIsAnsweredOnTheDevice() {
        startInEventWithLocalNavigation()

        val answer = runBlocking {
            ServiceLocator.appScriptsExecutor()
                .executeAppScriptFlow<Map<String, Any?>>(AppScriptInfo("actions/edit-profile", emptyMap<String, Any>()))
                .first()
        }

        val call = (answer["events"] as List<*>).single() as Map<*, *>
        assertEquals("openNav", call["method"])
        assertEquals("p7", ((call["params"] as Map<*, *>)["page_params"] as Map<*, *>)["model_id"])
    }

    /** The callback entry point (on-load scripts, actions run from screens) is answered on the device too. */
    @Test
    fun editProfileWithCallbacksIsAnsweredOnTheDevice() {
        startInEventWithLocalNavigation()
        var answer: Any? = null

        ServiceLocator.appScriptsExecutor().executeAppScript(
            AppScriptInfo("actions/edit-profile", emptyMap<String, Any>()), { answer = it }, { answer = it })

        waitFor { answer != null }
        assertEquals("openNav", (((answer as Map<*, *>)["events"] as List<*>).single() as Map<*, *>)["method"])
    }

    /** The activity started in event e1 as person p7, with local navigation enabled for Android. */
    private fun startInEventWithLocalNavigation() {
        Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        val event = PrireRoEvent().apply { eid = "e1"; pid = "p7"; appEIDPID = "app_e1_p7" }
        runBlocking { ServiceLocator.eventRepository().selectEvent(event) }
        ServiceLocator.featureConfig().update(null, mapOf("manifest" to mapOf("local-navigation" to
            mapOf("enabled" to mapOf("android" to true), "version" to "1.0.0"))))
    }
}
