package o

import kotlinx.coroutines.flow.FlowCollector

class AttributeValueCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {
  /**
   * Null attributes or values are skipped; a non-Attribute value throws ClassCastException.
   */
  override suspend fun emit(value: T) {
    (value as Attribute?)?.value?.let {
      collector.emit(it)
    }
  }
}
