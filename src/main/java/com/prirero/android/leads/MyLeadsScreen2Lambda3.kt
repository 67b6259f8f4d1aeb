package com.prirero.android.leads

import o.BoxKtboxMeasurePolicy1measure5
import o.StatsEventTypes
import o.d1
import o.getMinDelayMsdd_sdk_android_release
import o.toHostHeaderdefault

/**
 * Content lambda for the "My leads" list.
 *
 * Adds one item for each row in the current snapshot of [leads]. Each item is
 * rendered by [MyLeadsScreen2Lambda3Lambda1].
 */
internal class MyLeadsScreen2Lambda3(
    private val leads: BoxKtboxMeasurePolicy1measure5<Lead.MyLead>,
    private val fragment: LeadsListFragment,
    private val state: LeadsListUiState,
) : Function1<StatsEventTypes, Unit> {
    override fun invoke(types: StatsEventTypes) {
        // The count is read once per call, so an empty snapshot adds no items and every row index
        // lies below this size.
        val size = ((leads.BuiltInFictitiousFunctionClassFactory as d1<*>).ProtoBufTypeBuilder() as toHostHeaderdefault<*>).size
        val content = MyLeadsScreen2Lambda3Lambda1(leads, fragment, state)
        val composableLambda = getMinDelayMsdd_sdk_android_release(420583055, true)
        // The row content must be attached before the items call below, which passes this lambda
        // on.
        composableLambda.BuiltInFictitiousFunctionClassFactory(content)
        // Key and content type are left at their defaults (mask 6).
        StatsEventTypes.native_onBookmarkMouseUpEvent(types, size, null, null, composableLambda, 6)
    }
}
