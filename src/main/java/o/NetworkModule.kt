package o

import app.EventRepository
import common.ApiConfig
import common.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit

/** The live stream calls' Retrofit client, on the app's HTTP client and JSON converters, and the app-wide scope for calls that outlive their screen. */
object NetworkModule {
    val api: LiveStreamApi by lazy {
        Retrofit.Builder()
            .baseUrl(ApiConfig.baseUrl().trimEnd('/') + "/")
            .client(ServiceLocator.httpClient())
            .addConverterFactory(EventRepository.converterFactory)
            .build()
            .create(LiveStreamApi::class.java)
    }

    val scope: CoroutineScope get() = ServiceLocator.scope
}
