package com.prirero.android.partb

import androidx.lifecycle.ViewModelProvider
import app.ActivationViewModel
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncEventType
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * An activation code sent to the sync screen (the arguments ActivateEventFunction's
 * prirero://activateevent builds) starts the activation and then the event's loading, the steps
 * SyncFragment shows as "activating" and its loading view. SyncFragment itself stops in onCreate on
 * a hidden broadcast action, and the activation's server path and the home nav doc's key are
 * hidden too, so the test ends where the activation request would start.
 */
@RunWith(RobolectricTestRunner::class)
class SyncActivationTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun anActivationCodeStartsTheActivationThenTheEventLoading() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val directions = SyncFragment.syncFragmentDirections("EXPO2026", null, null, SyncParams.isAnInvitation(true), null)
        // SyncFragment.onCreateView makes its model this way, from its arguments.
        val model = ViewModelProvider(activity, ActivationViewModel.Factory(directions.arguments))[ActivationViewModel::class.java]
        val steps = ArrayList<SyncEventType>()
        model.syncEvents().observe(activity) { event -> event.contentIfNotHandled?.let { steps.add(it.type) } }

        waitFor { SyncEventType.EVENT_LOADING in steps }
        assertEquals(listOf(SyncEventType.START_ACTIVATION, SyncEventType.EVENT_LOADING), steps.take(2))
    }
}
