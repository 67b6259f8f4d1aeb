/*
 * Declares the Retrofit endpoints as suspend functions. Every call takes its target through @Url,
 * so callers pass the address with each request instead of relying on fixed paths. Responses
 * arrive wrapped in Response, so callers read the status code and body themselves. Bodies are
 * parsed into untyped maps, lists or model classes by the configured converter, or left raw.
 * Headers, query maps, JSON bodies and multipart parts are all supplied by the caller.
 */
package o

import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.domain.data.model.Session
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.pdf.PdfAnnotationSaveResult as PdfAnnotationAnswer
import com.prirero.android.models.pdf.PdfAnnotationDocument
import com.prirero.android.pushtoken.PushToken
import com.prirero.android.ui.livestream.model.Reactions
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ApiService {
    /**
     * Same request shape as getHeadersMap: both decode the body as a JSON object into a
     * string-keyed map.
     */
    @GET
    suspend fun getMap(
        @Url url: String,
        @HeaderMap headers: Map<String, Any?>,
    ): Response<Map<String, Any>>

    @GET
    suspend fun getHeadersMap(
        @Url url: String,
        @HeaderMap headers: Map<String, Any?>,
    ): Response<Map<String, Any>>

    /**
     * Sends no extra headers, unlike most calls here.
     */
    @GET
    suspend fun getReactions(
        @Url url: String,
    ): Response<Reactions>

    /**
     * For endpoints whose body is a JSON array of objects.
     */
    @GET
    suspend fun getList(
        @Url url: String,
        @HeaderMap headers: Map<String, Any?>,
    ): Response<List<Map<String, Any>>>

    @GET
    suspend fun getSession(
        @Url url: String,
        @HeaderMap headers: Map<String, Any?>,
    ): Response<Session>

    /**
     * Returns the raw body undecoded; the caller reads it and must close it to free the
     * connection.
     */
    @GET
    suspend fun getBody(
        @Url url: String,
        @HeaderMap headers: Map<String, Any?>,
    ): Response<ResponseBody>

    @GET
    suspend fun getAnnotationDocument(
        @Url url: String,
    ): Response<PdfAnnotationDocument>

    @GET
    suspend fun getNodeInfo(
        @Url url: String,
        @HeaderMap headers: Map<String, Any?>,
    ): Response<NodeInfo>

    @POST
    suspend fun postMap(
        @Url url: String,
        @Body body: Map<String, Any?>,
        @HeaderMap headers: Map<String, Any?>,
    ): Response<Map<String, Any>>

    @POST
    suspend fun postEvent(
        @Url url: String,
        @Body body: Map<String, Any?>,
        @HeaderMap headers: Map<String, Any?>,
    ): Response<PrireRoEvent>

    @POST
    suspend fun postPushToken(
        @Url url: String,
        @Body body: Map<String, Any?>,
        @HeaderMap headers: Map<String, Any?>,
    ): Response<PushToken>

    /**
     * Returns nothing, so the caller gets no status code or body back from this call.
     */
    @POST
    suspend fun postUnit(@Url url: String)

    @Multipart
    @POST
    suspend fun uploadParts(
        @Url url: String,
        @Part part: MultipartBody.Part?,
        @Part parts: MutableList<MultipartBody.Part?>?,
    ): Response<Map<String, Any>>

    /**
     * No header map: only the body is sent.
     */
    @POST
    suspend fun postInvitationResponse(
        @Url url: String,
        @Body body: Map<String, Any>,
    ): Response<InvitationResponse>

    @POST
    suspend fun postTplInvitation(
        @Url url: String,
        @Body body: Map<String, Any>,
        @HeaderMap headers: Map<String, Any?>,
    ): Response<TplInvitationResponse>

    @POST
    suspend fun postPerson(
        @Url url: String,
        @Body body: Map<String, Any>,
        @HeaderMap headers: Map<String, Any?>,
    ): Response<PersonData>

    /**
     * Posts to a per-document URL with no headers, and the reply is mapped to PdfAnnotationAnswer.
     */
    @POST
    suspend fun postAnnotationAnswer(
        @Url url: String,
        @Body body: Map<String, Any?>,
    ): Response<PdfAnnotationAnswer>

    /**
     * Like postMap, but the reply body is left raw and body values must be non-null.
     */
    @POST
    suspend fun postBody(
        @Url url: String,
        @Body body: Map<String, Any>,
        @HeaderMap headers: Map<String, Any?>,
    ): Response<ResponseBody>

    /**
     * The only PUT here. The reply is raw, so the caller must close it.
     */
    @PUT
    suspend fun putBody(
        @Url url: String,
        @Body body: Map<String, Any?>,
        @HeaderMap headers: Map<String, Any?>,
    ): Response<ResponseBody>

    /**
     * DELETE with headers but no query map, unlike delete below.
     */
    @DELETE
    suspend fun deleteMap(
        @Url url: String,
        @HeaderMap headers: Map<String, Any?>,
    ): Response<Map<String, Any>>

    /** An analytics event (app.ApiRepository.send*): posted to its type's URL with its attributes. */
    @POST
    suspend fun sendEvent(
        @Url eventType: String,
        @Body attributes: Map<String, Any>,
    ): Response<Map<String, Any>>

    /**
     * extras go into the query string, while attributes stay in the JSON body.
     */
    @POST
    suspend fun sendEventWithExtras(
        @Url eventType: String,
        @Body attributes: Map<String, Any>,
        @QueryMap extras: Map<String, Any>,
    ): Response<Map<String, Any>>

    /**
     * Header values are non-null here, unlike the Any? header maps elsewhere.
     */
    @POST
    suspend fun sendEventWithHeaders(
        @Url eventType: String,
        @Body attributes: Map<String, Any>,
        @HeaderMap headers: Map<String, Any>,
    ): Response<Map<String, Any>>

    /** app/RequestEvent, RequestEventWithMaps: a GET with query parameters (as EventRepository.request). */
    @GET
    suspend fun request(
        @Url url: String,
        @QueryMap params: Map<String, Any>,
        @HeaderMap headers: Map<String, Any>?,
    ): Response<Map<String, Any>>

    /** app/FetchLocalized. */
    @GET
    suspend fun get(
        @Url url: String,
        @QueryMap params: Map<String, Any>,
        @HeaderMap headers: Map<String, Any>,
    ): Response<Map<String, Any>>

    /** app/DeleteRequest. */
    @DELETE
    suspend fun delete(
        @Url url: String,
        @QueryMap params: Map<String, Any>,
    ): Response<Map<String, Any>>

    /** app/UploadPart. */
    @Multipart
    @POST
    suspend fun upload(
        @Url url: String,
        @Part part: MultipartBody.Part,
        @Part parts: MutableList<MultipartBody.Part>,
    ): Response<Map<String, Any>>
}
