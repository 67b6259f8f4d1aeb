/*
 * Builds a string key from error and timeStamp through a two-argument static method on the
 * resolved class. It then runs EventLookupBlock with that key and the values on the local data
 * source's dispatcher and returns its result.
 */
package app

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import kotlinx.coroutines.withContext

internal suspend fun EventRepositoryBlock4(
    error: String,
    timeStamp: String,
    repository: EventRepository,
    values: Map<*, *>,
): Any? {
    // The helper class is resolved at runtime and its builder is invoked reflectively.
    val key = try {
        (ClassResolver.resolve(
            TextUtils.indexOf("", "", 0, 0),
            View.MeasureSpec.makeMeasureSpec(0, 0) + 32,
            (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
        ) as Class<*>)
            .getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java)
            .invoke(null, error, timeStamp) as String
    } catch (e: Throwable) {
        // Rethrows the cause of a reflective failure, or the failure itself when it has no cause.
        throw e.cause ?: e
    }
    val localDataSource = repository.localDataSource()
    return withContext(localDataSource.dispatcher) {
        // The lookup result, including null, is returned unchanged.
        EventLookupBlock(localDataSource, key, values)
    }
}
