/*
 * Opens the video call activity with the microphone granted and checks that its nav host starts on
 * the onboarding dialog. The dialog's join button must have text, and its mute button must flip
 * its selected state on each click.
 */
package com.prirero.android.partf

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.prirero.android.ui.videocall.OnBoardingDialogFragment
import com.prirero.sanofi17.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.prirero.android.StubServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A chat's video call opens the preview; with the microphone allowed, the mute button toggles. */
@RunWith(RobolectricTestRunner::class)
class VideoCallPreviewTest {
    /**
     * The stub server rule is set up around each test.
     */
    @get:Rule
    val server = StubServerRule()

    @Test
    fun previewOpensAndMuteToggles() {
        val activity = startVideoCallActivity()

        val host = activity.callNavHost
        // The call flow starts on the onboarding dialog destination.
        assertEquals(R.id.dialog_video_call_onboarding, host.navController.currentDestination?.id)
        val view = (host.childFragmentManager.fragments.first { it is OnBoardingDialogFragment }).requireView()
        assertTrue(view.findViewById<TextView>(R.id.join)!!.text.isNotEmpty())

        val mute = view.findViewById<View>(R.id.fab_mute)!!
        // Starts unselected, then each click flips the state: false, true, false.
        assertFalse(mute.isSelected)
        mute.performClick()
        assertTrue(mute.isSelected)
        mute.performClick()
        assertFalse(mute.isSelected)
    }
}
