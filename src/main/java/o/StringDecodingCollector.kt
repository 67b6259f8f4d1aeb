/*
 * A collector that casts each upstream value to String, decodes it with the factory's object
 * mapper into the reference type and forwards the unchecked result downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.utils.ObjectMapperFactory

class StringDecodingCollector<T>(
    private val downstream: FlowCollector<T>,
    private val reference: TypeReference<*>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (value as String)
            .let { ObjectMapperFactory.getObjectMapper().readValue(it, reference) }
            .let { downstream.emit(it as T) }
    }
}
