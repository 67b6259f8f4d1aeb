/*
 * Each collect subscribes to the string flow with a DecodedResponseCollector around the caller's
 * collector, so every string arrives decoded as a list of maps.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DecodedResponseFlow(
    private val flow: Flow<String>,
    private val typeReference: TypeReference<List<Map<String, Any>>>,
) : Flow<List<Map<String, Any>>?> {

    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>?>) {
        flow.collect(DecodedResponseCollector(collector, typeReference))
    }
}
