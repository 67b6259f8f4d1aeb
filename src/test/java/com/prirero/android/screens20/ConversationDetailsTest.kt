/*
 * Builds the conversation-details nav view by hand over an inflated layout instead of starting the
 * fragment. A stub server handler keeps the rename request's body. The test edits the chat-name
 * field and records each change in save visibility. It then calls the rename action and reads the
 * kept JSON for the conversation id and the typed name.
 */
package com.prirero.android.screens20

import android.view.LayoutInflater
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.fragments.conversation.ConversationDetailsNavFragment
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.waitFor
import com.prirero.sanofi17.R
import o.DetailsNavView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.StubServer
import java.util.concurrent.atomic.AtomicReference

/**
 * Conversation details: the fragment can't be started here (NavFrg.onStart decodes hidden strings), so its
 * nav view runs as onCreateView wires it: editing the chat name asks for the save action, and the
 * rename script goes to the server with the conversation and the typed name.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationDetailsTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun editingTheNameShowsSaveAndRenameSendsIt() {
        // Holds the body of the rename request and stays null until that request arrives, which
        // the waitFor below polls for.
        val sent = AtomicReference<String>()
        server.server.handle("POST /app-scripts/chat/rename") { request ->
            sent.set(request.bodyText()); StubServer.Response.json(200, "{}")
        }
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        // The cast to MessageNavDoc holds only if the mapper maps navtype conversation_nav to that
        // class; otherwise it throws ClassCastException.
        val doc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"navtype":"conversation_nav","_id":"chat-c1","chat_name":"Team",
                "_ds_ctx":{"conversation_id":"c1"},
                "actions":{"rename_chat_room":{"path":"chat/rename"}}}""", NavDoc::class.java
        ) as MessageNavDoc
        val fragment = ConversationDetailsNavFragment().apply { setNavDoc(doc) }
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_conversation_details, null)
        val navView = DetailsNavView(fragment, doc, view)
        // The constructor attaches the nav view to the fragment, so the fragment's navView is this
        // very instance and not a copy.
        assertSame(navView, fragment.navView)
        assertEquals("Team", navView.views.chatNameField.editText.text.toString())

        val shown = mutableListOf<Boolean>()
        navView.saveVisibilityListener = object : DetailsNavView.SaveVisibilityListener {
            override fun onVisibilityChanged(visible: Boolean) { shown += visible }
        }
        // "Team B" differs from the saved name "Team", so save is shown; typing the saved name
        // back hides it again, giving exactly the two changes true, false.
        navView.views.chatNameField.editText.setText("Team B")
        navView.views.chatNameField.editText.setText("Team")
        assertEquals(listOf(true, false), shown)

        navView.updateAppScriptInfo(doc.actions.renameChatRoom, "chat_name", "Team B")
        waitFor { sent.get() != null }
        val params = ObjectMapperFactory.getObjectMapper().readTree(sent.get())
        // findValue searches the whole tree, so the id and the name pass wherever the script nests
        // them in the body.
        assertEquals("c1", params.findValue("conversation_id").asText())
        assertEquals("Team B", params.findValue("chat_name").asText())
    }
}
