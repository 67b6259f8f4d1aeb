/*
 * Returns a no-argument lambda that passes lead.id to onLeadClicked each time it runs.
 */
package com.prirero.android.leads

internal fun LeadRowSelectAction(
    onLeadClicked: (String) -> Unit,
    lead: Lead
): () -> Unit = {
    onLeadClicked(lead.id)
}
