package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts the loader's source to the referenced type with the object mapper and emits it.
 */
internal class ConvertSourceFlow<T>(
    private val loader: SourceLoader,
    private val reference: TypeReference<T>
) {

    suspend operator fun invoke(collector: FlowCollector<T>) {
        // convertValue maps the in-memory source object to T without parsing text; a mismatched
        // shape throws before anything is emitted.
        val converted = ObjectMapperFactory
            .getObjectMapper()
            .convertValue<T>(
                loader.dataSource.source,
                reference
            )
        collector.emit(converted)
    }
}
