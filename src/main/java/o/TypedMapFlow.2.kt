package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypedMapFlow(
  private val flow: Flow<String>,
  private val reference: TypeReference<Map<String, Any?>>
) : Flow<Map<String, Any?>> {
  override suspend fun collect(collector: FlowCollector<Map<String, Any?>>) {
    // Every upstream string must decode to a JSON object; otherwise readValue throws and
    // collection ends.
    flow.collect(TypedValueCollector<Map<String, Any?>>(collector, reference))
  }
}
