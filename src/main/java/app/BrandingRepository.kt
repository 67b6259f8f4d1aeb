/*
 * Fetches a branding by code from the event server and keeps its text in default shared
 * preferences, and RepositoryProvider hands out one shared instance. loadBranding launches on the
 * app scope, makes the request on the IO dispatcher, stores the answer and then calls back. It
 * never saves the code itself; that is setBrandingCode's separate job.
 */
package app

import androidx.preference.PreferenceManager
import common.ApiConfig
import common.PrireRoApplication
import common.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.ApiCall
import okhttp3.Request

/** The branding a code names: loaded from the event server, and the code kept once it loads. */
interface BrandingRepository {
    fun setBrandingCode(code: String)
    fun loadBranding(code: String, callback: Callback)

    interface Callback {
        fun onBrandingLoaded()
        fun onBrandingFailed()
    }
}

object RepositoryProvider {
    /**
     * Built on first use and then shared by every caller.
     */
    private val repository: BrandingRepository by lazy { ServerBrandingRepository() }

    @JvmStatic
    fun getBrandingRepository(): BrandingRepository = repository
}

/** GET {server}/branding/{code}; the branding is kept under the key BrandingManager reads. */
private class ServerBrandingRepository : BrandingRepository {
    private val preferences get() = PreferenceManager.getDefaultSharedPreferences(PrireRoApplication.instance)

    override fun setBrandingCode(code: String) {
        preferences.edit().putString("tr.tree.branding.code", code).apply()
    }

    override fun loadBranding(code: String, callback: BrandingRepository.Callback) {
        ServiceLocator.scope.launch {
            val branding = withContext(Dispatchers.IO) {
                // Any exception, non-success status or missing body becomes null, so the callback
                // learns that loading failed but not why.
                try {
                    ApiCall(Request.Builder().url(ApiConfig.baseUrl() + "/branding/" + code).build()).execute()
                        .use { response -> if (response.isSuccessful) response.body?.string() else null }
                } catch (e: Exception) {
                    null
                }
            }
            if (branding == null) {
                callback.onBrandingFailed()
            } else {
                // Stored before the callback fires, so onBrandingLoaded can already read it.
                preferences.edit().putString("tr.tree.branding", branding).apply()
                callback.onBrandingLoaded()
            }
        }
    }
}
