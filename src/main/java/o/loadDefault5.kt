/*
 * Sends a GET request only for its side effects and ignores the response body.
 */
package o

internal suspend fun ApiClient.checkRequest(
    path: String,
    headers: Map<String, String?>,
    authenticated: Boolean
) {
    try {
        request("GET", path, headers = headers, authenticated = authenticated)
    } catch (ex: Exception) {
        // The failure is logged and not rethrown, so the caller cannot see it.
        logError(ex)
    }
}
