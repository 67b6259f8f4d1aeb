package o

import common.ApiConfig
import okhttp3.Request

/**
 * Builds the request for the activation (login) configuration in one language: the landing and
 * activation pages, their footers and translations, at `<base URL>/login_conf/<language>` of the
 * event server.
 */
object RequestFactory {
    @JvmStatic
    fun create(language: String): Request = Request.Builder()
        .url(ApiConfig.baseUrl() + "/login_conf/" + language)
        .header("Accept", "application/json")
        .get()
        .build()
}
