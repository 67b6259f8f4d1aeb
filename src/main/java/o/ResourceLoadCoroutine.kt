/*
 * Loads one data source from a meeting nav doc's participants loader and stores the first list it
 * yields under the given key. Enum sources, missing events, local script results and network
 * requests each become a separate Flow, and only the first element of that Flow is read. The
 * loader's consumed flag is cleared at the start and set again on each path. The network path
 * builds its URL through reflectively resolved helpers. It then chooses between observing stored
 * GET query results and a one-shot POST.
 */
package o

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.modules.meeting.data.MeetingNavDoc
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * Loads the participants data source of the meeting nav doc and writes the first result under [key].
 */
class ResourceLoadCoroutine(
    private val source: NavDocSource,
    private val key: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * Builds a single Flow from the source type and the request method, then takes its first
     * element. A null result leaves the source unwritten.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws if the nav doc is null or is not a MeetingNavDoc. If there is no loader, the
        // method returns without writing anything.
        val loader = (source.navDoc!! as MeetingNavDoc).participants.sourceLoader ?: return
        // Clears the flag first so that a later markConsumed call on any path is the one that sets
        // it.
        loader.consumed.set(false)
        loader.espressoIdlingResource
        val observeChanges = true

        // Enum sources need no event. Otherwise, without an event nothing can be requested, so an
        // empty Flow is used and firstOrNull yields null.
        val flow: Flow<Any?>? = if (DataSource.Type.Enum == loader.dataSource.sourceType) {
            val reference = EnumValuesType()
            // The Enum path marks the loader consumed before its Flow is even collected.
            loader.markConsumed()
            flow(EnumValuesCoroutine(loader, reference)).flowOn(loader.dispatcher)
        } else if (!loader.repository.hasEvent) {
            loader.markConsumed()
            emptyFlow()
        } else {
            val event = loader.repository.event

            // JavaScript sources may be answered locally before going to the network.
            val localResult: List<*>? = if (loader.dataSource.sourceType == DataSource.Type.JavaScript) {
                val localAppScriptExecutor = loader.localAppScriptExecutor
                val info = AppScriptInfo(
                    loader.getRenderedString(loader.dataSource.jsPath),
                    loader.renderedParams
                )
                // Local handling is tried only when the local executor has an event and local
                // execution is enabled in configuration. Otherwise the type stays null and the
                // network path is used.
                val type = if (localAppScriptExecutor.repository.hasEvent &&
                    localAppScriptExecutor.configurationManager.isLocalExecutionEnabled()
                ) {
                    NavigationActionType.from(info.path)
                } else {
                    null
                }
                when (type) {
                    NavigationActionType.MorselVisibility -> {
                        // Any exception from the local action is caught and logged. The result
                        // then becomes null, which falls through to the network request.
                        val result = runCatching {
                            val action: NavigationAction = MorselVisibilityAction()
                            action.handleSourceLoad(
                                localAppScriptExecutor.repository.event,
                                info,
                                localAppScriptExecutor.trHelper,
                                localAppScriptExecutor.configurationManager
                            )
                        }
                        val error = result.exceptionOrNull()
                        if (error != null) {
                            traceMessage("Exception in executeSourceLoadLocally: $error")
                        }
                        // A non-list result is also treated as null and falls back to the network.
                        result.getOrNull() as? List<*>
                    }
                    else -> null
                }
            } else {
                null
            }

            // A local list is emitted as is and skips the network branch entirely.
            if (localResult != null) {
                flowOf(localResult)
            } else {
                val renderedHeaders = loader.renderedHeaders
                val method: String
                val url: String
                val params: Map<String, Any?>?
                when (loader.dataSource.sourceType) {
                    DataSource.Type.JavaScript -> {
                        val nodeUrl = event.nodeUrl
                        val eid = event.eid
                        val jsPath = loader.getRenderedString(loader.dataSource.jsPath)
                        // The script URL is built by a reflectively resolved helper.
                        url = try {
                            (ClassResolver.resolve(
                                ViewConfiguration.getKeyRepeatDelay() shr 16,
                                32 - (KeyEvent.getMaxKeyCode() shr 16),
                                TextUtils.getOffsetBefore("", 0).toChar()
                            ) as Class<*>)
                                .getMethod("read", String::class.java, String::class.java, String::class.java)
                                .invoke(null, nodeUrl, eid, jsPath) as String
                        } catch (e: Throwable) {
                            // Reflective invocation wraps thrown exceptions, so the cause is
                            // rethrown to surface the helper's own exception.
                            throw e.cause ?: e
                        }
                        params = loader.renderedParams
                        method = "POST"
                    }
                    DataSource.Type.Url -> {
                        // A missing method becomes an empty string, which matches neither GET nor
                        // POST and therefore throws below.
                        method = (loader.dataSource.method ?: "").uppercase(Locale.getDefault())
                        val nodeUrl = event.nodeUrl
                        val eid = event.eid
                        // The base URL is built by a reflectively resolved helper.
                        val baseUrl = try {
                            (ClassResolver.resolve(
                                ViewConfiguration.getLongPressTimeout() shr 16,
                                32 - TextUtils.getCapsMode("", 0, 0),
                                View.resolveSizeAndState(0, 0, 0).toChar()
                            ) as Class<*>)
                                .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java)
                                .invoke(null, nodeUrl, eid) as String?
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        url = baseUrl + loader.getRenderedString(loader.dataSource.sourceUrl)
                        params = null
                    }
                    else -> {
                        // Marks the loader consumed before throwing, so an unsupported type does
                        // not leave the flag cleared.
                        loader.markConsumed()
                        throw IllegalStateException(
                            "Unknown ds type for: ${loader.docId} - ${loader.dataSource.sourceType}"
                        )
                    }
                }

                // JavaScript sources always reach the POST branch. Url sources use their
                // uppercased configured method.
                if (method == "GET") {
                    val repository = loader.repository
                    val requestFlow: Flow<Any?> = if (observeChanges) {
                        var appEidPid = ""
                        if (repository.hasEvent) {
                            appEidPid = repository.event.appEIDPID
                        }
                        val reference = MapListReadType()
                        // Observes stored query results for this URL and appEIDPID. Repeated
                        // identical results are dropped, and the onStart step starts a fetch when
                        // collection begins.
                        val stored = repository.storage.queries().observe(url, 0, appEidPid).distinctUntilChanged()
                        TypedListFlow(SourceRepository.QueryResultFlow(stored), reference)
                            .flowOn(repository.dispatcher)
                            .onStart(FetchOnStartCoroutine(repository, url, renderedHeaders, observeChanges))
                    } else {
                        val reference = MapListFetchType()
                        flow(GetRequestCoroutine(repository, url, renderedHeaders, observeChanges, reference))
                            .catch(GetRequestErrorCoroutine(repository, url))
                            .flowOn(repository.dispatcher)
                    }
                    // Each value reaching the collector marks the loader consumed.
                    requestFlow.onEach(MarkConsumedCoroutine(loader))
                } else {
                    if (method != "POST") {
                        loader.markConsumed()
                        throw IllegalStateException("Unknown method type for: ${loader.docId}")
                    }
                    val repository = loader.repository
                    // Url sources set params to null, so a Url POST sends an empty parameter map.
                    val requestParams = repository.buildRequestParams(params ?: emptyMap())
                    val reference = MapListWriteType()
                    flow(PostRequestCoroutine(observeChanges, repository, url, requestParams, reference, renderedHeaders))
                        .onEach(PostResultAction(loader))
                }
            }
        }

        // firstOrNull stops collecting after the first element, so an observing Flow contributes
        // only its first stored result.
        @Suppress("UNCHECKED_CAST")
        val list = flow?.firstOrNull() as List<Map<String, Any>>?
        if (list != null) {
            source.write(key, list)
        }
    }
}

/** Whether the repository's event has been set. */
private val SourceRepository.hasEvent: Boolean
    get() = try {
        // Reading the event either succeeds or throws UninitializedPropertyAccessException, which
        // is mapped to false. Any other exception propagates.
        event
        true
    } catch (e: UninitializedPropertyAccessException) {
        false
    }
