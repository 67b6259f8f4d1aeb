package common

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.HomeFeedUiState
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import o.AnalyticsManager
import o.ThemedSequenceHolder

/**
 * View model of the home feed (HomeFeedComposeFragment): loads the nav doc's blocks, refreshes,
 * searches and pages them, runs the blocks' app scripts and forwards live stream events.
 */
class UserActionViewModel(
    private val navDoc: BlocksListNavDoc,
    private val appScriptsExecutor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor(),
) : ViewModel() {

    private val state = MutableStateFlow(HomeFeedUiState(false))
    val uiState: StateFlow<HomeFeedUiState> = state

    private var loadJob: Job? = null
    private var started = false

    // The data source's page parameter at start, restored by every reload
    private val firstPage: Any? = navDoc.dataSource?.params?.get("page")

    fun uiState(): HomeFeedUiState = state.value

    fun onStart() {
        if (started) return
        started = true
        state.value = state.value.copy(
            loading = true,
            parallaxHeader = navDoc.parallaxHeader?.imageUrl,
            composePostAction = navDoc.navigationBarActions?.firstOrNull { it.path == "actions/compose-post" },
        )
        load()
    }

    fun onStop() {
        loadJob?.cancel()
        loadJob = null
        started = false
    }

    /** Pull to refresh: loads the first page again, without the search. */
    fun refresh() {
        navDoc.dataSource?.params?.let {
            it["page"] = firstPage
            it.remove("search")
        }
        state.value = state.value.copy(refreshing = true)
        load()
    }

    /** Loads the blocks that match [query]; an empty query loads all of them. */
    fun submit(query: String) {
        navDoc.dataSource?.params?.let {
            it["page"] = firstPage
            if (query.isEmpty()) it.remove("search") else it["search"] = query
        }
        state.value = state.value.copy(data = null, loading = true, refreshing = false)
        load()
    }

    /** Called when a block comes into view; the last block loads the next page when there is one. */
    fun onBlockShown(blockId: String) {
        val current = state.value
        val nextPage = navDoc.dataSource?.params?.get("next_page") ?: return
        if (!current.loading && current.data?.lastOrNull()?.id == blockId) {
            navDoc.dataSource?.params?.put("page", nextPage)
            state.value = current.copy(loading = true)
            load(append = true)
        }
    }

    /** Runs the block's app script; a result replaces the block's value under [resultKey]. */
    fun executeAppScript(blockId: String, resultKey: String, info: AppScriptInfo?) {
        if (info == null) return
        viewModelScope.launch {
            val result = appScriptsExecutor.executeAppScriptFlow<Any>(info).catch { }.firstOrNull() ?: return@launch
            val current = state.value
            state.value = current.copy(data = current.data?.map {
                if (it.id == blockId) it.setParam(resultKey, result) else it
            })
        }
    }

    fun trackLiveStreamEvent(event: LiveStreamEvent) {
        if (AnalyticsManager.shouldTrack(event)) {
            AnalyticsManager.getInstance().track(event)
        }
    }

    private fun load(append: Boolean = false) {
        loadJob?.cancel()
        val dataSource = navDoc.dataSource ?: return
        loadJob = viewModelScope.launch {
            SourceLoader.forDataSource(dataSource, navDoc.id)
                .load(object : TypeReference<List<ThemedSequenceHolder>>() {})
                .catch { state.value = state.value.copy(loading = false, refreshing = false) }
                .collect { blocks ->
                    val current = state.value
                    state.value = current.copy(
                        data = if (append) current.data.orEmpty() + blocks else blocks,
                        loading = false,
                        refreshing = false,
                    )
                }
        }
    }

    class Factory(private val fragment: NavFrg<BlocksListNavDoc>, private val arguments: Bundle?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = UserActionViewModel(fragment.navDoc) as T
    }
}
