package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect re-collects the upstream flow, converting every value to a map of the
 * [reference] type (Map<String, Any?>, Map<String, Any> or Map<String, Object>).
 */
class TypedMapFlow<T>(private val read: Flow<String>, private val reference: TypeReference<T>) : Flow<T> {

    /**
     * Upstream values reach collector only through TypedValueCollector, which is given
     * reference as the target type.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        // Every upstream string must decode to a JSON object; otherwise readValue throws and
        // collection ends.
        read.collect(TypedValueCollector<T>(collector, reference))
    }
}
