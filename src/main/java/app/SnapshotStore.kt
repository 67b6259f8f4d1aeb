/*
 * Contract for suspending clear, refresh and read of snapshot documents keyed by path.
 */
package app

interface SnapshotStore {
    suspend fun clearSnapshot(path: String)
    suspend fun refreshSnapshot(path: String, doc: Map<String, Any?>)
    suspend fun readSnapshot(path: String): List<Map<String, Any?>>
}
