/*
 * Simulates other people joining a video call and checks who takes which grid slot. Each test
 * selects event e30 as the user Ann Lee, with the stub server as node, and navigates the call nav
 * host to VideoCallFragment. It then feeds OpenTok Stream objects straight into the coordinator's
 * session listener, as if other people had joined. The grid is read back through its short-name
 * text views: the user's initials "AL" on top and the joiner's initials in the main slot. joinWith
 * repeats this setup for several names and sets each stream's hasVideo field by reflection.
 * Because the coordinator comes from ServiceLocator and outlives a test, the After hook hangs up
 * and clears the event.
 */
package com.prirero.android.partf

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.opentok.android.Connection
import com.opentok.android.Stream
import com.prirero.android.StubServerRule
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.ui.videocall.VideoCallFragment
import com.prirero.android.unselectEvent
import com.prirero.android.waitFor
import com.prirero.sanofi17.R
import common.ServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * When a second person joins a call and nobody shares a screen, the grid's top slot shows the
 * user and its main slot the other person.
 */
@RunWith(RobolectricTestRunner::class)
class VideoCallTwoPeopleTest {
    /**
     * The stub server rule is set up around each test; the selected event's node URL points at it.
     */
    @get:Rule
    val server = StubServerRule()

    @After
    fun leaveCall() {
        // Hangs up through the coordinator, so no session from this test is left open for the next
        // one.
        runBlocking { ServiceLocator.videoCallCoordinator().hangUp() }
        unselectEvent()
    }

    @Test
    fun aSecondPersonTakesTheMainSlot() {
        runBlocking {
            ServiceLocator.eventRepository().selectEvent(PrireRoEvent().apply {
                // First name Ann and last name Lee give the initials "AL" expected in the top
                // slot.
                eid = "e30"; pid = "p30"; nodeUrl = server.url(); user["fname"] = "Ann"; user["lname"] = "Lee"
            })
        }
        val activity = startVideoCallActivity()
        val host = activity.callNavHost
        host.navController.navigate(R.id.to_fragment_video_call, VideoCallFragment.videoCallArgs("token", "api-key", "room"))
        // Advances the looper clock 2 s, so the call fragment's start-up work runs and the
        // coordinator has a session.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // The other person's camera stream arrives in the session.
        val coordinator = ServiceLocator.videoCallCoordinator()
        // The session must exist by now; the !! fails the test otherwise.
        val session = coordinator.session!!
        // The connection data "Bob Ray" gives the initials "BR".
        coordinator.sessionListener.onStreamReceived(session,
            Stream(session, Connection("c2", "Bob Ray"), "p2", Stream.StreamVideoType.StreamVideoTypeCamera))
        val view = host.childFragmentManager.fragments.first { it is VideoCallFragment }.requireView()
        // The cell is bound again with both people: the user at the top, the other in the main slot.
        waitFor { view.findViewById<TextView>(R.id.main_short_name)!!.text.toString() == "BR" }
        assertEquals("AL", view.findViewById<TextView>(R.id.top_short_name)!!.text.toString())
    }

    /** Joins the call as Ann and lets the other people's camera streams arrive, [withVideo] or not; gives the call's view. */
    private fun joinWith(vararg names: String, withVideo: Boolean = true): View {
        runBlocking {
            ServiceLocator.eventRepository().selectEvent(PrireRoEvent().apply {
                eid = "e30"; pid = "p30"; nodeUrl = server.url(); user["fname"] = "Ann"; user["lname"] = "Lee"
            })
        }
        val host = startVideoCallActivity().callNavHost
        host.navController.navigate(R.id.to_fragment_video_call, VideoCallFragment.videoCallArgs("token", "api-key", "room"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val coordinator = ServiceLocator.videoCallCoordinator()
        val session = coordinator.session!!
        names.forEachIndexed { i, name ->
            val stream = Stream(session, Connection("c$i", name), "p$i", Stream.StreamVideoType.StreamVideoTypeCamera)
            // hasVideo is a declared field set by reflection, since the constructor call here
            // takes no video flag.
            Stream::class.java.getDeclaredField("hasVideo").apply { isAccessible = true }.setBoolean(stream, withVideo)
            coordinator.sessionListener.onStreamReceived(session, stream)
        }
        return host.childFragmentManager.fragments.first { it is VideoCallFragment }.requireView()
    }

    @Test
    fun aTapOnTheSpeakerCellTogglesTheControls() {
        val view = joinWith("Bob Ray")
        waitFor { view.findViewById<TextView>(R.id.main_short_name)!!.text.toString() == "BR" }
        val hangUp = view.findViewById<View>(R.id.fab_hang_up)!!
        val before = hangUp.visibility
        // The recycler's first child is the speaker cell; tapping it should show or hide the call
        // controls.
        view.findViewById<RecyclerView>(R.id.video_call_recycler_view)!!.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Compared against the earlier visibility, so the check passes whichever way the controls
        // toggle.
        assertNotEquals(before, hangUp.visibility)
    }

    @Test
    fun withCamerasOffAnotherPersonTakesTheMainSlot() {
        val view = joinWith("Bob Ray", "Cid Dunn", withVideo = false)
        // With every camera off, either joiner may take the main slot, so both "BR" and "CD" are
        // accepted.
        waitFor { view.findViewById<TextView>(R.id.main_short_name)!!.text.toString() in listOf("BR", "CD") }
    }
}
