/*
 * Turns a flow of JSON strings into a flow of conversation details, decoding lazily on each
 * collect.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConversationDetailsSource(
		private val source: Flow<String>,
		private val reference: TypeReference<MessageNavDoc.ConversationDetails>
) : Flow<MessageNavDoc.ConversationDetails> {
	override suspend fun collect(collector: FlowCollector<MessageNavDoc.ConversationDetails>) {
		// Each collect re-collects the source and decodes every string again.
		source.collect(ConversationDetailsDecodingCollector(collector, reference))
	}
}
