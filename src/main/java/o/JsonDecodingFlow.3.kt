package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Nothing is decoded until collected; each collect re-collects the source and decodes every
 * emitted string again.
 */
class JsonDecodingFlow(
		private val source: Flow<String>,
		private val reference: TypeReference<MessageNavDoc.ConversationDetails>
) : Flow<MessageNavDoc.ConversationDetails> {
	override suspend fun collect(collector: FlowCollector<MessageNavDoc.ConversationDetails>) {
		source.collect(JsonDecodingCollector(collector, reference))
	}
}
