/*
 * Checks that the openappsettings URI, parsed into a function and executed on the shown
 * destination, navigates the activity's NavController to the settings fragment. The shown fragment
 * must have a white background and hold a single preference, the lock-code entry.
 */
package com.prirero.android.partb

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.SettingsFragment
import com.prirero.android.lock.event.edit.EditLockCodePreference
import com.prirero.sanofi17.R
import common.PrireRoUri
import common.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A prirero://openappsettings action opens the settings screen (the app's activity has no action bar,
 * so the screen's title is not set).
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun openAppSettingsShowsTheSettingsScreen() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        // Puts an event with ids e1 and p1 into the shared event holder before the action runs, so
        // the screen opens with an event selected.
        ServiceLocator.eventHolder().event = PrireRoEvent().apply { eid = "e1"; pid = "p1" }
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!

        PrireRoUri.parse("prirero://openappsettings").toFunction()
            .execute(host.childFragmentManager.primaryNavigationFragment!!)
        // Drains the main looper so that the navigation queued by the action has happened before
        // the destination is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.fragment_settings, activity.navController.currentDestination?.id)
        val shown = host.childFragmentManager.primaryNavigationFragment as SettingsFragment
        // The view's background must be a ColorDrawable; any other drawable fails on the cast
        // before the color is compared.
        assertEquals(Color.WHITE, (shown.requireView().background as ColorDrawable).color)
        // pref_general holds the event lock code's entry
        assertEquals(1, shown.preferenceScreen.preferenceCount)
        assertEquals(EditLockCodePreference::class.java, shown.preferenceScreen.getPreference(0).javaClass)
    }
}
