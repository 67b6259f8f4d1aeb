package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.utils.ObjectMapperFactory

/**
 * Transform values collected via a string and pass the transformed values through object mapper
 */
internal class ReadValueCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // readValue parses the string as JSON text; malformed input throws and aborts the whole
        // upstream collection.
        val converted = ObjectMapperFactory.getObjectMapper().readValue<T>(
            value,
            reference
        )
        collector.emit(converted)
    }
}
