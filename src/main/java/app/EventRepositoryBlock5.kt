/*
 * Fills the event's offline agenda and its refresh time. It reuses the stored copy when that copy
 * was refreshed today and no sync is forced. Otherwise it fetches the agenda remotely with a query
 * string built reflectively from error and clientId. It returns Unit when the event was filled and
 * null when the remote source returned nothing.
 */
package app

import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.PrireRoEvent
import org.joda.time.DateTime

internal suspend fun EventRepositoryBlock5(
    repository: EventRepository,
    clientId: String,
    eventId: String,
    forceSync: Boolean,
    error: String,
    event: PrireRoEvent,
): Unit? {
    val localDataSource = repository.localDataSource()
    // The lookup runs inside a database transaction; null means no stored event matches both ids.
    val storedEvent: PrireRoEvent? = DatabaseTransactions.inTransaction(localDataSource.database) {
        FindEventByIdsQuery(localDataSource, clientId, eventId)
    }

    // Reuse the stored agenda when it was refreshed today, unless a sync is forced.
    if (storedEvent != null &&
        DateTime(storedEvent.getLastOfflineRefreshMillis()).withTimeAtStartOfDay() == DateTime.now().withTimeAtStartOfDay() &&
        !forceSync
    ) {
        // The stored refresh time is copied along with the agenda, so the next same-day check
        // still sees the original refresh moment.
        event.setOfflineAgenda(storedEvent.getOfflineAgenda())
        event.setLastOfflineRefreshMillis(storedEvent.getLastOfflineRefreshMillis())
        return Unit
    }

    val remoteDataSource = repository.remoteDataSource()
    // The helper class is resolved at runtime and its builder is invoked reflectively.
    val query = try {
        // Only the sign of the scroll friction compared with zero feeds the first argument of
        // resolve.
        val scrollFriction = ViewConfiguration.getScrollFriction()
        (ClassResolver.resolve(
            1 - scrollFriction.compareTo(0.0f),
            View.resolveSizeAndState(0, 0, 0) + 32,
            ExpandableListView.getPackedPositionType(0L).toChar(),
        ) as Class<*>)
            .getMethod("AudioAttributesImplApi26Parcelizer", String::class.java, String::class.java)
            .invoke(null, error, clientId) as String
    } catch (e: Throwable) {
        // Unwraps the reflective wrapper so the builder's own exception reaches the caller.
        throw e.cause ?: e
    }

    // A null result leaves the event untouched and falls through to the null return.
    val offlineAgenda = remoteDataSource.fetchOfflineAgenda(query) as Map<String, Any>?
    if (offlineAgenda != null) {
        event.setOfflineAgenda(offlineAgenda)
        // Stamped with the current clock. A fetch at 23:50 compares unequal after midnight, so a
        // call at 00:10 fetches again.
        event.setLastOfflineRefreshMillis(System.currentTimeMillis())
        return Unit
    }

    // Null tells the caller that no agenda was available, as distinct from Unit on success.
    return null
}
