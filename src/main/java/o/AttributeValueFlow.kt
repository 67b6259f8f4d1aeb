package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AttributeValueFlow(private val flow: Flow<Attribute?>) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    // Each collect re-runs the upstream flow, forwarding only non-null attribute values.
    flow.collect(AttributeValueCollector(collector))
  }

}
