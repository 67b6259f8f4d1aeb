/*
 * Checks form blocks in a blocks list: an edit_text's hint, text and typed input, then sending a
 * whole form. Both tests draw their blocks through showBlocksList. The second test first records
 * the forms/ask script's bodies with scriptCalls, then sets a text field and a checkbox through
 * their creators' views. It hands those creators to a BlocksNavFragment that is never opened and
 * calls handleNavigationAction with a send_data action. The body it expects holds the action's
 * params plus each input block's value, keyed by the block id.
 */
package com.prirero.android.partd

import android.widget.CheckBox
import android.widget.EditText
import com.prirero.android.StubServerRule
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.block.common.HintEditTextBlockCreator
import com.prirero.android.unselectEvent
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.waitFor
import com.prirero.sanofi17.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A form's edit_text block is drawn as a text field with its hint and text; what is typed is its input. A
 * "send_data" action sends each input block's value under its block id.
 */
@RunWith(RobolectricTestRunner::class)
class FormFieldBlockTest {
    @get:Rule
    val server = StubServerRule()

    @Before
    fun noSelectedEvent() = unselectEvent()

    @Test
    fun editTextBlockShowsItsHintAndTextAndTakesInput() {
        val list = showBlocksList("""[{"_id":"question","type":"edit_text",
            "data":{"content":{"hint":"Your question","text":"About the keynote"}}}]""")

        // creatorAt casts row 0's creator; an edit_text block must be drawn by a
        // HintEditTextBlockCreator for the cast to hold.
        val creator = list.creatorAt(0) as HintEditTextBlockCreator
        val field = creator.viewHolder.blockView.findViewById<EditText>(R.id.editText)!!
        assertEquals("Your question", field.hint.toString())
        assertEquals("About the keynote", field.text.toString())

        // Text set from code counts as input: blockInputValue then holds the field's current text.
        field.setText("Where is room B?")
        assertEquals("Where is room B?", creator.blockInputValue)
    }

    @Test
    fun aFormSendsEachFieldUnderItsBlockId() {
        // Registered before the list is drawn, so the handler is in place before any call; the
        // returned list fills as calls arrive.
        val sent = server.scriptCalls("forms/ask")
        val list = showBlocksList("""[
            {"_id":"question","type":"edit_text","data":{"content":{"hint":"Your question"}}},
            {"_id":"consent","type":"toggle","data":{"content":{"type":"checkbox","title":"Show my name"},"actions":{}}},
            {"_id":"note","type":"text","data":{"content":{"title":"Answered after the talk"}}}]""")
        list.creatorAt(0).viewHolder.blockView.findViewById<EditText>(R.id.editText)!!.setText("Where is room B?")
        // performClick switches the unchecked checkbox on, so consent is sent as true.
        list.creatorAt(1).viewHolder.blockView.findViewById<CheckBox>(R.id.toggleCheckbox)!!.performClick()

        // The fragment is never attached; only its blockCreators are set, in row order 0 to 2, and
        // the send takes its inputs from them.
        val form = BlocksNavFragment().apply { blockCreators = (0..2).map { list.creatorAt(it) }.toMutableList() }
        val mapper = ObjectMapperFactory.getObjectMapper()
        // target names the script path, matching scriptCalls("forms/ask").
        form.handleNavigationAction(mapper.readValue(
            """{"title":"Send","action_key":"send_data","target":"forms/ask","params":{"talk":"keynote"}}""",
            NavigationBarAction::class.java))
        // The send is asynchronous, so waitFor polls until a body has arrived.
        waitFor { sent.isNotEmpty() }
        // The bodies are compared as JSON trees, so key order does not matter, and single() fails
        // if more than one call came in; the text block "note" adds no key.
        assertEquals(mapper.readTree("""{"talk":"keynote","question":"Where is room B?","consent":true}"""),
            mapper.readTree(sent.single()))
    }
}
