package com.prirero.android.screens20

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.prirero.android.StubServerRule
import com.prirero.android.ui.videocall.VideoCallFragment
import com.prirero.android.ui.videocall.detail.PaxListDetailBottomSheetFragment
import com.prirero.sanofi17.R
import common.PaxListAdapter
import common.ServiceLocator
import o.UserActionTrackingStrategyLegacy
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** F3: in a call, the participants button opens the list of the call's people; its close button returns to the call. */
@RunWith(RobolectricTestRunner::class)
class PaxListTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun participantsButtonOpensTheListAndCloseReturns() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO)
        val intent = UserActionTrackingStrategyLegacy.createIntent(app, "room", "conversation-1")
        val activity = Robolectric.buildActivity(UserActionTrackingStrategyLegacy::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.video_call_nav_host_fragment) as NavHostFragment
        host.navController.navigate(R.id.to_fragment_video_call, VideoCallFragment.videoCallArgs("token", "api-key", "room"))
        shadowOf(Looper.getMainLooper()).idle()

        val call = host.childFragmentManager.fragments.first { it is VideoCallFragment }
        call.requireView().findViewById<View>(R.id.fab_pax_list)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.dialog_pax_list, host.navController.currentDestination?.id)

        val sheet = host.childFragmentManager.fragments.first { it is PaxListDetailBottomSheetFragment }.requireView()
        val list = sheet.findViewById<RecyclerView>(R.id.list)!!
        val people = ServiceLocator.videoCallCoordinator().publisher.value?.let { 1 } ?: 0
        assertEquals(people, (list.adapter as PaxListAdapter).itemCount)

        sheet.findViewById<View>(R.id.close)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.fragment_video_call, host.navController.currentDestination?.id)
    }
}
