/*
 * Emits a loader's in-memory source converted to the requested type, with no request or cache
 * lookup.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.BlocksListNavFragmentLoadDefault2(
    reference: SourceLoader,
    typeReference: TypeReference<out Any?>
) {
    // convertValue maps the object directly, without writing JSON text.
    emit(ObjectMapperFactory.getObjectMapper().convertValue(reference.dataSource.source, typeReference))
}
