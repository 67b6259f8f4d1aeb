/*
 * Selects an event for user Ann Lee against the stub server and starts the video-call activity. It
 * sends the host's navigation to the call with a fixed token, key and room, then advances the main
 * looper so the user's stream is published. Next it clicks the participants button and expects the
 * pax-list dialog destination with one entry. It then clicks close and expects the call
 * destination again. The @After unselects the event, so later tests start without one.
 */
package com.prirero.android.screens20

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.StubServerRule
import com.prirero.android.partf.callNavHost
import com.prirero.android.partf.startVideoCallActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.unselectEvent
import com.prirero.android.ui.videocall.VideoCallFragment
import com.prirero.android.ui.videocall.detail.PaxListDetailBottomSheetFragment
import com.prirero.sanofi17.R
import common.PaxListAdapter
import common.ServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** In a call, the participants button opens the list of the call's people (here the user alone); its close button returns to the call. */
@RunWith(RobolectricTestRunner::class)
class PaxListTest {
    @get:Rule
    val server = StubServerRule()

    @After
    fun noSelectedEvent() = unselectEvent()

    @Test
    fun participantsButtonOpensTheListAndCloseReturns() {
        // selectEvent runs inside runBlocking, so the event is selected before the activity below
        // is started.
        runBlocking {
            ServiceLocator.eventRepository().selectEvent(PrireRoEvent().apply {
                eid = "e1"; pid = "p1"; nodeUrl = server.url(); user["fname"] = "Ann"; user["lname"] = "Lee"
            })
        }
        val activity = startVideoCallActivity()
        val host = activity.callNavHost
        host.navController.navigate(R.id.to_fragment_video_call, VideoCallFragment.videoCallArgs("token", "api-key", "room"))
        // The user's own stream is published a second after the session connects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // first throws NoSuchElementException if no VideoCallFragment is among the host's
        // children, for instance when the navigation above did not run.
        val call = host.childFragmentManager.fragments.first { it is VideoCallFragment }
        call.requireView().findViewById<View>(R.id.fab_pax_list)!!.performClick()
        // Idling the looper lets the click's navigation to the dialog finish before the
        // destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.dialog_pax_list, host.navController.currentDestination?.id)

        val sheet = host.childFragmentManager.fragments.first { it is PaxListDetailBottomSheetFragment }.requireView()
        val list = sheet.findViewById<RecyclerView>(R.id.list)!!
        // The one name is built from the event's user fname and lname set above.
        assertEquals(listOf("Ann Lee"), (list.adapter as PaxListAdapter).currentList.map { it.userName })

        sheet.findViewById<View>(R.id.close)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.fragment_video_call, host.navController.currentDestination?.id)
    }
}
