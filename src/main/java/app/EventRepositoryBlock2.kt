/*
 * Builds a string key by invoking a static method on the class that ClassResolver returns, passing
 * error and timeStamp twice. It then runs AgendaWriteBlock with that key and the given values on
 * the local data source's dispatcher and returns its result. The key is built on the caller's
 * context before that switch.
 */
package app

import android.text.TextUtils
import android.view.ViewConfiguration
import kotlinx.coroutines.withContext

internal suspend fun EventRepositoryBlock2(
    error: String,
    timeStamp: String,
    repository: EventRepository,
    values: Map<*, *>,
): Any? {
    // The helper class is resolved at runtime and its builder is invoked reflectively.
    val key = try {
        val scrollDelay = ViewConfiguration.getScrollDefaultDelay() shr 16
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        (ClassResolver.resolve(
            scrollDelay,
            33 - globalActionKeyTimeout.compareTo(0L),
            TextUtils.getTrimmedLength("").toChar(),
        ) as Class<*>)
            .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java, String::class.java)
            .invoke(null, error, timeStamp, timeStamp) as String
    } catch (e: Throwable) {
        // Exceptions thrown inside the invoked method arrive wrapped by reflection, so their cause
        // is rethrown to expose the original failure; anything without a cause is rethrown
        // unchanged.
        throw e.cause ?: e
    }
    val localDataSource = repository.localDataSource()
    // withContext suspends until AgendaWriteBlock finishes and hands back its value, null
    // included.
    return withContext(localDataSource.dispatcher) {
        AgendaWriteBlock(localDataSource, key, values)
    }
}
