package o

internal class SerializeResponseLambda(
    private val params: Map<String, Any?>?,
    private val outer: EventApiRepository,
) {
    suspend operator fun invoke(): String? {
        val params = params ?: return null
        // Missing params or "response" yield null rather than JSON.
        val responseObj = params["response"] ?: return null
        // A "rows" list inside a map response, or a list response itself, is normalized before serializing
        val normalized = when (responseObj) {
            is Map<*, *> -> {
                val rawRows = responseObj["rows"]
                // A list under "rows" replaces the whole map, so the map's other keys are not
                // serialized.
                if (rawRows is List<*>) EventApiRepository.normalizeRows(rawRows) else responseObj
            }
            is List<*> -> EventApiRepository.normalizeRows(responseObj)
            else -> responseObj
        }
        return EventApiRepository.jsonWriter().writeValueAsString(normalized)
    }
}
