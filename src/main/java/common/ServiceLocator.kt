package common

import android.content.SharedPreferences
import android.preference.PreferenceManager
import core.EventHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient

/**
 * The app's service locator (the code also names it AppServices and reaches it from several
 * packages). It holds the app-wide objects; members are added as the parts that use them join
 * the build.
 */
object ServiceLocator {

    /** App-wide coroutine scope: lives as long as the process. */
    @JvmStatic
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmStatic
    val applicationScope: CoroutineScope get() = scope

    @JvmStatic
    val appScope: CoroutineScope get() = scope

    @JvmStatic
    val sharedPreferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(PrireRoApplication.instance)

    private val currentEvent = EventHolder()

    /** The event the user is in. */
    @JvmStatic
    fun eventHolder(): EventHolder = currentEvent

    private val okHttpClient: OkHttpClient by lazy { OkHttpClient() }

    /** The shared HTTP client (downloads, the signal websocket). */
    @JvmStatic
    fun httpClient(): OkHttpClient = okHttpClient
}
