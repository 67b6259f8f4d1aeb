package com.prirero.android.partf

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.prirero.android.ui.videocall.OnBoardingDialogFragment
import com.prirero.sanofi17.R
import o.UserActionTrackingStrategyLegacy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.prirero.android.StubServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** F3: a chat's video call opens the preview; with the microphone allowed, the mute button toggles. */
@RunWith(RobolectricTestRunner::class)
class VideoCallPreviewTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun previewOpensAndMuteToggles() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO)
        val intent = UserActionTrackingStrategyLegacy.createIntent(app, "room", "conversation-1")
        val activity = Robolectric.buildActivity(UserActionTrackingStrategyLegacy::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val host = activity.supportFragmentManager.findFragmentById(R.id.video_call_nav_host_fragment) as NavHostFragment
        assertEquals(R.id.dialog_video_call_onboarding, host.navController.currentDestination?.id)
        val view = (host.childFragmentManager.fragments.first { it is OnBoardingDialogFragment }).requireView()
        assertTrue(view.findViewById<TextView>(R.id.join)!!.text.isNotEmpty())

        val mute = view.findViewById<View>(R.id.fab_mute)!!
        assertFalse(mute.isSelected)
        mute.performClick()
        assertTrue(mute.isSelected)
        mute.performClick()
        assertFalse(mute.isSelected)
    }
}
