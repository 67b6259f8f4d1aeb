/*
 * Adapts a String collector into a NoteDocument collector: each incoming string is parsed as JSON
 * with ApiClient's shared mapper, then forwarded downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

import kotlinx.coroutines.flow.FlowCollector

/**
* A skinny, intermediate [FlowCollector] for unmarshalling incoming [NoteDocument] data..
*/
internal class NoteDocumentCollector<T : Any>(
    private val collector: FlowCollector<NoteDocument>,
    private val type: TypeReference<NoteDocument>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A readValue exception propagates to the upstream emitter, and nothing is forwarded for
        // that string.
        collector.emit(ApiClient.mapper().readValue(value, type))
    }
}
