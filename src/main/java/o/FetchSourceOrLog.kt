package o

/**
 * Make the GET request, but wrap it in try-catch and report the error instead of
 * crashing the code.
 */
internal class FetchSourceOrLog(private val client: ApiClient, private val url: String, private val headers: Map<String, Any?>, private val header: Boolean) {

    suspend operator fun invoke() {
        try {
            // The response is discarded; an Exception is only logged, so the caller continues
            // normally.
            client.request("GET", url, null, headers, header)
        } catch (ex: Exception) {
            logError(ex)
        }
    }
}
