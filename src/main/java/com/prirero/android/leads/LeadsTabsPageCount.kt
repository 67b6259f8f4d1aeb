/*
 * Returns a lambda that casts pagerState's field to d1, reads it and converts the Number to Int on
 * each call.
 */
package com.prirero.android.leads

import o.FilterableListRecyclerAdapter
import o.d1

internal fun LeadsTabsPageCount(pagerState: FilterableListRecyclerAdapter): () -> Int =
    { ((pagerState.ProtoBufTypeBuilder as d1<*>).ProtoBufTypeBuilder() as Number).toInt() }
