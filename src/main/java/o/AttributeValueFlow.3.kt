package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AttributeValueFlow(flow: Flow<chatMessage?>): Flow<String> {
  /**
   * Widened to Any? so the untyped collector can receive its items.
   */
  private val flow: Flow<Any?> = flow

  override suspend fun collect(collector: FlowCollector<String>) {
    flow.collect(AttributeValueCollector(collector))
  }
}
