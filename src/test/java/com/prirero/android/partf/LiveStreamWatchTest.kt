/*
 * Opens a live stream the way its action does and checks what the stream screen shows for each
 * stream state. Each test stores a stream record under "e1/<id>" in the stub server's streams
 * collection. openStream then selects event e1, with the stub server as its node, and runs the
 * startPictureInPicturePreview action on the currently shown fragment. It builds the
 * PictureInPictureActivity from the intent that action started, and waits until the fragment's
 * view model leaves Loading. The assertions read the screen state, the Compose texts and the
 * shared player's current URL. Because that player lives in PlayerRegistry and outlives a test,
 * the After hook resets it and clears the event selection.
 */
package com.prirero.android.partf

import android.content.res.Configuration
import android.os.Looper
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.composeTexts
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.ui.livestream.LiveStreamComposeFragment
import com.prirero.android.unselectEvent
import com.prirero.android.waitFor
import com.prirero.sanofi17.R
import common.ActionFactory
import common.PictureInPictureActivity
import common.ServiceLocator
import kotlinx.coroutines.runBlocking
import o.PlayerRegistry
import o.ScreenState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.LiveStreamEndpoints

/**
 * A live stream opened by its function (startPictureInPicturePreview with the stream's id) runs in
 * its picture-in-picture activity, fetched from the selected event's node: a live one plays in the shared
 * player under its title (the video alone in picture-in-picture), a finished one shows its title and plays nothing.
 */
@RunWith(RobolectricTestRunner::class)
class LiveStreamWatchTest {
    /**
     * The stub server rule is set up around each test; openStream registers the live stream
     * endpoints on it.
     */
    @get:Rule
    val server = StubServerRule()

    /** No event selected and the shared player reset, as at a fresh start. */
    @After
    fun noSelectedEvent() {
        unselectEvent()
        // Resetting matters because the player is shared: a URL left by one test could otherwise
        // satisfy or break another test's currentUrl check.
        PlayerRegistry.get().reset()
    }

    private fun openStream(id: String): LiveStreamComposeFragment {
        LiveStreamEndpoints.register(server.server)
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        // The event's node URL is the stub server, so the stream lookup reaches the records the
        // tests put under "e1/…". The event is selected before the action runs.
        runBlocking { ServiceLocator.eventRepository().selectEvent(PrireRoEvent().apply { eid = "e1"; nodeUrl = server.url() }) }
        // The main constraint layout holds the nav host, and its primary navigation fragment is
        // the screen the action is run from.
        val shown = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
            .childFragmentManager.primaryNavigationFragment!!
        // The stream id is passed under an empty-string key in the action's params.
        ActionFactory.fromMap(mapOf("method" to "startPictureInPicturePreview", "params" to mapOf("" to id))).build().execute(shown)
        // Robolectric records started activities instead of launching them. nextStartedActivity
        // takes the intent the action sent, so the picture-in-picture activity gets that intent's
        // extras.
        val live = Robolectric.buildActivity(PictureInPictureActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // single() fails unless the activity holds exactly one fragment.
        val fragment = live.supportFragmentManager.fragments.single() as LiveStreamComposeFragment
        // Polls until the stream fetch has finished and the state is no longer Loading.
        waitFor { fragment.getViewModel().screenState.value != ScreenState.Loading }
        return fragment
    }

    @Test
    fun liveStreamPlaysUnderItsTitle() {
        val url = server.url() + "/live/keynote.m3u8"
        // A "LIVE" record is expected to give the Streaming state.
        server.server.collection(LiveStreamEndpoints.STREAMS)["e1/s1"] = """{"title":"Opening keynote","url":"$url","state":"LIVE"}"""
        val fragment = openStream("s1")

        assertTrue(fragment.getViewModel().screenState.value is ScreenState.Streaming)
        assertTrue(composeTexts(fragment.requireView()).contains("Opening keynote"))
        // The shared player was handed the record's URL.
        assertEquals(url, PlayerRegistry.get().currentUrl)

        // Shrunk to picture-in-picture only the video shows; back to full size the title returns.
        fragment.requireActivity().onPictureInPictureModeChanged(true, Configuration())
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(composeTexts(fragment.requireView()).contains("Opening keynote"))
        fragment.requireActivity().onPictureInPictureModeChanged(false, Configuration())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(composeTexts(fragment.requireView()).contains("Opening keynote"))
    }

    @Test
    fun finishedStreamShowsItsTitleAndPlaysNothing() {
        val url = server.url() + "/live/closing.m3u8"
        server.server.collection(LiveStreamEndpoints.STREAMS)["e1/s2"] = """{"title":"Closing","url":"$url","state":"FINISHED"}"""
        val fragment = openStream("s2")

        assertTrue(fragment.getViewModel().screenState.value is ScreenState.Offline)
        // The title is the only text on screen, so no other Compose text is shown for a finished
        // stream.
        assertEquals(listOf("Closing"), composeTexts(fragment.requireView()))
        // The finished stream's URL is never given to the shared player.
        assertNotEquals(url, PlayerRegistry.get().currentUrl)
    }
}
