/*
 * Fetches a stop-watching URL built from outer.event's nodeUrl and eid plus streamId. The result
 * is discarded and exceptions reach the caller.
 */
package o

internal class EventMapperStopWatchingCall(private val outer: EventRepository,
    private val streamId: String) {

    suspend operator fun invoke() {

        val url = StringBuilder()
            .append(outer.event.nodeUrl)
            .append(
            String.format(
                "/api/v1/eid/%s/live-stream/%s/stop-watching",
                outer.event.eid,
                streamId
            ))
            .toString()
        outer.strategy.fetch(url)
    }
}
