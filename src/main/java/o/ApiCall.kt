package o

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** One blocking call of a request to the event server. */
class ApiCall(private val request: Request) {

    fun execute(): Response = client.newCall(request).execute()

    companion object {
        private val client = OkHttpClient()
    }
}
