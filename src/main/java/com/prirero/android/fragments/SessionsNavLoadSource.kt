/*
 * Converts the loader's in-memory data source object into the given type with the
 * ObjectMapperFactory mapper and emits the result once, without any request.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Any?>.loadSource(sourceLoader: SourceLoader, type: TypeReference<Any?>) {
    val mapped = ObjectMapperFactory.objectMapper().convertValue<Any?>(sourceLoader.dataSource.source, type)
    emit(mapped)
}
