/*
 * Fetches branding over HTTP and wraps it in a NetworkResult; the companion parser turns the body
 * into a string-keyed map, and any thrown error becomes an Error result.
 */
package o

import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import okhttp3.Response
import okhttp3.ResponseBody

class Branding(private val branding: String) : NetworkRepository(){

    suspend fun fetchBrandingSuspend(): NetworkResult<Any> {
        // Kept outside the try so the catch can attach the status code; stays null if the request
        // itself threw.
        var response: Response? = null
         return try {
            val url = UrlFactory.brandingUrl(branding)
            response = HttpGet(url).execute()
             NetworkResult.Success(handleResponse(response, { parseTrTreeBrandingResponse(it) }))
        } catch (error: Throwable) {
            NetworkResult.Error(error, response?.code())
        }
    }

    companion object {

        fun parseTrTreeBrandingResponse(body: ResponseBody): Map<String, Any?> {
            val readValue = BrandingTypeReference()
            val mapper: ObjectMapper = ObjectMapperFactory.getObjectMapper()
            val map: Map<String, Any?> = mapper.readValue(body.byteStream(), readValue)
            return map
        }
    } }
