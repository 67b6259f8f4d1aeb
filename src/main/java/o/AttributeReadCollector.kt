package o

import kotlinx.coroutines.flow.FlowCollector

// Emits the record's text, skipping missing records and records without text.
class AttributeReadCollector(
		private val collector: FlowCollector<String>
) : FlowCollector<JsonRecord?> {
	override suspend fun emit(value: JsonRecord?) {
		// Skipped records produce no emission, so downstream can see fewer items.
		value?.json?.let { collector.emit(it) }
	}
}
