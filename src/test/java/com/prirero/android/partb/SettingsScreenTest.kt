package com.prirero.android.partb

import android.os.Looper
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.SettingsFragment
import com.prirero.sanofi17.R
import common.PrireRoUri
import common.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** B9: prirero://openappsettings opens the settings screen under its translated title. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun openAppSettingsShowsTheSettingsScreen() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        ServiceLocator.eventHolder().event = PrireRoEvent().apply { eid = "e1"; pid = "p1" }
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!

        PrireRoUri.parse("prirero://openappsettings").toFunction()
            .execute(host.childFragmentManager.primaryNavigationFragment!!)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.fragment_settings, activity.navController.currentDestination?.id)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is SettingsFragment)
        assertEquals(
            ServiceLocator.translationHelper().translate("section_title.app_settings"),
            activity.supportActionBar!!.title
        )
    }
}
