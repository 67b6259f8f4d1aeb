/*
 * Reads the cached details of one conversation and emits them once: cache rows become JSON text,
 * the text becomes ConversationDetails, and only the first result is kept.
 */
package o

import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

internal suspend fun FlowCollector<MessageNavDoc.ConversationDetails?>.loadConversationDetails(
    mapper: ApiClient,
    conversationId: String
) {
    // The event is set late; until then an empty id is used
    val eidpid = try {
        mapper.event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }
    val factory = ConversationDetailsType()
    // The 0 and eidpid arguments narrow the cache key, and identical repeated entries are
    // collapsed.
    val fetched = mapper.database.cacheDao().observe(conversationId, 0, eidpid)
        .distinctUntilChanged()
    // Because null entries are dropped upstream, firstOrNull waits for the first entry that has
    // JSON, or emits null if the flow ends without one.
    emit(
        LoadDecode(
            LoadFlow(fetched),
            factory
        )
            .flowOn(mapper.dispatcher)
            .firstOrNull()
    )
}
