/*
 * Keeps the app's branding map in an in-memory StateRecorder and refreshes it in the background,
 * either from a saved JSON copy or from the repository. refreshBranding picks the source by a
 * stored refresh time and merges the result into the cached map. After a successful fetch, it
 * writes the fetched map back to SharedPreferences. Parse, merge and save failures are logged and
 * replaced by an empty map or the old map rather than thrown.
 */
package core

import android.content.SharedPreferences
import android.content.res.Resources
import androidx.core.content.edit
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.R
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BrandingManager {
    // Must be assigned before refreshBranding() is called
    lateinit var repository: BrandingRepository

    // Must be assigned before refreshBranding() is called
    lateinit var preferences: SharedPreferences

    /**
     * Holds the latest merged branding, and is null until the first set, which currentBranding
     * turns into an empty map.
     */
    val cache = StateRecorder<Map<String, Any?>>()

    fun currentBranding(): Map<String, Any?> {
        return cache.get() ?: emptyMap()
    }

    /**
     * Parses the raw branding resource into a map, and any failure is logged and yields an empty
     * map.
     */
    fun loadBundled(resources: Resources): Map<String, Any?> {
        return try {
            ObjectMapperFactory.getObjectMapper()
                .readValue(resources.openRawResource(R.raw.branding), object : TypeReference<Map<String, Any?>>() {})
        } catch (throwable: Throwable) {
            logError(throwable)
            emptyMap()
        }
    }

    fun refreshBranding() {
        AppCoroutineScopes.scope.launch {
            var freshBranding: Map<String, Any?>
            var fetched = false

            // the saved branding is used until its refresh time has passed
            if (System.currentTimeMillis() < preferences.getLong("tr.tree.branding.refresh", 0)) {
                freshBranding = readSavedBranding()
            } else {
                freshBranding = withContext(repository.ioDispatcher) {
                    repository.fetchBranding()
                }.let { result ->
                    when (result) {
                        is NetworkResult.Success -> {
                            fetched = true
                            result.data
                        }
                        is NetworkResult.Error -> {
                            logError(result.exception)
                            // A failed fetch leaves fetched false, so nothing is saved and the
                            // next call fetches again.
                            emptyMap()
                        }
                        else -> emptyMap()
                    }
                }
            }

            val branding = currentBranding()
            cache.set(mergeBranding(branding, freshBranding))
            // Stores only the fresh map, not the merged one, and only after a successful fetch, so
            // only then does the refresh time move 7 days past now.
            if (fetched) {
                saveBranding(freshBranding)
            }
        }
    }

    /**
     * On any exception from BrandingMerger the old map is returned unchanged, so a failed merge
     * keeps the cached branding as it was.
     */
    suspend fun mergeBranding(oldBranding: Map<String, Any?>, freshBranding: Map<String, Any?>): Map<String, Any?> {
        return withContext(Dispatchers.IO) {
            try {
                BrandingMerger.merge(oldBranding, freshBranding)
            } catch (throwable: Throwable) {
                logError(throwable)
                oldBranding
            }
        }
    }

    suspend fun saveBranding(freshBranding: Map<String, Any?>) {
        withContext(Dispatchers.IO) {
            try {
                val rawBranding = ObjectMapperFactory.getObjectMapper().writeValueAsString(freshBranding)
                preferences.edit {
                    putString("tr.tree.branding", rawBranding)
                    putLong("tr.tree.branding.refresh", System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7))
                }
            } catch (throwable: Throwable) {
                logError(throwable)
            }
        }
    }

    /**
     * Any read or parse failure is logged and gives an empty map, which refreshBranding then
     * merges with the current branding.
     */
    suspend fun readSavedBranding(): Map<String, Any?> {
        return withContext(Dispatchers.IO) {
            try {
                val savedBranding = preferences.getString("tr.tree.branding", "") ?: ""
                ObjectMapperFactory.getObjectMapper().readValue(savedBranding, object : TypeReference<Map<String, Any?>>() {})
            } catch (throwable: Throwable) {
                logError(throwable)
                mapOf()
            }
        }
    }
}
