package com.prirero.android.leads

import o.BoxKtboxMeasurePolicy1measure5
import o.StatsEventTypes
import o.d1
import o.getMinDelayMsdd_sdk_android_release
import o.toHostHeaderdefault

/**
 * Content lambda for the "Other leads" list.
 *
 * Adds one item for each row in the current snapshot of [leads] and delegates
 * each row to [OtherLeadsScreen2Lambda1].
 */
internal class OtherLeadsScreen2(
    private val leads: BoxKtboxMeasurePolicy1measure5<Lead.OtherLead>,
    private val fragment: LeadsListFragment,
    private val shouldShowUserInitials: Boolean,
    private val dirty: Int,
) : Function1<StatsEventTypes, Unit> {
    override fun invoke(types: StatsEventTypes) {
        // An empty snapshot gives a size of zero, so no items are added.
        val size = ((leads.BuiltInFictitiousFunctionClassFactory as d1<*>).ProtoBufTypeBuilder() as toHostHeaderdefault<*>).size
        // dirty is handed to every row unchanged and mixed into the row flags there.
        val content = OtherLeadsScreen2Lambda1(
            leads = leads,
            fragment = fragment,
            shouldShowUserInitials = shouldShowUserInitials,
            dirty = dirty,
        )
        // Each list uses its own constant here; the three lists do not share one.
        val composableLambda = getMinDelayMsdd_sdk_android_release(918668479, true)
        // Attach the row content before the items call below uses this lambda.
        composableLambda.BuiltInFictitiousFunctionClassFactory(content)
        // Key and content type are left at their defaults (mask 6).
        StatsEventTypes.native_onBookmarkMouseUpEvent(types, size, null, null, composableLambda, 6)
    }
}
