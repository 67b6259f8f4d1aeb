package com.prirero.android.partg

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.prirero.android.StubServerRule
import com.prirero.android.functions.ShowUniversalCaptureFunction
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shared.CapturedItem
import shared.UniversalCaptureViewModel
import stubs.LeadsEndpoints

/**
 * On the universal capture screen (its view model, given the parameters the show-universal-capture
 * function passes on) I type a lead by hand; it is listed as captured and saved on the event server
 * as one of my leads.
 */
@RunWith(RobolectricTestRunner::class)
class CaptureLeadTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun manualEntryIsSavedAsMyLead() {
        LeadsEndpoints.register(server.server)
        val leads = server.server.collection("leads")
        val functionParams = hashMapOf<String, Any?>("action" to mapOf("path" to "leads/capture-lead", "params" to emptyMap<String, Any>()))
        val viewModel = UniversalCaptureViewModel(SavedStateHandle(mapOf(ShowUniversalCaptureFunction.BUNDLE_PARAMS to functionParams)))

        viewModel.onManualEntry("  Jane Doe, Acme  ")
        val deadline = System.currentTimeMillis() + 10_000
        while (leads.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(listOf(CapturedItem(UniversalCaptureTab.ManualEntry, "Jane Doe, Acme")), viewModel.state.value.items)
        val lead = ObjectMapperFactory.getObjectMapper().readValue(leads.values.single(), Map::class.java)
        assertEquals("Jane Doe, Acme", lead["_representation"])
        assertEquals("ManualEntry", lead["capture_type"])
        assertEquals("me", lead["scanned_by"])
    }
}
