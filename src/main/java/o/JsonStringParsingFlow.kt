/*
 * Presents a flow of JSON strings as a flow of NoteDocument: each collect subscribes upstream once
 * and routes every string through JsonStringParsingCollector, so parsing happens as values arrive.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonStringParsingFlow(
    private val flow: Flow<String>,
    private val reference: TypeReference<NoteDocument>
) : Flow<NoteDocument> {
    override suspend fun collect(collector: FlowCollector<NoteDocument>) {
        val collectParser = JsonStringParsingCollector<Nothing>(collector, reference)
        flow.collect(collectParser)
    }
}
