package com.prirero.android.partf

import app.ConversationViewModel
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
}
