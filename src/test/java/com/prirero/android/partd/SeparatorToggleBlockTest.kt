package com.prirero.android.partd

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.prirero.android.StubServerRule
import com.prirero.android.unselectEvent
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
import stubs.StubServer
import java.util.concurrent.atomic.AtomicReference

/**
 * D1/D4: separator and toggle blocks are drawn: the separator's line in its default colour; a switch toggle
 * with its title, subtitle and state, whose change runs its toggle script on the server; a disabled
 * check-box toggle shown off and locked.
 */
@RunWith(RobolectricTestRunner::class)
class SeparatorToggleBlockTest {
    @get:Rule
    val server = StubServerRule()

    @Before
    fun noSelectedEvent() = unselectEvent()

    @Test
    fun separatorAndTogglesAreDrawnAndASwitchRunsItsScript() {
        val ran = AtomicReference<String>()
        server.server.handle("POST /app-scripts/settings/notifications") {
            ran.set(it.bodyText()); StubServer.Response.json(200, "{}")
        }
        val list = showBlocksList("""[
            {"_id":"notify","type":"toggle","data":{
                "content":{"type":"switch","title":"Notifications","subtitle":"About your sessions","selected":true},
                "actions":{"toggle":{"path":"settings/notifications","params":{"key":"push"}}}}},
            {"_id":"line","type":"separator","data":{"content":{}}},
            {"_id":"terms","type":"toggle","data":{
                "content":{"type":"checkbox","title":"Terms accepted","selected":true,"enabled":false}}}]""")

        val notify = list.creatorAt(0).viewHolder.blockView
        val switch = notify.findViewById<SwitchCompat>(R.id.toggleSwitch)!!
        assertEquals(View.VISIBLE, switch.visibility)
        assertEquals(View.GONE, notify.findViewById<View>(R.id.toggleCheckbox)!!.visibility)
        assertEquals("Notifications", notify.findViewById<TextView>(R.id.toggleTitle)!!.text.toString())
        assertEquals("About your sessions", notify.findViewById<TextView>(R.id.toggleSubtitle)!!.text.toString())
        assertTrue(switch.isChecked)
        switch.performClick()
        assertEquals(false, list.creatorAt(0).blockInputValue)
        waitFor { ran.get() != null }
        assertEquals("""{"key":"push"}""", ran.get())

        val line = list.creatorAt(1).viewHolder.blockView.findViewById<View>(R.id.vSeparator)!!
        assertEquals(line.context.getColor(R.color.separator_default), (line.background as ColorDrawable).color)

        val terms = list.creatorAt(2).viewHolder.blockView
        val checkbox = terms.findViewById<CheckBox>(R.id.toggleCheckbox)!!
        assertEquals(View.GONE, terms.findViewById<View>(R.id.toggleSwitch)!!.visibility)
        assertFalse(checkbox.isChecked)
        assertFalse(checkbox.isEnabled)
    }
}
