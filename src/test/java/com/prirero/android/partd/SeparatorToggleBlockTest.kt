/*
 * Drives separator and toggle blocks through a blocks list built from inline JSON, with a stub
 * server rule that records the scripts the toggles run. Each test clears any selected event,
 * builds the list with showBlocksList, then reads views from the creators or view holders and
 * asserts on them. Script calls arrive after the click rather than at once, so the tests poll with
 * waitFor before checking the recorded parameter strings. The redraw test binds one view holder to
 * another position and back, to check that the bound state follows the user's change and not the
 * JSON's selected flag.
 */
package com.prirero.android.partd

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.prirero.android.StubServerRule
import com.prirero.android.helpers.Themer
import com.prirero.android.unselectEvent
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.waitFor
import com.prirero.sanofi17.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Separator and toggle blocks are drawn: the separator's line in its default colour; a switch toggle
 * with its title, subtitle and state, whose change runs its toggle script on the server; a disabled
 * check-box toggle shown off and locked; a toggle drawn again shows the user's change and runs no script;
 * a switch is still drawn after a toolbar colour that does not parse.
 */
@RunWith(RobolectricTestRunner::class)
class SeparatorToggleBlockTest {
    /**
     * The getter annotation is what lets JUnit find the rule; the blocks' server calls go to this
     * stub, which also records script runs.
     */
    @get:Rule
    val server = StubServerRule()

    /**
     * Runs before each test so no event selected by an earlier test carries into this one.
     */
    @Before
    fun noSelectedEvent() = unselectEvent()

    @Test
    fun separatorAndTogglesAreDrawnAndASwitchRunsItsScript() {
        // Collects the params JSON of each settings/notifications script call in arrival order; it
        // fills as calls come in, so checks on it wait first.
        val ran = server.scriptCalls("settings/notifications")
        val list = showBlocksList("""[
            {"_id":"notify","type":"toggle","data":{
                "content":{"type":"switch","title":"Notifications","subtitle":"About your sessions","selected":true},
                "actions":{"toggle":{"path":"settings/notifications","params":{"key":"push"}}}}},
            {"_id":"line","type":"separator","data":{"content":{}}},
            {"_id":"terms","type":"toggle","data":{
                "content":{"type":"checkbox","title":"Terms accepted","selected":true,"enabled":false}}}]""")

        // creatorAt follows the JSON order: 0 is the switch toggle, 1 the separator, 2 the check
        // box.
        val notify = list.creatorAt(0).viewHolder.blockView
        val switch = notify.findViewById<SwitchCompat>(R.id.toggleSwitch)!!
        assertEquals(View.VISIBLE, switch.visibility)
        // One layout holds both controls; the content type "switch" shows the switch and hides the
        // check box.
        assertEquals(View.GONE, notify.findViewById<View>(R.id.toggleCheckbox)!!.visibility)
        assertEquals("Notifications", notify.findViewById<TextView>(R.id.toggleTitle)!!.text.toString())
        assertEquals("About your sessions", notify.findViewById<TextView>(R.id.toggleSubtitle)!!.text.toString())
        assertTrue(switch.isChecked)
        // The click turns the switch from its JSON selected true to off, and the block's input
        // value must already be false on the next line.
        switch.performClick()
        assertEquals(false, list.creatorAt(0).blockInputValue)
        // The script runs after the click, not at once, so wait for its first call; single() then
        // also checks it ran exactly once with the toggle's params.
        waitFor { ran.isNotEmpty() }
        assertEquals("""{"key":"push"}""", ran.single())

        val line = list.creatorAt(1).viewHolder.blockView.findViewById<View>(R.id.vSeparator)!!
        // A separator with empty content gets the default separator colour as a ColorDrawable
        // background; the cast fails if the background is drawn any other way.
        assertEquals(line.context.getColor(R.color.separator_default), (line.background as ColorDrawable).color)

        val terms = list.creatorAt(2).viewHolder.blockView
        val checkbox = terms.findViewById<CheckBox>(R.id.toggleCheckbox)!!
        assertEquals(View.GONE, terms.findViewById<View>(R.id.toggleSwitch)!!.visibility)
        // The JSON says selected true, yet the disabled check box is expected unchecked: a
        // disabled toggle is shown off as well as locked.
        assertFalse(checkbox.isChecked)
        assertFalse(checkbox.isEnabled)
    }

    @Test
    fun aRedrawnToggleShowsTheUsersChangeAndRunsNoScript() {
        val ran = server.scriptCalls("settings/notifications")
        val list = showBlocksList("""[
            {"_id":"push","type":"toggle","data":{"content":{"type":"switch","title":"Push","selected":true},
                "actions":{"toggle":{"path":"settings/notifications","params":{"key":"push"}}}}},
            {"_id":"mail","type":"toggle","data":{"content":{"type":"switch","title":"E-mail","selected":true},
                "actions":{"toggle":{"path":"settings/notifications","params":{"key":"mail"}}}}},
            {"_id":"sms","type":"toggle","data":{"content":{"type":"switch","title":"SMS"},
                "actions":{"toggle":{"path":"settings/notifications","params":{"key":"sms"}}}}}]""")
        // Takes the real RecyclerView holder at position 0 so it can be bound to other positions
        // below.
        val row = list.findViewHolderForAdapterPosition(0)!!
        val switch = row.itemView.findViewById<SwitchCompat>(R.id.toggleSwitch)!!
        switch.performClick()
        waitFor { ran.isNotEmpty() }
        // Binding the same holder to the "mail" row and back to "push" redraws it; the switch must
        // keep the click's off state rather than the JSON's true, and the rebinding must not start
        // a script call.
        list.bindRow(row, 1)
        list.bindRow(row, 0)
        assertFalse(switch.isChecked)

        // The third toggle has no selected key, so it starts off; the click turns it on and sends
        // the sms params.
        list.creatorAt(2).viewHolder.blockView.findViewById<SwitchCompat>(R.id.toggleSwitch)!!.performClick()
        waitFor { """{"key":"sms"}""" in ran }
        Thread.sleep(200) // a script run by a redraw may come in after the last one
        // Exactly two calls, push then sms: a rebind that ran its script would have added a push
        // or mail entry.
        assertEquals(listOf("""{"key":"push"}""", """{"key":"sms"}"""), ran.toList())
    }

    @Test
    fun aSwitchIsDrawnAfterAToolbarColourThatDoesNotParse() {
        val list = showBlocksList("""[{"_id":"push","type":"toggle","data":{"content":{"type":"switch","title":"Push"},
            "actions":{"toggle":{"path":"settings/notifications","params":{"key":"push"}}}}}]""")
        // A background_color that does not parse; the test only needs applyToolbar to return
        // without throwing and the list to bind its switch row afterwards.
        val theme = ObjectMapperFactory.getObjectMapper().readTree("""{"navigation_bar":{"background_color":"not a colour"}}""")
        Themer.applyToolbar("navigation_bar", Toolbar(list.context), theme)
        val row = list.findViewHolderForAdapterPosition(0)!!
        // Binding again after the theme change makes the row redraw under whatever state
        // applyToolbar left behind.
        list.bindRow(row, 0)
        assertEquals("Push", row.itemView.findViewById<TextView>(R.id.toggleTitle)!!.text.toString())
    }
}
