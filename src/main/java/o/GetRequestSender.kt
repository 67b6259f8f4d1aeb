package o

/**
 * Sends a GET request, reporting any exception instead of throwing it.
 */
internal suspend fun sendGetRequest(
    mapper: RequestClient,
    url: String,
    headers: Map<String, Any>?,
    isObserved: Boolean
) {
    // Exceptions go to traceError and are not rethrown, so callers never see a failure.
    try {
        mapper.sendRequest("GET", url, body = headers, isObserved = isObserved)
    } catch (e: Exception) {
        traceError(e)
    }
}
