/*
 * Emits the loader's data source, converted to T with the factory's object mapper, as one value;
 * no request or cache lookup is made.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class SourceLoadFlow<T>(
    private val loader: SourceLoader,
    private val reference: TypeReference<T>,
) {
    suspend operator fun invoke(collector: FlowCollector<T>) {
        val objectMapper = ObjectMapperFactory.getObjectMapper()
        val source = objectMapper.convertValue(loader.dataSource.source, reference)
        collector.emit(source)
    }
}
