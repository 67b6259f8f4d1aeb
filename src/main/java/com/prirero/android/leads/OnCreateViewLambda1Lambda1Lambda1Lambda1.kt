/*
 * Coroutine body that calls BuiltInFictitiousFunctionClassFactory on each lead list's
 * findIgnoreUnknownProperties, the "My leads" list first and then "Other leads".
 */
package com.prirero.android.leads

import kotlinx.coroutines.CoroutineScope
import o.BoxKtboxMeasurePolicy1measure5

/**
 * Coroutine body started from onCreateView that acts on both lead lists.
 */
internal class OnCreateViewLambda1Lambda1Lambda1Lambda1(
    private val myLeads: BoxKtboxMeasurePolicy1measure5<Lead.MyLead>,
    private val otherLeads: BoxKtboxMeasurePolicy1measure5<Lead.OtherLead>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is unused, and both calls run in this order.
        myLeads.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory()
        otherLeads.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory()
    }
}
