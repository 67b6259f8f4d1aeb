/*
 * Returns a lambda that reads selectedState at each call and gives the current list size.
 */
package com.prirero.android.leads

import o.d1

internal fun DeleteLeadsBlockCountProvider(
    selectedState: d1<List<String>>
): () -> Int = { selectedState.ProtoBufTypeBuilder().size }
