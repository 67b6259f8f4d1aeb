package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingCollector<T>(
		private val collector: FlowCollector<T>,
		private val reference: TypeReference<T>
) : FlowCollector<String> {
	/**
	 * A malformed string makes readValue throw, which ends the collection.
	 */
	override suspend fun emit(value: String) {
		collector.emit(JsonMapperProvider.mapper().readValue(value, reference))
	}
}
