/*
 * Draws one row of the my-leads list for a given index. It reads the Lead.MyLead at that index
 * from leads and, when one is there, calls fragment.LeadRow with the screen's selection and
 * initials flags and with selection and click callbacks that go to fragment.viewModel.
 */
package com.prirero.android.leads

import o.BoxKtboxMeasurePolicy1measure5
import o.aa
import o.d1
import o.initRightContainer
import o.toHostHeaderdefault

class LeadsListItemContent(
    private val leads: BoxKtboxMeasurePolicy1measure5<Lead.MyLead>,
    private val fragment: LeadsListFragment,
    private val screenState: LeadsListUiState
) : (initRightContainer, Int, aa, Int) -> Unit {
    override fun invoke(scope: initRightContainer, index: Int, composer: aa, changed: Int) {
        val dirty = if ((changed and 0x70) == 0) changed or (if (composer.effectTypeIsVoIP(index)) 32 else 16) else changed
        // Example: changed 128 with effectTypeIsVoIP false gives dirty 144, so if
        // isLayoutRequested is true it calls SubSequence and returns without drawing the row.
        if ((dirty and 0x2d1) == 144 && composer.isLayoutRequested()) {
            composer.SubSequence()
            return
        }
        leads.findIgnoreUnknownProperties.findIgnoreUnknownProperties(index)
        val lead = ((leads.BuiltInFictitiousFunctionClassFactory as d1<*>).ProtoBufTypeBuilder() as toHostHeaderdefault)
            .get(index) as Lead.MyLead?
        if (lead != null) {
            val isSelectionEnabled = screenState.isSelectionEnabled
            // The third argument is true only for the first row (index 0). A null element at the
            // index draws nothing.
            fragment.LeadRow(
                lead, isSelectionEnabled, index == 0,
                { fragment.viewModel.onLeadSelected(it) },
                { fragment.viewModel.onLeadClicked(it) },
                screenState.shouldShowUserInitials, composer, 2097152, 0
            )
        }
    }
}
