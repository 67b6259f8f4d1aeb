/*
 * Loads remotely when the cached payload is null or empty, otherwise from the cache.
 */
package o

internal suspend fun PendingFetchCheck(repository: LiveStreamRepository) {
    when {
        repository.cache().payload.isNullOrEmpty() -> repository.loadRemote()
        else -> repository.loadCached()
    }
}
