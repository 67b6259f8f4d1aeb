/*
 * Tracks whether the device has a usable default network and publishes it as a state flow, updated
 * by platform network callbacks registered in the constructor. Changes between connected and
 * disconnected are emitted as events, debounced for three seconds, and then sent as a local
 * broadcast whose action string is decoded at runtime. The CHECKING state records that the node's
 * info endpoint failed to answer. While it holds, the callbacks do not overwrite the state, and
 * only a successful pollInfo request re-reads the platform state. pollInfo also reports its
 * progress as LOADING and then DONE UI events.
 */
package o

import android.content.Intent
import android.graphics.Color
import android.media.AudioTrack
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.sign
import o.DecodeCursor as CipherState
import androidx.localbroadcastmanager.content.LocalBroadcastManager as IntentBroadcaster
import app.EventRepository as EventMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient as ClientBuilder
import okhttp3.Request
import o.ReflectionCache as DynamicClasses

/**
 * Every coroutine here, including the eager debounced collection, runs in the injected scope, so
 * cancelling that scope stops both the broadcasts and pollInfo.
 */
class ConnectivityMonitor(
    private val connectivityManager: ConnectivityManager,
    private val eventMapper: EventMapper,
    private val clientBuilder: ClientBuilder,
    private val intentBroadcaster: IntentBroadcaster,
    private val scope: CoroutineScope
) {

    /**
     * INITIAL lasts only until the init block runs, because updateConnectivityState always
     * replaces it with CONNECTED or DISCONNECTED.
     */
    private val _connectivityState: MutableStateFlow<ConnectivityState> =
        MutableStateFlow(ConnectivityState.INITIAL)
    val connectivityState: StateFlow<ConnectivityState> = _connectivityState.asStateFlow()

    /**
     * Has no replay or buffer, which is why each callback emits from a launched coroutine instead
     * of blocking the callback thread.
     */
    private val connectionEvents = MutableSharedFlow<ConnectionEvent>()

    /**
     * Debounce passes only the last event of a burst once three seconds pass without a newer one.
     * For example, LOST followed by REGAINED one second later broadcasts only REGAINED. Eager
     * sharing starts collecting at construction, so handleEvent runs even when nobody collects
     * this flow.
     */
    val debouncedEvents: SharedFlow<ConnectionEvent> = connectionEvents
        .debounce(3_000)
        .onEach { handleEvent(it) }
        .shareIn(scope, SharingStarted.Eagerly)

    /**
     * Has no replay, so a collector that subscribes after LOADING was emitted sees only DONE.
     */
    private val _uiEvents: MutableSharedFlow<UiEvent> = MutableSharedFlow()
    val uiEvents: SharedFlow<UiEvent> = _uiEvents.asSharedFlow()

    init {
        // Seeds a real state before the callback is registered, so the first callbacks compare
        // against CONNECTED or DISCONNECTED rather than INITIAL.
        updateConnectivityState()
        connectivityManager.registerDefaultNetworkCallback(object :
            ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // This reads the state before the update below. Reversing the order would leave
                // the state already CONNECTED, and the regained event would never fire.
                if (_connectivityState.value == ConnectivityState.DISCONNECTED) {
                    scope.launch { connectionEvents.emit(ConnectionEvent.CONNECTION_REGAINED) }
                }
                // A network becoming available does not end CHECKING; it only triggers a new
                // endpoint poll.
                if (_connectivityState.value == ConnectivityState.CHECKING) {
                    pollInfo()
                } else {
                    _connectivityState.update { ConnectivityState.CONNECTED }
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                // As in onAvailable, the event check must come before the state change.
                if (_connectivityState.value == ConnectivityState.CONNECTED) {
                    scope.launch { connectionEvents.emit(ConnectionEvent.CONNECTION_LOST) }
                }
                // CHECKING survives a network loss, so it persists until a poll succeeds.
                if (_connectivityState.value != ConnectivityState.CHECKING) {
                    _connectivityState.update { ConnectivityState.DISCONNECTED }
                }
            }

            override fun onUnavailable() {
                super.onUnavailable()
                if (_connectivityState.value != ConnectivityState.CHECKING) {
                    _connectivityState.update { ConnectivityState.DISCONNECTED }
                }
            }
        })
    }

    /**
     * Only CONNECTED counts; INITIAL, CHECKING and DISCONNECTED all read as false.
     */
    val isConnected
        get() = (_connectivityState.value == ConnectivityState.CONNECTED)

    /**
     * Maps a debounced event to the broadcast extra, then sends the broadcast locally through the
     * injected broadcaster.
     */
    private fun handleEvent(event: ConnectionEvent) {
        val action: String
        if (event == ConnectionEvent.CONNECTION_LOST) {
            action = "STATE_CONNECTION_LOST"
        } else if (event == ConnectionEvent.CONNECTION_REGAINED) {
            action = "STATE_CONNECTION_REGAINED"
        } else {
            return
        }

        val decoded = arrayOfNulls<Any>(1)
        // For Linux thread priorities from -20 to 19 the sum is 0 to 39, so shifting right by 6
        // makes the modifier 0.
        decryptString((Process.getThreadPriority(0) + 20) shr 6, charArrayOf(), decoded)
        val intent = Intent((decoded[0] as String).intern())
        intent.putExtra("STATE_EXTRA", action)
        intentBroadcaster.sendBroadcast(intent)
    }

    /**
     * Before API 23 the legacy NetworkInfo flag decides. From API 23 on, any active network with
     * non-null capabilities counts as connected, whatever those capabilities are.
     */
    private fun updateConnectivityState() {
        _connectivityState.update {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                @Suppress("DEPRECATION")
                val activeNetwork = connectivityManager.activeNetworkInfo
                val isConnected = activeNetwork?.isConnected
                if (isConnected == true) ConnectivityState.CONNECTED else ConnectivityState.DISCONNECTED
            } else {
                val network = connectivityManager.activeNetwork
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                if (capabilities != null && network != null) ConnectivityState.CONNECTED else ConnectivityState.DISCONNECTED
            }
        }
    }

    /**
     * Emits LOADING, waits half a second, then probes the node's info endpoint only when an event
     * exists and the state is not DISCONNECTED; DONE follows on every path through it.
     */
    fun pollInfo() {
        scope.launch {
            _uiEvents.emit(UiEvent.LOADING)
            delay(500)
            val event: PrireRoEvent? = eventMapper.event
            val state = connectivityState.value
            // Neither a missing event nor being offline changes the state.
            if (event == null || state == ConnectivityState.DISCONNECTED) {
                _uiEvents.emit(UiEvent.DONE)
            } else {
                val result =
                    runCatching { read("${event.nodeUrl}/api/v1/info") }
                // A success clears CHECKING only by re-reading the platform state. A success while
                // in any other state changes nothing.
                if (result.isSuccess && _connectivityState.value == ConnectivityState.CHECKING) {
                    updateConnectivityState()
                }
                // The info endpoint could not be reached
                if (result.exceptionOrNull() != null) {
                    // Any failure moves the state to CHECKING, even from CONNECTED, so later
                    // callbacks stop overwriting it until a poll succeeds.
                    _connectivityState.update { ConnectivityState.CHECKING }
                }
                _uiEvents.emit(UiEvent.DONE)
            }
        }
    }

    /** GETs the url; a failed call or a non-2xx answer throws. */
    private suspend fun read(url: String) = withContext(Dispatchers.IO) {
        // The execute call blocks, hence the IO dispatcher. `use` closes the response, and the
        // failed `check` throws an IllegalStateException carrying the HTTP code, which runCatching
        // in pollInfo captures.
        clientBuilder.newCall(Request.Builder().url(url).build()).execute().use { response ->
            check(response.isSuccessful) { "HTTP ${response.code}" }
        }
    }

    /** Connection changes, reported (debounced) as broadcasts. */
    enum class ConnectionEvent {
        CONNECTION_LOST,
        CONNECTION_REGAINED,
    }

    /** The info check's progress, for the offline banner. */
    enum class UiEvent {
        LOADING,
        DONE,
    }

    companion object {
        private const val CIPHER_KEY = 5464447031908466514L
        private val nameTable = byteArrayOf()

        // Decodes an encrypted string into out[0]; each step is resolved reflectively
        private fun decryptString(modifier: Int, data: CharArray, out: Array<Any?>) {
            // The first four prepared chars act only as a mixing prefix. Each loop step gets a
            // target array from one reflective call, computes a char from a second, and lets a
            // third act on the state. The loop body never changes state.index itself, so the loop
            // ends only when a reflective call moves it to chars.size.
            val state = CipherState()
            val chars = CipherState.prepare(CIPHER_KEY xor 0x1bd8c383114e4d56L, data, modifier)
            state.index = 4
            while (state.index < chars.size) {
                val target = try {
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    (DynamicClasses.resolve(
                        1151 - TextUtils.getTrimmedLength(""),
                        TextUtils.indexOf("", "") + 24,
                        (47006 - elapsedRealtimeNanos.sign).toChar()
                    ) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java, Any::class.java)
                        .invoke(null, state, state, chars)
                } catch (e: Throwable) {
                    // Unwraps the reflection wrapper so callers see the exception the invoked
                    // method threw.
                    throw e.cause ?: e
                }
                val targetChars = target as CharArray
                val position = state.index
                // Each char is XORed with one of the first four in rotation; for example, index 5
                // pairs with index 1, and index 8 pairs with index 0.
                val mixed = (chars[state.index].code xor chars[state.index % 4].code).toLong()
                val seed = state.seed
                val b: Byte = -1
                // b is -1 and b1 is 0, so both buildName calls get start -1 and count 0 and differ
                // only in base, 0 or 1.
                val b1 = (b + 1).toByte()
                val next = try {
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    val cls = DynamicClasses.resolve(
                        currentThreadTimeMillis.compareTo(-1L).sign + 823,
                        TextUtils.indexOf("", '0') + 30,
                        (Color.alpha(0) + 62655).toChar()
                    ) as Class<*>
                    cls.getMethod(
                        buildName(b.toShort(), b1.toShort(), b1.toInt()),
                        java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE
                    ).invoke(null, mixed, seed, CIPHER_KEY) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The write uses the index captured before the reflective calls, since the state
                // object is passed to them.
                targetChars[position] = next
                try {
                    @Suppress("DEPRECATION")
                    val maxVolume = AudioTrack.getMaxVolume()
                    (DynamicClasses.resolve(
                        (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1) + 292,
                        16 - Color.red(0),
                        View.MeasureSpec.getMode(0).toChar()
                    ) as Class<*>)
                        .getMethod(buildName(b.toShort(), b1.toShort(), (b1 + 1).toByte().toInt()), Any::class.java, Any::class.java)
                        .invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Drops the four-char prefix, so the result holds chars.size - 4 chars.
            out[0] = String(chars, 4, chars.size - 4)
        }

        /**
         * Builds a byte-per-char name with 1 - 4*count bytes: each byte starts from base + 105 and
         * adds table entries from start + 5 onward. With count 0 the length is 1, so it returns
         * after one byte without reading the table.
         */
        private fun buildName(start: Short, count: Short, base: Int): String {
            val table = nameTable
            var value = base + 105
            var position = start + 4
            val length = 1 - count * 4
            val bytes = ByteArray(length)
            var written = 0
            while (true) {
                position++
                bytes[written] = value.toByte()
                if (++written == length) {
                    // Each byte becomes a char with a zero high byte
                    return String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
                }
                value += table[position]
            }
        }
    }
}
