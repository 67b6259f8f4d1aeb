/*
 * Builds a cold flow that emits the loader's data source once, converted to T with the shared
 * ObjectMapper.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun <T> sourceFlow(
    loader: SourceLoader,
    type: TypeReference<T?>
): Flow<T?> = flow {
    // The source is read when the flow is collected, not when sourceFlow is called.
    emit(ObjectMapperFactory.getObjectMapper().convertValue(loader.dataSource.source, type))
}
