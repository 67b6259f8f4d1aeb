/*
 * Drives the event policy dialog directly through the landing fragment's showEventPolicyDialog,
 * without a server round trip. The first test ticks two requirements one at a time and checks that
 * OK is enabled only once both are ticked. It then checks that confirming closes the dialog and
 * records both ids in the legal requirements manager. The second test recreates the activity while
 * the dialog shows and expects the dialog gone from the new landing fragment.
 */
package com.prirero.android.parta

import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import com.prirero.sanofi17.R
import common.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The event's legal requirements must all be ticked before OK; the accepted ids are kept. */
@RunWith(RobolectricTestRunner::class)
class EventPolicyTest {
    @get:Rule
    val server = StubServerRule()

    private fun requirement(id: String) = LegalRequirement().apply { this.id = id; text = "I accept $id" }

    @Test
    fun okOnlyAcceptsWhenEveryRequirementIsTicked() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
        val landing = host.childFragmentManager.primaryNavigationFragment as ActivationPageFragment

        // what o.ActivationPagePresenter does once the event's requirements are downloaded
        landing.showEventPolicyDialog("EVT1", arrayListOf(requirement("terms"), requirement("privacy")))
        // Flushes the dialog's add transaction so it can be found by tag at once.
        landing.childFragmentManager.executePendingTransactions()
        val dialog = landing.childFragmentManager.findFragmentByTag("event_policy_dialog") as EventPolicyDialog
        val policies = (dialog.requireView() as android.view.ViewGroup).getChildAt(0) as LinearLayout
        // Two rows because two requirements were passed; each row's first child is its checkbox.
        val boxes = (0 until 2).map { (policies.getChildAt(it) as LinearLayout).getChildAt(0) as CheckBox }
        val ok = dialog.requireView().findViewById<Button>(R.id.ok_button)!!
        assertEquals("I accept terms", boxes[0].text.toString())

        boxes[0].performClick()
        // One of two ticked, so OK stays disabled.
        assertFalse(ok.isEnabled)
        boxes[1].performClick()
        assertTrue(ok.isEnabled)
        ok.performClick()
        // Idling lets the dismissal run before the fragment manager is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(landing.childFragmentManager.findFragmentByTag("event_policy_dialog"))
        // Comparing as a set checks the accepted ids regardless of order.
        assertEquals(setOf("terms", "privacy"), ServiceLocator.legalRequirementsManager().getEventLegalRequirementsAcceptedIds())
    }

    /** Recreated (a rotation, a restore) while it shows, the dialog has lost the step its OK runs, so it closes. */
    @Test
    fun theDialogClosesWhenItsActivityIsRecreated() {
        val screen = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        // A function because recreation replaces the activity and its fragments, so a reference
        // taken earlier would point at the destroyed instance.
        fun landing() = screen.get().supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
            .childFragmentManager.primaryNavigationFragment as ActivationPageFragment
        landing().showEventPolicyDialog("EVT1", arrayListOf(requirement("terms")))
        shadowOf(Looper.getMainLooper()).idle()

        // The controller's recreate destroys the activity and rebuilds it with saved state, as a
        // rotation does.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(landing().childFragmentManager.findFragmentByTag("event_policy_dialog"))
    }
}
