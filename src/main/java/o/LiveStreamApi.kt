/*
 * A Retrofit interface in which each method takes a complete URL through @Url instead of a path
 * relative to the base URL. Each method is a suspend function returning Response, so a non-success
 * status comes back as a value rather than being thrown.
 */
package o

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.InitialState
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.PollExecution
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/** The live stream endpoints of the event's node; [LiveStreamRepositoryImpl] builds each full URL. */
interface LiveStreamApi {
    @GET
    suspend fun getLiveStream(@Url url: String): Response<LiveStream>

    @GET
    suspend fun getInitialState(@Url url: String): Response<InitialState>

    @POST
    suspend fun postQuestion(@Url url: String, @Body parameters: Map<String, Any>): Response<Any>

    @POST
    suspend fun submitPollAnswers(@Url url: String, @Body parameters: Map<String, Any>): Response<PollExecution>

    /**
     * Posts with no body; the interaction comes back parsed.
     */
    @POST
    suspend fun startWatching(@Url url: String): Response<Interaction>

    /**
     * Returns the raw body, which Retrofit leaves unparsed.
     */
    @POST
    suspend fun stopWatching(@Url url: String): Response<ResponseBody>

    /**
     * The map body is serialised by the configured converter, and the answer comes back as a loose
     * map.
     */
    @POST
    suspend fun isTargeted(@Url url: String, @Body parameters: Map<String, Any>): Response<Map<String, Any>>

    @POST
    suspend fun voteQuestions(@Url url: String, @Body parameters: Map<String, Any>): Response<Any>
}
