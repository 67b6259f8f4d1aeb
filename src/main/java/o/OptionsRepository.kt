/*
 * Keeps a state flow of OptionsState per registered key and fetches option lists over the network.
 * fetchOptions builds its URL from the base URL, the given path and an optional filters query. It
 * runs the request on the provider's IO dispatcher and converts a successful list of maps into an
 * OptionsState. register seeds a key with an empty state. The base URL depends on the current
 * event and stays empty until one is initialized.
 */
package o

import android.media.AudioTrack
import android.net.Uri
import android.view.View
import app.EventRepository as EventProvider
import com.prirero.android.models.result.NetworkResult
import common.ServiceLocator
import kotlinx.coroutines.withContext
import o.ReflectionCache as ClassResolver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class OptionsRepository(private val provider: EventProvider = ServiceLocator.eventRepository()) {

    /**
     * Writable flow; options below exposes the same data as read-only.
     */
    val mutableOptions = MutableStateFlow<Map<String, OptionsState>>(emptyMap())
    val options = mutableOptions.asStateFlow()

    private fun baseUrl(): String {
        var url = ""
        // Without an initialized event the URL stays empty, which makes fetchOptions return null.
        if (provider.isEventInitialized) {
            val event = provider.event
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            try {
                val start = View.resolveSize(0, 0)
                val length = 32 - View.resolveSize(0, 0)
                val maxVolume = AudioTrack.getMaxVolume()
                val volumeSign = if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1
                // The URL is built by a class that is resolved at runtime
                val builderClass = ClassResolver.resolve(start, length, (1 - volumeSign).toChar()) as Class<*>
                url = builderClass
                    .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java)
                    .invoke(null, nodeUrl, eid) as String
            } catch (e: Throwable) {
                // Rethrows the cause of a reflective invocation failure, so callers see the
                // underlying exception and not its wrapper.
                throw e.cause ?: e
            }
        }
        return url
    }

    suspend fun fetchOptions(path: String, filters: List<String>): OptionsState? {
        // baseUrl is evaluated once here and again on the next line.
        if (baseUrl().isEmpty()) return null
        val url = Uri.parse(baseUrl()).buildUpon()
            .appendEncodedPath(path.removePrefix("/")).apply {
                // An empty list adds no parameter; [a, b] adds one filters parameter whose value
                // is a and b joined by a comma.
                filters.takeIf { it.isNotEmpty() }?.let { appendQueryParameter("filters", it.joinToString(",")) }
            }
            .build().toString()
        @Suppress("UNCHECKED_CAST")
        val result = withContext(provider.ioDispatcher) { provider.strategy.get(url, emptyMap()) } as NetworkResult<List<Map<String, Any>>>
        return if (result is NetworkResult.Success) {
            result.toOptionsState()
        } else {
            null
        }
    }

    fun register(key: String) {
        mutableOptions.update { currentState ->
            currentState.toMutableMap().apply {
                // Replaces any existing state for the key with an empty one.
                put(key, OptionsState(emptyMap()))
            }
        }
    }

    private fun NetworkResult.Success<List<Map<String, Any>>>.toOptionsState(): OptionsState {
        val option = data.map {
            val key = it["key"] as? String ?: ""
            val options = (it["options"] as? List<*>)?.filterIsInstance<String>() ?: emptyList()
            key to options
        }.filter { it.first.isNotEmpty() && it.second.isNotEmpty() }
        // If a key appears twice, toMap keeps the later entry.
        return OptionsState(option.toMap())
    }
}
