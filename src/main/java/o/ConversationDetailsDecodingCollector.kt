/*
 * Decodes each received JSON string into conversation details with Jackson and forwards the result
 * downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import common.ObjectMapperProvider as JsonMapperProvider
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.FlowCollector

class ConversationDetailsDecodingCollector(
		private val collector: FlowCollector<MessageNavDoc.ConversationDetails>,
		private val reference: TypeReference<MessageNavDoc.ConversationDetails>
) : FlowCollector<String> {
	override suspend fun emit(value: String) {
		// Invalid JSON makes readValue throw, which aborts the collection instead of skipping that
		// string.
		collector.emit(JsonMapperProvider.objectMapper().readValue(value, reference))
	}
}
