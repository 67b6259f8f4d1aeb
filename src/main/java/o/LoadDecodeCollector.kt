/*
 * Decodes each incoming JSON string with the shared ApiClient mapper and passes the result
 * downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.FlowCollector

internal class LoadDecodeCollector(
    private val collector: FlowCollector<MessageNavDoc.ConversationDetails>,
    private val reference: TypeReference<MessageNavDoc.ConversationDetails>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // A malformed string makes readValue throw, and that error ends the whole collection.
        return collector.emit(ApiClient.objectMapper.readValue<MessageNavDoc.ConversationDetails>(value, reference))
    }
}
