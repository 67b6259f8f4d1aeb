/*
 * Builds a cold flow that, on each collect, converts the loader's dataSource.source to the
 * requested type and emits it once.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Converts the [SourceLoader] payload into an expected type via Jackson.
 */
internal fun <T> convertSource(loader: SourceLoader, reference: TypeReference<T>): Flow<T> = flow {
    // Conversion errors are thrown to the collector.
    emit(
        ObjectMapperFactory.getObjectMapper().convertValue(
            loader.dataSource.source,
            reference
        )
    )
}
