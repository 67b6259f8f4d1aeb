package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] that reads [String]s and then converts them to a class of type [T]. Uses jackson's
 * object mapper.
 */
internal class ReadTypedFlow<T>(
    private val source: Flow<String>,
    private val reference: TypeReference<T>
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // Each collect re-collects the source and parses every string with the same reference.
        source.collect(ReadValueCollector(collector, reference))
    }
}
