package o

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.delay

class OpenDocumentAction2(
    private val owner: QnaViewModel,
    private val id: String
){
    /**
     * The 500 ms pause happens only for a live stream that is not streamless.
     */
    suspend fun run() {
        // Get the current stream from the live stream repository
        val repo = QnaViewModel.liveStreamState(owner).value
        // The cast throws unless the current state is a LiveStreamRepositoryObject.
        val stream = (repo as LiveStreamRepositoryObject).stream

        // Check if we're in a live, non-stream-less context and need to delay
        if (stream != null && !stream.streamLess && stream.state == LiveStream.State.LIVE) {
            // Post a stream event before opening the document
            val flow = QnaViewModel.streamEvents(owner)
            // Compare-and-set retry: if another writer replaced the list between read and write,
            // rebuild from the new value so no event is lost.
            do {
                val oldValue = flow.value
                val newValue = oldValue.toMutableList().apply {
                    add(StreamEvent.OPEN_DOCUMENT)
                }
            } while(!flow.compareAndSet(oldValue, newValue))

            // Short wait before opening the document
            delay(500)
        }

        // Now execute the app action
        QnaViewModel.appScriptsExecutor(owner).executeAppScript(
            AppScriptInfo("actions/open-document", mapOf("id" to id))
        )
    }
}
