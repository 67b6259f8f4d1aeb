/*
 * Draws a config block and two meeting blocks through showBlocksList and checks what each meeting
 * creator shows. The config block keeps its actions in its ConfigBlockInfo, and its block view has
 * no children. The first meeting has a location, a meeting_location, a status, start and end times
 * and participants. The second meeting has only a title and a location, so it exercises the
 * fallbacks: a hidden time row and a grey status.
 */
package com.prirero.android.partd

import android.view.View
import android.widget.TextView
import com.prirero.android.StubServerRule
import com.prirero.android.modules.feed.ConfigBlockInfo
import com.prirero.android.modules.meeting.MeetingBlockCreator
import com.prirero.android.unselectEvent
import com.prirero.sanofi17.R
import common.ParticipantsAvatarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A blocks list of meetings (after the list's config block, which draws nothing): each meeting block
 * shows its title, place, time, its answer's colour and its participants' initials; one without a time
 * hides the time rows, one without an answer is shown as undecided.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingBlockTest {
    @get:Rule
    val server = StubServerRule()

    @Before
    fun noSelectedEvent() = unselectEvent()

    @Test
    fun meetingBlocksShowTheirMeetingAndParticipants() {
        val list = showBlocksList("""[
            {"_id":"cfg","type":"config","data":{"actions":[{"path":"actions/compose-post","title":"New"}]}},
            {"_id":"m1","type":"meeting","data":{"content":{
                "title":"Partner sync","location":"Hall A","meeting_location":{"title":"Booth 12"},
                "status":"yes","start_time":1700000000,"end_time":1700001800,
                "participants":[{"fname":"ada","lname":"lovelace"},{"full_name":"grace"}]}}},
            {"_id":"m2","type":"meeting","data":{"content":{"title":"Open question","location":"Hall B"}}}]""")

        val config = list.creatorAt(0)
        // The config block's single action keeps its path, read back through the creator's
        // blockInfo cast to ConfigBlockInfo.
        assertEquals("actions/compose-post", (config.blockInfo as ConfigBlockInfo).actions.single().path)
        assertEquals(0, config.viewHolder.blockView.childCount)

        val first = list.creatorAt(1) as MeetingBlockCreator
        val row = first.viewHolder
        assertEquals("Partner sync", row.titleTextView.text.toString())
        // When both are present, the location row shows meeting_location's title, "Booth 12",
        // rather than location's "Hall A".
        assertEquals("Booth 12", row.locationTextView.text.toString())
        // The time is matched only as two hh:mm times joined by " - ", not as exact clock values.
        assertTrue(row.timeTextView.text.matches(Regex("""\d\d:\d\d - \d\d:\d\d""")))
        assertEquals(View.VISIBLE, row.dateTextView.visibility)
        // The status "yes" tints the status image with meeting_status_yes.
        assertEquals(row.blockView.context.getColor(R.color.meeting_status_yes), row.statusImageView.backgroundTintList!!.defaultColor)
        val avatars = row.rightLinearLayout.getChildAt(0) as ParticipantsAvatarView
        // An fname and an lname give two uppercase initials, "AL"; a full_name alone gives one,
        // "G"; each avatar is a TextView child, in participant order.
        assertEquals(listOf("AL", "G"), (0 until avatars.childCount).map { (avatars.getChildAt(it) as TextView).text.toString() })

        val second = (list.creatorAt(2) as MeetingBlockCreator).viewHolder
        // Without a meeting_location, the location row shows the block's location.
        assertEquals("Hall B", second.locationTextView.text.toString())
        // Without times, the time row is INVISIBLE, so it keeps its space.
        assertEquals(View.INVISIBLE, second.timeTextView.visibility)
        // With no status, the status image is tinted grey_inactive, the undecided look.
        assertEquals(second.blockView.context.getColor(R.color.grey_inactive), second.statusImageView.backgroundTintList!!.defaultColor)
    }
}
