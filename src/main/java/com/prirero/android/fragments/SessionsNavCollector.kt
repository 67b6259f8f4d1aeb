/*
 * Wraps a collector so each emitted JSON string is parsed into the given type by the DataLoader
 * mapper and passed on.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import data.DataLoader
import kotlinx.coroutines.flow.FlowCollector

class SessionsNavCollector<T>(private val flow: FlowCollector<Any?>, private val type: TypeReference<T>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        val body = value as String
        val mapped = DataLoader.objectMapper().readValue<T>(body, type)
        flow.emit(mapped)
    }
}
