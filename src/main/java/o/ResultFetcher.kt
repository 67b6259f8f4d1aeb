/*
 * Fetches a payload by suspending; a factory may return null instead of a fetcher.
 */
package o

interface ResultFetcher {

    interface Factory<T : Any> {
        fun create(data: T, callback: ContinuationCallback): ResultFetcher?
    }

    suspend fun fetch(): ResultPayload
}
