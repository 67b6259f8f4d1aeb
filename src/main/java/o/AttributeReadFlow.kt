package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect collects the source once, passing on only non-null record text (the json text of
 * each record), dropping the rest.
 */
class AttributeReadFlow(
		private val source: Flow<JsonRecord?>
) : Flow<String> {
	override suspend fun collect(collector: FlowCollector<String>) {
		source.collect(AttributeReadCollector(collector))
	}
}
