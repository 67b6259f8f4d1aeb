/*
 * Passes every emitted value through the shared object mapper before forwarding it to the wrapped
 * collector.
 */
package com.prirero.android.modules.feed

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

import common.ObjectMapperProvider

class AppScriptFlowCollector<T>(private val collector: FlowCollector<T>, private val typeRef: TypeReference<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // convertValue rebuilds the value as the type that typeRef describes.
        val data = ObjectMapperProvider.objectMapper().convertValue<T>(value, typeRef)
        collector.emit(data)
    }
}
