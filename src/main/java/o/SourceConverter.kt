/*
 * Emits the loader's dataSource.source converted to the requested type with Jackson convertValue,
 * so a failed conversion throws to the collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.flow

internal fun SourceConverter(
    loader: SourceLoader,
    type: TypeReference<*>
) = flow {
    val converted = ObjectMapperFactory.getObjectMapper().convertValue(loader.dataSource.source, type)
    emit(converted)
}
