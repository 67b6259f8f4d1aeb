package com.prirero.android.leads

import o.BoxKtboxMeasurePolicy1measure5
import o.aa
import o.d1
import o.initRightContainer
import o.toHostHeaderdefault

/**
 * Composable row lambda for "Other leads" items.
 *
 * Looks up the lead at the given index and forwards it to [LeadsListFragment.LeadRow];
 * rows that are not loaded yet render nothing. Selection and clicks go to
 * [OtherLeadsScreen2Lambda1Lambda1] and [OtherLeadsScreen2Lambda1Lambda2].
 */
internal class OtherLeadsScreen2Lambda1(
    private val leads: BoxKtboxMeasurePolicy1measure5<Lead.OtherLead>,
    private val fragment: LeadsListFragment,
    private val shouldShowUserInitials: Boolean,
    private val dirty: Int,
) : Function4<initRightContainer, Int, aa, Int, Unit> {
    override fun invoke(container: initRightContainer, index: Int, composer: aa, changed: Int) {
        // When the caller left the index bits (0x70) clear, fill them from the composer check: 32
        // if it reports true, otherwise 16.
        val flags = if ((changed and 0x70) == 0) changed or (if (composer.effectTypeIsVoIP(index)) 32 else 16) else changed
        // With masked flags equal to 144 and the composer check true, the row is skipped.
        if ((flags and 0x2d1) == 144 && composer.isLayoutRequested()) {
            composer.SubSequence()
            return
        }
        leads.findIgnoreUnknownProperties.findIgnoreUnknownProperties(index)
        // A null row returns early, so nothing is drawn for it.
        val item = ((leads.BuiltInFictitiousFunctionClassFactory as d1<*>).ProtoBufTypeBuilder() as toHostHeaderdefault<*>)[index] as Lead.OtherLead?
            ?: return
        // Selection is always off here and only index 0 gets true. Bits of dirty shift left by 12
        // into 0x70000, so dirty 0x20 gives 0x220030.
        fragment.LeadRow(
            item as Lead,
            false,
            index == 0,
            OtherLeadsScreen2Lambda1Lambda1(fragment),
            OtherLeadsScreen2Lambda1Lambda2(fragment),
            shouldShowUserInitials,
            composer,
            ((dirty shl 12) and 0x70000) or 0x200030,
            0,
        )
    }
}
