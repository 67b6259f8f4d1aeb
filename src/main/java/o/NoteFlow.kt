/*
 * Adapts a flow of JSON strings into a flow of NoteDocument by collecting upstream through
 * NoteCollectorParser, which parses and forwards each string; nothing runs until collect is
 * called.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NoteFlow(
    private val flow: Flow<String>,
    private val reference: TypeReference<NoteDocument>
) : Flow<NoteDocument> {
    override suspend fun collect(collector: FlowCollector<NoteDocument>) {
        val collectParser = NoteCollectorParser<Nothing>(collector, reference)
        flow.collect(collectParser)
    }
}
