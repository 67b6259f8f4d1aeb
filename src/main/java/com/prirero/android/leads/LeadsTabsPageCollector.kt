/*
 * Returns a collector that ignores each emitted page number and calls
 * fragment.viewModel.onPageChanged() once per value.
 */
package com.prirero.android.leads

import kotlinx.coroutines.flow.FlowCollector

internal fun LeadsTabsPageCollector(fragment: LeadsListFragment): FlowCollector<Int> =
    FlowCollector { fragment.viewModel.onPageChanged() }
