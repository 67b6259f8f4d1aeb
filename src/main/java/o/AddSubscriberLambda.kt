/*
 * Records a subscriber's participant id and name in the coordinator's subscriber map the first
 * time it is seen, then returns that stored pair.
 */
package o

import app.VideoCallCoordinator

import com.fasterxml.jackson.core.type.TypeReference
import com.opentok.android.Subscriber
import com.prirero.android.utils.ObjectMapperFactory

class AddSubscriberLambda(private val subscriber: Subscriber, private val manager: VideoCallCoordinator) {

    suspend fun run(): Pair<String, String> {
        val session = subscriber.stream

        // Known subscribers skip parsing and keep their stored pair.
        if (!manager.subscribersFlow().value.containsKey(subscriber)) {
            // The connection data is a JSON object carrying the participant's id and name
            val data = ObjectMapperFactory.getObjectMapper().readValue(
                session.connection.data,
                object : TypeReference<Map<String, String>>() {})

            // A missing key yields an empty string instead of failing.
            val userId = data["id"] ?: ""
            val userName = data["name"] ?: ""

            // Copies the current map rather than mutating the flow's value, then emits the copy.
            val map = mutableMapOf<Subscriber, Pair<String, String>>()
            map.putAll(manager.subscribersFlow().value)

            map[subscriber] = Pair(userId, userName)

            manager.subscribersFlow().emit(map)
        }

        // Throws if the entry is absent when read.
        return manager.subscribersFlow().value[subscriber]!!
    }

}
