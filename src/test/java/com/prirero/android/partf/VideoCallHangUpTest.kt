/*
 * Drives the video call activity built by startVideoCallActivity. The first test navigates the
 * call nav host to VideoCallFragment with token, key and room arguments, audio on and video off,
 * and marks CallState active. It then follows the hang-up button to the dialog_hang_up destination
 * and taps that dialog's hang_up button, expecting the call to be inactive and the activity to be
 * finishing. The second test pauses and stops the activity, as a screen lock does, and expects the
 * call to stay active and the activity not to finish. CallState is reached through getInstance, so
 * its flag outlives any one activity.
 */
package com.prirero.android.partf

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.prirero.android.StubServerRule
import com.prirero.android.ui.videocall.HangUpDialogFragment
import com.prirero.android.ui.videocall.VideoCallFragment
import com.prirero.sanofi17.R
import core.CallState
import o.UserActionTrackingStrategyLegacy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * In a call, the hang-up button asks first; confirming leaves the call and closes the screen.
 * The call screen is opened with the arguments the join hands over (the join's session/token
 * lookup itself rests on hidden URL builders).
 */
@RunWith(RobolectricTestRunner::class)
class VideoCallHangUpTest {
    /**
     * The stub server rule is set up around each test.
     */
    @get:Rule
    val server = StubServerRule()

    @Test
    fun hangUpDialogConfirmEndsTheCall() {
        val activity = startVideoCallActivity()
        val host = activity.callNavHost
        val args = VideoCallFragment.videoCallArgs("token", "api-key", "room").apply {
            putBoolean(VideoCallFragment.START_WITH_AUDIO, true)
            putBoolean(VideoCallFragment.START_WITH_VIDEO, false)
        }
        host.navController.navigate(R.id.to_fragment_video_call, args)
        shadowOf(Looper.getMainLooper()).idle()
        // Marked active only once the fragment is shown; the final assertions check that the
        // hang-up cleared it.
        CallState.getInstance().active = true

        val call = host.childFragmentManager.fragments.first { it is VideoCallFragment }
        call.requireView().findViewById<android.view.View>(R.id.fab_hang_up)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The first tap asks for confirmation by opening the dialog destination instead of leaving
        // the call.
        assertEquals(R.id.dialog_hang_up, host.navController.currentDestination?.id)

        val dialog = host.childFragmentManager.fragments.first { it is HangUpDialogFragment }.requireView()
        val hangUp = dialog.findViewById<TextView>(R.id.hang_up)!!
        // A non-empty label shows the dialog's layout was bound.
        assertTrue(hangUp.text.isNotEmpty())
        hangUp.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(CallState.getInstance().active)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun lockingTheScreenKeepsTheCall() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Built directly rather than through startVideoCallActivity, so no permissions are granted
        // for this test.
        val controller = Robolectric.buildActivity(
            UserActionTrackingStrategyLegacy::class.java,
            UserActionTrackingStrategyLegacy.createIntent(app, "room", "conversation-1"),
        ).setup()
        shadowOf(Looper.getMainLooper()).idle()
        CallState.getInstance().active = true

        // The screen locks: the activity is paused and stopped, nothing finishes it.
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()

        // Pausing and stopping did not clear the call flag.
        assertTrue(CallState.getInstance().active)
        assertFalse(controller.get().isFinishing)
    }
}
