package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] that only forwards the value of an attribute (or the JSON of a cached response, or the
 * text of a message). Skipping if null, rejecting the nullable type.
 *
 * The upstream is widened to Any? so the untyped collector can receive its items.
 */
class AttributeValueFlow(private val flow: Flow<Any?>) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    // Each collect re-runs the upstream flow, forwarding only non-null attribute values; upstream
    // nulls produce no emission.
    flow.collect(AttributeValueCollector<Any?>(collector))
  }

}
