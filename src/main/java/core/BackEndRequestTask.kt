/*
 * Builds a background task that POSTs a string map to an endpoint. Construction resolves a
 * relative endpoint against ServerUrls.baseUrl() and normalizes it. doInBackground then passes the
 * endpoint and the shared header map to RestApiClient, along with a localip query parameter.
 */
package core

import com.prirero.android.tasks.BackEndTask
import java.net.URI
import shared.NetworkUtils
import o.LocaleUtils as LocaleHelper

/**
 * BackEndTask that sends [post] to [endpoint] together with the app's default JSON headers.
 */
abstract class BackEndRequestTask(private var endpoint: String, private val post: Map<String, String>) : BackEndTask<Any, Void, Any>() {

    companion object {
        /**
         * One map is shared by every instance, and each constructor rewrites the same six keys
         * with current values, so RestApiClient receives this same map object.
         */
        private val headers: MutableMap<String, String> = HashMap()
    }

    init {
        headers["Accept"] = "application/json"
        headers["Content-Type"] = "application/json"
        headers["branding"] = AppInfoProvider.instance.appInfo().branding()
        headers["scheme"] = AppInfoProvider.instance.appInfo().scheme()
        headers["language"] = LocaleHelper.languageCode()
        headers["deviceId"] = AppInfoProvider.instance.appInfo().deviceId()
        // relative endpoints are resolved against the base URL
        if (!endpoint.startsWith("http://") && !endpoint.startsWith("https://")) {
            endpoint = ServerUrls.baseUrl() + endpoint
        }
        // collapse "." and ".." path segments
        endpoint = URI(endpoint).normalize().toString()
    }

    override fun doInBackground(vararg args: Any?): Any {
        val restApiClient = RestApiClient(endpoint, headers)
        val queryParams: MutableMap<String, String> = HashMap()
        // The vararg args are not read, and the only query parameter is the device's local IP.
        queryParams.put("localip", NetworkUtils.localIpAddress())
        return restApiClient.post(post, queryParams)
    }
}
