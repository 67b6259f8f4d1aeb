/*
 * Parses each incoming JSON string into a NoteDocument with the ApiClient object mapper and the
 * supplied type reference, then emits the result to the wrapped collector in the same coroutine.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.FlowCollector

class NoteCollectorParser<T>(
    private val collector: FlowCollector<NoteDocument>,
    private val reference: TypeReference<NoteDocument>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val parsed = ApiClient.objectMapper().readValue(value, reference)
        collector.emit(parsed)
    }
}
