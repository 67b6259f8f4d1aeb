package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts the already loaded source data to the requested type, without sending any request.
 */
suspend fun FlowCollector<Any>.emitConvertedSource(
        source: SourceLoader,
        wrapper: TypeReference<Any>
) = emit(ObjectMapperFactory.objectMapper().convertValue(source.dataSource.source, wrapper))
