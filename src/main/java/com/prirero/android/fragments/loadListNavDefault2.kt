/*
 * Converts the loader's in-memory data source to the type given by the reference and emits it
 * once; convertValue maps an existing object rather than reading JSON text.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/** Emits the [SourceLoader.dataSource] source converted with [ObjectMapperFactory.objectMapper] */
suspend fun FlowCollector<Any?>.loadListNavDefault2(loader: SourceLoader, reference: TypeReference<Any?>) {
    val source: Any? = loader.dataSource.source
    val objectMapper = ObjectMapperFactory.objectMapper()
    // A null source emits null.
    emit(value = objectMapper.convertValue<Any?>(source, reference))
}
