/*
 * Sends a POST request, then emits NoteDocument values from a cache row keyed by the request key,
 * the query hash and an app id. After a successful request with emitAttributes set, it observes
 * the row and parses each distinct value on mapper.dispatcher; otherwise it parses the stored row
 * once.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

class FetchNoteFlowLambda(
    private val emitAttributes: Boolean,
    private val mapper: ApiClient,
    private val key: String,
    private val query: Map<String, Any?>,
    private val reference: TypeReference<NoteDocument>,
    private val body: Map<String, Any?>
) : suspend (FlowCollector<NoteDocument>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<NoteDocument>) {
        // Any failure of the request becomes null; the response only decides between observing the
        // row and reading it once.
        val response = runCatching {
            mapper.request(
                "POST",
                key,
                query,
                body,
                emitAttributes
            )
        }.getOrNull()
        // event is lateinit; while it is unset the id stays empty
        val app = try {
            mapper.event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        // Equal query maps hash alike regardless of entry order, so they share a cache row.
        val t = query.hashCode()
        val attributes = emitAttributes
        // Keep observing the stored value after a successful request, otherwise read it once
        if (attributes && response != null) {
            val documentReference = NoteDocumentReference()
            val fetchFlow =
                AttributeValueFlow(mapper.database.cacheDao().observe(key, t, app).distinctUntilChanged())
            val document: Flow<NoteDocument> = JsonStringParsingFlow(fetchFlow, documentReference)
            val errors = mapper.dispatcher
            // flowOn moves observation and parsing onto mapper.dispatcher, while the collector
            // still runs in the caller's context.
            val errorNotificationFlow = document.flowOn(errors)
            collector.emitAll(errorNotificationFlow)
        } else {
            // Without a stored row, nothing is emitted and the call returns normally.
            val read = mapper.database.cacheDao().find(key, t, app) ?: return
            val value = read.json
            val jsonParser = ApiClient.objectMapper()
            val document: NoteDocument = jsonParser.readValue(value, reference)
            collector.emit(document)
        }
    }
}
