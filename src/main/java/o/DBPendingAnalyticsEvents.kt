/*
 * Pairs an appEidPid key with the analytics event maps still pending for it.
 */
package o

data class DBPendingAnalyticsEvents(
    val appEidPid: String,
    val events: List<Map<String, Any?>>
) {
    override fun toString(): String {
        return "DBPendingAnalyticsEvents(appEidPid=$appEidPid, events=$events)"
    }
}
