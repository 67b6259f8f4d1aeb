/*
 * Events for the leads list screen, each given a fresh random UUID id when created.
 */
package com.prirero.android.leads

import java.util.UUID

sealed class LeadsListEvent(val id: String) {
    class RefreshLeads : LeadsListEvent(UUID.randomUUID().toString())
    class DismissSearch : LeadsListEvent(UUID.randomUUID().toString())
}
