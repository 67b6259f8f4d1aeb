package com.prirero.android.partd

import android.widget.EditText
import com.prirero.android.StubServerRule
import com.prirero.android.models.block.common.HintEditTextBlockCreator
import com.prirero.android.unselectEvent
import com.prirero.sanofi17.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** D4: a form's edit_text block is drawn as a text field with its hint and text; what is typed is its input. */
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

        val creator = list.creatorAt(0) as HintEditTextBlockCreator
        val field = creator.viewHolder.blockView.findViewById<EditText>(R.id.editText)!!
        assertEquals("Your question", field.hint.toString())
        assertEquals("About the keynote", field.text.toString())

        field.setText("Where is room B?")
        assertEquals("Where is room B?", creator.blockInputValue)
    }
}
