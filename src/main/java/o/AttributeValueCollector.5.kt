package o

import kotlinx.coroutines.flow.FlowCollector

// Passes on the item's string value, skipping null items and null values.
internal class AttributeValueCollector(collector: FlowCollector<String>): FlowCollector<Any?> {
  private val collector: FlowCollector<String> = collector

  override suspend fun emit(value: Any?) {
    // A null item gives null and is dropped, and a non-chatMessage item fails the cast.
    val attr: String? = (value as chatMessage?)?.restore
    if (attr != null) collector.emit(attr)
  }
}
