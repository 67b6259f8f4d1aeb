/*
 * Wraps a stream tracker for a livestream screen that uses the given token, API key and session
 * ID. It exposes the tracker's item flow as LiveData and passes its event flow through unchanged.
 * Factory creates instances that always use the default tracker.
 */
package o

import androidx.lifecycle.LiveData
import com.opentok.android.Session
import kotlinx.coroutines.flow.SharedFlow
import androidx.lifecycle.ViewModel as ViewModelBase

class LivestreamViewModel(
    val token: String,
    val apiKey: String,
    val sessionId: String,
    val tracker: StreamTracker = StreamTrackerProvider.getTracker()
) : ViewModelBase() {

    val sessionHolder = BrandingCache<Session>()

    val items: LiveData<List<StreamItem>> = LiveDataConversions.asLiveData(tracker.itemsFlow)
    val events: SharedFlow<StreamTracker.Event> = tracker.events
    val logger = SingleLiveEvent<Void>()

    class Factory(
        private val token: String,
        private val apiKey: String,
        private val sessionId: String
    ) : ViewModelCreation.ViewModelFactory {
        // Ignores modelClass and always builds a LivestreamViewModel with the stored credentials
        // and the default tracker, then casts it to T.
        override fun <T : ViewModelBase> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return LivestreamViewModel(
                token, apiKey, sessionId
            ) as T
        }
    }
}
