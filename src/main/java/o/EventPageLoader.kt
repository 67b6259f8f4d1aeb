/*
 * Loads the first decoded attribute value of one page for the current event and passes it, or
 * null, to a callback.
 */
package o

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class EventPageLoader(private val mapper: EventDocumentSource, private val pageId: String) {

    suspend operator fun invoke(emitFn: suspend (Any?) -> Unit) {
        val event = mapper.event
        // With no event, the query still runs, using an empty id.
        val eventId = event?.appEIDPID ?: ""
        val typeReference = LoadedValueTypeReference()

        // firstOrNull below passes null to emitFn when nothing gets decoded.
        val valuesFlow = mapper.documentStore.documents().observe(pageId, 0, eventId)
            .distinctUntilChanged()

        // Decodes the first attribute value with the type reference on the source's context
        JsonDecodingFlow(AttributeFlow(valuesFlow), typeReference)
            .flowOn(mapper.dispatcher)
            .firstOrNull()
            .let { emitFn(it) }
    }
}
