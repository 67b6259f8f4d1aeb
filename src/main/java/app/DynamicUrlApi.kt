/*
 * Declares Retrofit GET calls to full URLs given at call time, with map or empty bodies.
 */
package app

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface DynamicUrlApi {

    companion object

    @GET
    suspend fun getMap(@Url url: String): Response<Map<String, Any>>

    @GET
    suspend fun getWithoutBody(@Url url: String): Response<Unit>
}
