/*
 * Converts a loader's source value to the requested type and emits it downstream.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.emitConvertedSource(
    sourceLoader: SourceLoader,
    toValueTypeRef: TypeReference<*>
) {
    // If Jackson cannot convert the value, convertValue throws and nothing is emitted.
    emit(ObjectMapperFactory.mapper().convertValue(sourceLoader.dataSource.source, toValueTypeRef))
}
