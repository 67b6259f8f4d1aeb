package com.prirero.android.partf

import android.text.Spanned
import android.text.style.URLSpan
import android.widget.FrameLayout
import app.ConversationViewModel
import com.prirero.android.adapters.recyclerviews.ConversationAdapter
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo
import stubs.ChatEndpoints

/**
 * ConversationNavFragment can't be launched (NavFrg.onStart decodes hidden strings), so a send
 * runs through its view model as the screen wires it: the message shows at once as a pending row
 * (messageLogger -> onMessageDispatching), goes to the server by the send button's app script, and
 * the server's answer (resultLogger) is what makes the screen reload the conversation. The reload
 * itself (the nav doc's js data source) renders its path through RenderValues, which resolves a
 * hidden class for the active event, so it is not followed here.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationSendTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun sentMessageShowsAsPendingAndIsStoredInItsConversation() {
        ChatEndpoints.register(server.server)
        Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        val doc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"navtype":"conversation_nav","_id":"chat-c1","chat_name":"Team",
                "actions":{"send_button":{"path":"chat/send-message"}}}""", NavDoc::class.java
        ) as MessageNavDoc
        val viewModel = ConversationViewModel.Factory(doc, "c1").create(ConversationViewModel::class.java)

        viewModel.sendMessage("Hello team", mapOf("p2" to "Ada"), "")
        waitFor { viewModel.resultLogger.value != null }

        val pending = viewModel.messageLogger.value!!
        assertEquals("Hello team", pending["body"])
        assertEquals(pending["_id"], viewModel.resultLogger.value!!["_id"])
        val stored = ObjectMapperFactory.getObjectMapper()
            .readValue(server.server.collection(ChatEndpoints.COLLECTION).getValue("c1"), List::class.java)
        val message = stored.single() as Map<*, *>
        assertEquals(pending["_id"], message["_id"])
        assertEquals("Hello team", message["body"])
        assertEquals(mapOf("p2" to "Ada"), message["participants"])
    }

    @Test
    fun aLinkInAMessageIsClickableOnAFreshRow() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val doc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"navtype":"conversation_nav","_id":"chat-c1","chat_name":"Team"}""", NavDoc::class.java
        ) as MessageNavDoc
        val viewModel = ConversationViewModel.Factory(doc, "c1").create(ConversationViewModel::class.java)
        val adapter = ConversationAdapter(doc, viewModel, mapOf("p2" to "Ada"))
        adapter.addMessage(ConversationRowInfo().apply {
            messageId = "m1"; senderPid = "p2"; text = "See https://example.com"; time = "10:00"; vote = "read"
        })

        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(holder, 0)

        val links = (holder.body.text as Spanned).getSpans(0, holder.body.text.length, URLSpan::class.java)
        assertEquals(listOf("https://example.com"), links.map { it.url })
    }
}
