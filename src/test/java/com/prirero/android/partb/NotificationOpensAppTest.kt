/*
 * Posts a notification through NotificationHelper for a display-message push, reads it back from
 * the shadow NotificationManager, and fires its content intent to capture the intent of the
 * started activity. The test then sets the current event, stubs the app-script endpoint on the
 * server, and starts PrireRoActivity with the captured intent. Finally it waits until the script
 * request arrives with its parameters as the JSON body.
 */
package com.prirero.android.partb

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.prirero.android.PrireRoActivity
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.services.gcm.content.MessageInfo
import common.PrireRoApplication
import com.prirero.android.StubServerRule
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.waitFor
import common.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import stubs.StubServer
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A chat message's notification is posted on the app's channel; tapping it opens
 * PrireRoActivity with the action com.prirero.android.notification and the event, person, app
 * script and message as extras; the activity runs the app script, the user being in that event.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationOpensAppTest {
    @get:Rule
    val rule = StubServerRule()

    @Test
    fun tappingTheNotificationOpensTheActivityForItsEvent() {
        val app = ApplicationProvider.getApplicationContext<PrireRoApplication>()
        val script = AppScriptInfo("chat/open-conversation", mapOf("conversationId" to "c9"))
        // The push ties the message to event e1 and person p1, and these become the intent extras
        // checked below.
        val push = DisplayMessageContent("e1", "p1", DisplayMessageContent.MessageData(7, "See you at stand 12", script, null))

        NotificationHelper.Holder.getInstance().show("chat-c9", MessageInfo("Anna", "See you at stand 12"), script, push)

        // The notification is looked up under the tag's hashCode, "chat-c9".hashCode(), the same
        // tag passed to show().
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification("chat-c9".hashCode())
        assertEquals("Anna", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(app.getNotificationChannelId(), posted.channelId)

        posted.contentIntent.send()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(PrireRoActivity::class.java.name, opened.component!!.className)
        assertEquals("com.prirero.android.notification", opened.action)
        // Both flags are masked out of the intent's flags, so any other flags the intent carries
        // do not affect the comparison.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, opened.flags and (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        assertEquals("e1", opened.getStringExtra("event_id"))
        assertEquals("p1", opened.getStringExtra("person_id"))
        assertEquals("chat/open-conversation", (opened.getSerializableExtra("app_script") as AppScriptInfo).path)
        assertEquals("Anna", (opened.getSerializableExtra("message_info") as MessageInfo).title)

        // The event's nodeUrl points at the stub server, so the script request the activity makes
        // reaches the handler below.
        ServiceLocator.eventHolder().event = PrireRoEvent().apply { eid = "e1"; pid = "p1"; nodeUrl = rule.url() }
        // A thread-safe list, because the handler may add to it on the server's thread while the
        // test thread polls it.
        val ran = java.util.concurrent.CopyOnWriteArrayList<String>()
        // Records each request body and replies 200 with an empty JSON object.
        rule.server.handle("POST /app-scripts/chat/open-conversation") { ran += it.bodyText(); StubServer.Response.json(200, "{}") }
        Robolectric.buildActivity(PrireRoActivity::class.java, opened).setup()
        waitFor { ran.isNotEmpty() }
        // The body is the AppScriptInfo params serialized as JSON, while its path forms the
        // request path.
        assertEquals("""{"conversationId":"c9"}""", ran.single())
    }
}
