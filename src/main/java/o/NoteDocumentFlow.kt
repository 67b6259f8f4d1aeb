/*
 * Wraps a flow of JSON strings as a lazy NoteDocument flow: collecting it collects the source
 * through NoteDocumentCollector, which parses each string.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
* A skinny [Flow] for unmarshalling incoming [NoteDocument] data..
*/
internal class NoteDocumentFlow(
    private val flow: Flow<String>,
    private val type: TypeReference<NoteDocument>
) : Flow<NoteDocument> {
    override suspend fun collect(collector: FlowCollector<NoteDocument>) {
        // Each collect call collects the wrapped flow again, so a cold upstream reruns once per
        // collector.
        flow.collect(NoteDocumentCollector<String>(collector, type))
    }
}
