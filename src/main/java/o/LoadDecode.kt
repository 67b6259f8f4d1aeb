/*
 * Wraps a flow of JSON strings as a cold flow of ConversationDetails, with the type reference
 * chosen by the caller.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LoadDecode(
    private val flow: Flow<String>,
    private val factory: TypeReference<MessageNavDoc.ConversationDetails>
) : Flow<MessageNavDoc.ConversationDetails> {

    /**
     * Nothing upstream runs until this is collected, and each string is decoded as it arrives.
     */
    override suspend fun collect(collector: FlowCollector<MessageNavDoc.ConversationDetails>) {
        flow.collect(LoadDecodeCollector(collector, factory))
    }
}
