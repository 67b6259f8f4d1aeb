package com.prirero.android.models.ds

import app.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.fragments.BlocksListNavFragmentLoadDefault10
import com.prirero.android.fragments.BlocksListNavFragmentLoadDefault2
import com.prirero.android.fragments.BlocksListNavFragmentLoadDefault5
import com.prirero.android.fragments.BlocksListNavFragmentLoadDefault7
import com.prirero.android.models.DataSource
import com.prirero.android.utils.RenderValues
import common.ServiceLocator
import shared.TemplateRenderer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import o.FeatureConfig
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Loads the data of a nav doc's data source ("ds") and keeps it up to date.
 *
 * An Enum ds holds its data in "source". Any other ds asks the event's server: a JavaScript ds
 * POSTs its rendered params to the script at "js"; a Url ds sends its "method" to "url". Answers are
 * kept in the Room response cache, and [load] follows that cache, so a [reload] (or any other
 * request that stores the same answer) shows up in every flow returned by [load].
 */
class SourceLoader internal constructor(
    val dataSource: DataSource,
    val docId: String?,
    internal val repository: EventRepository = ServiceLocator.eventRepository(),
    val configurationManager: FeatureConfig = ServiceLocator.featureConfig(),
    val delayedPreloadManager: DelayedPreloadManager = DelayedPreloadManager
) {

    /** Set once the loader has given its first answer (or has none to give). */
    val consumed = AtomicBoolean(false)

    /** Counts the reloads; each new value loads again. The boolean asks to follow the cache. */
    private val reloads = MutableStateFlow(Reload(0, true))

    val dispatcher: CoroutineDispatcher
        get() = repository.ioDispatcher()

    fun markConsumed() {
        consumed.set(true)
    }

    /**
     * Loads the ds again; every flow returned by [load] emits the new answer.
     */
    @JvmOverloads
    fun reload(useCache: Boolean = true) {
        consumed.set(false)
        reloads.value = Reload(reloads.value.count + 1, useCache)
    }

    /**
     * The ds' data as [T]. On the home screen ([isHome]) the first load may wait for the configured
     * delay.
     */
    inline fun <reified T> load(isHome: Boolean = false): Flow<T> =
        load(object : TypeReference<T>() {}, isHome)

    @OptIn(ExperimentalCoroutinesApi::class)
    fun <T> load(type: TypeReference<T>, isHome: Boolean = false): Flow<T> {
        consumed.set(false)
        val data: Flow<Any?> = reloads.flatMapLatest { reload ->
            loadOnce(type, reload.useCache)
        }.onStart {
            if (isHome && delayedPreloadManager.shouldDelayLoad()) {
                delay(configurationManager.getLoadDelayMillis())
            }
        }
        @Suppress("UNCHECKED_CAST")
        return data.onEach { markConsumed() } as Flow<T>
    }

    private fun loadOnce(type: TypeReference<*>, useCache: Boolean): Flow<Any?> {
        // Enum sources need no event and no network.
        if (dataSource.sourceType == DataSource.Type.Enum) {
            return flow { BlocksListNavFragmentLoadDefault2(this@SourceLoader, type) }
                .flowOn(dispatcher)
        }
        if (!repository.hasEvent()) {
            markConsumed()
            return emptyFlow()
        }
        val event = repository.activeEvent
        val headers = renderedHeaders
        val method: String
        val url: String
        val params: Map<String, Any?>
        when (dataSource.sourceType) {
            DataSource.Type.JavaScript -> {
                url = scriptUrl(event.nodeUrl, event.eid, getRenderedString(dataSource.jsPath))
                params = renderedParams
                method = "POST"
            }
            DataSource.Type.Url -> {
                method = (dataSource.method ?: "").uppercase(Locale.getDefault())
                url = apiUrl(event.nodeUrl, event.eid) + getRenderedString(dataSource.sourceUrl)
                params = emptyMap()
            }
            else -> {
                markConsumed()
                throw IllegalStateException("Unknown ds type for: $docId - ${dataSource.sourceType}")
            }
        }

        return when (method) {
            // GET: while following the cache the request only fills it ("prefetch"), and the
            // answer comes from the stored response; else the answer of the request is emitted.
            "GET" -> if (useCache) {
                val appEIDPID = event.appEIDPID
                repository.database().dao().getResponseFlow(url, 0, appEIDPID)
                    .distinctUntilChanged()
                    .filterNotNull()
                    .map { mapper().readValue(it.responseJson, type) as Any? }
                    .onStart { BlocksListNavFragmentLoadDefault5(repository, url, headers, useCache) }
                    .flowOn(dispatcher)
            } else {
                flow { BlocksListNavFragmentLoadDefault7(repository, url, headers, useCache, type) }
                    .flowOn(dispatcher)
            }
            // POST: the answer is stored in the response cache under the request params.
            "POST" -> flow {
                BlocksListNavFragmentLoadDefault10(useCache, repository, url,
                    repository.buildParams(params), type, headers)
            }
            else -> {
                markConsumed()
                throw IllegalStateException("Unknown method type for: $docId")
            }
        }
    }

    /** The ds' headers, keys and values rendered. */
    val renderedHeaders: Map<String, String>
        get() {
            val headers = LinkedHashMap<String, String>()
            for ((key, value) in dataSource.sourceHeaders ?: emptyMap()) {
                headers[getRenderedString(key)] = getRenderedString(value?.toString())
            }
            return headers
        }

    /** The ds' params with their texts rendered. */
    val renderedParams: Map<String, Any?>
        get() = renderMap(dataSource.params ?: emptyMap())

    fun getRenderedString(value: String?): String =
        if (value == null) "" else TemplateRenderer.render(value, RenderValues()) ?: ""

    private fun renderMap(map: Map<String, Any?>): Map<String, Any?> =
        map.mapValues { (_, value) -> renderValue(value) }

    private fun renderValue(value: Any?): Any? = when (value) {
        is String -> getRenderedString(value)
        is Map<*, *> -> value.entries.associate { (k, v) -> k.toString() to renderValue(v) }
        is List<*> -> value.map { renderValue(it) }
        else -> value
    }

    private data class Reload(val count: Int, val useCache: Boolean)

    companion object {

        /** One loader a nav doc, so a reload reaches the flows of the screen showing it. */
        private val loaders = HashMap<String, SourceLoader>()

        @JvmStatic
        fun forDataSource(dataSource: DataSource, id: String?): SourceLoader {
            val key = id ?: return SourceLoader(dataSource, null)
            synchronized(loaders) {
                val known = loaders[key]
                if (known != null && known.dataSource === dataSource) {
                    return known
                }
                return SourceLoader(dataSource, id).also { loaders[key] = it }
            }
        }

        internal fun mapper() = com.prirero.android.utils.ObjectMapperFactory.getObjectMapper()

        /** The event's API address on its node. */
        @JvmStatic
        fun apiUrl(nodeUrl: String?, eid: String?): String = "$nodeUrl/api/v1/eid/$eid"

        /** The address of an app script ("js" of a ds) of the event. */
        @JvmStatic
        fun scriptUrl(nodeUrl: String?, eid: String?, path: String): String =
            "${apiUrl(nodeUrl, eid)}/scripts/${path.trimStart('/')}"
    }
}
