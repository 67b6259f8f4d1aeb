/*
 * Turns each received JSON string into a NoteDocument with the shared ApiClient object mapper and
 * the given type reference, then forwards it downstream; malformed input raises a Jackson
 * exception.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.FlowCollector

class JsonStringParsingCollector<T>(
    private val collector: FlowCollector<NoteDocument>,
    private val reference: TypeReference<NoteDocument>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val parser = ApiClient.objectMapper()
        val document = parser.readValue(value, reference)
        collector.emit(document)
    }
}
