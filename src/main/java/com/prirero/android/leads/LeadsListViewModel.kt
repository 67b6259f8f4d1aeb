/*
 * Drives the leads list screen with two paged lists (the user's own leads and other leads), a
 * search mode, multi-selection with deletion, and one-shot UI events. Screen state lives in
 * _screenState and the selection lives separately in _selectedItemsFlow. screenState and
 * myLeadsPager combine the two, with the repository's counts, so selection flags are applied as
 * data is read rather than stored in the leads. Before a new search starts, the running one is
 * cancelled. Errors from paging, search and deletion become an in-app notification broadcast
 * through LocalBroadcastManager, and the private decoder functions at the end of the file produce
 * that broadcast's action string.
 */
package com.prirero.android.leads

import common.ServiceLocator



import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.notification.inapp.InAppAction
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle

import java.lang.reflect.Method

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import androidx.savedstate.SavedStateRegistryOwner
import timber.log.Timber

import shared.BaseViewModel
import o.DecodeCursor
import shared.InAppNotificationBundles
import o.ReflectionCache
import o.TranslationSource

/**
 * All dependencies except the SavedStateHandle default to ServiceLocator lookups, which is why
 * Factory passes only the handle.
 */
class LeadsListViewModel(
    private val trHelper: TranslationSource = ServiceLocator.translationHelper(),
    private val leadsRepository: LeadsRepository = ServiceLocator.leadsRepository(),
    private val localBroadcastManager: LocalBroadcastManager = ServiceLocator.localBroadcastManager(),
    savedStateHandle: SavedStateHandle
) : BaseViewModel<NavDoc>(savedStateHandle) {

    /**
     * Source state that every handler updates; screenState layers the lead counts and the
     * selection on top of it. The title and the initials flag are read once, at construction.
     */
    val _screenState = MutableStateFlow(
        LeadsListUiState(
            title = trHelper.translate("leads.title"),
            shouldShowUserInitials = ServiceLocator.featureFlags().isEnabled()
        )
    )

    /**
     * Each invalidation makes the factory build a new paging source with a page size of 50. The
     * trailing lambda is the source's error callback, which shows the generic error. cachedIn
     * keeps loaded pages in viewModelScope, so collectors that come back reuse them.
     */
    private val _myLeadsPager: Flow<PagingData<Lead>> = Pager(
        config = PagingConfig(50),
        pagingSourceFactory = {
            LeadsPagingSource(LeadsRepositoryImpl.LeadsType.Mine) {
                sendErrorBroadcast(trHelper.translate(KEY_GENERIC_ERROR))
            }
        }
    ).flow.cachedIn(viewModelScope)

    /**
     * Same paging as the own-leads pager, but for other users' leads. The map after cachedIn
     * narrows each item to Lead.OtherLead, and that cast throws if the source yields a different
     * subtype.
     */
    val otherLeadsPager: Flow<PagingData<Lead.OtherLead>> = Pager(
        config = PagingConfig(50),
        pagingSourceFactory = {
            LeadsPagingSource(LeadsRepositoryImpl.LeadsType.Others) {
                sendErrorBroadcast(trHelper.translate(KEY_GENERIC_ERROR))
            }
        }
    ).flow.cachedIn(viewModelScope)
        .map { pagingData ->
            pagingData.map { it as Lead.OtherLead }
        }

    /**
     * Last page reported to onTabChanged; it starts at 0, so an initial report of page 0 changes
     * nothing.
     */
    private var currentTab = 0

    private var searchJob: Job? = null

    /**
     * Ids of selected own leads; onLeadSelected toggles membership, so an id appears at most once.
     */
    private val _selectedItemsFlow = MutableStateFlow<List<String>>(listOf())
    val selectedItemsFlow: StateFlow<List<String>> = _selectedItemsFlow.asStateFlow()

    /**
     * Re-emits whenever either the pages or the selection change, copying each MyLead with
     * isSelected set from the current ids. For example, selection ["a"] marks lead "a" selected
     * and lead "b" not.
     */
    val myLeadsPager: Flow<PagingData<Lead.MyLead>> =
        _myLeadsPager.combine(selectedItemsFlow) { pagingData, selectedItems ->
            pagingData.map {
                val myLead = it as Lead.MyLead
                myLead.copy(isSelected = selectedItems.contains(myLead.id))
            }
        }

    /**
     * combine waits until all three flows have emitted once. Until then, the Eagerly started state
     * holds initialValue, which has the title but not the initials flag or the counts. Search
     * results get the same isSelected marking as the pager.
     */
    val screenState: StateFlow<LeadsListUiState> = combine(
        _screenState,
        leadsRepository.leadsCountFlow,
        selectedItemsFlow
    ) { state, leadsCount, selectedItemIds ->
        val searchResults = state.searchResults.map {
            if (it is Lead.MyLead) it.copy(isSelected = selectedItemIds.contains(it.id)) else it
        }
        state.copy(
            myLeadsTotal = leadsCount.mine,
            otherLeadsTotal = leadsCount.others,
            searchResults = searchResults
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = LeadsListUiState(title = trHelper.translate("leads.title"))
    )

    /**
     * Events stay in the state until the UI reports them handled by id; this removes every event
     * with that id.
     */
    fun onEventConsumed(id: String) {
        _screenState.update { state ->
            state.copy(events = state.events.filter { it.id != id })
        }
    }

    /**
     * In search mode, the last term is searched again, and that asynchronous search also clears
     * refreshing when it completes. Then a RefreshLeads event is queued so the UI reloads its
     * pagers.
     */
    fun onRefresh() {
        _screenState.update { it.copy(refreshing = true) }
        if (_screenState.value.isInSearchMode) {
            _screenState.value.searchTerm?.let { onSearch(it) }
        }

        _screenState.update { state ->
            state.copy(events = state.events.toMutableList().apply { add(LeadsListEvent.RefreshLeads()) })
        }
        _screenState.update { it.copy(refreshing = false) }
    }

    fun onSearch(searchTerm: String) {
        val trimmed = searchTerm.trim()
        // Too-short terms leave the state untouched. For example, " a " trims to "a", which is one
        // character, so no search runs.
        if (trimmed.length < 2) return
        _screenState.update { it.copy(loading = true, searchTerm = trimmed) }
        searchLeads(trimmed)
    }

    /**
     * The previous search is cancelled first, so an earlier request still running cannot overwrite
     * a newer one. When the search completes, its results replace the old ones and search mode is
     * entered. The delete block shows only if at least one result is an own lead. The error
     * callback shows the generic error, and whatever the repository returns is still written.
     */
    private fun searchLeads(searchString: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            val results = leadsRepository.searchLeads(searchString) {
                sendErrorBroadcast(trHelper.translate(KEY_GENERIC_ERROR))
            }
            _screenState.update { state ->
                state.copy(
                    refreshing = false,
                    loading = false,
                    isInSearchMode = true,
                    searchResults = results,
                    showDeleteBlock = results.any { it is Lead.MyLead }
                )
            }
        }
    }

    fun onClearSearch() {
        // Cancelling here keeps a search still in flight from putting the screen back into search
        // mode after it has been cleared.
        searchJob?.cancel()
        _screenState.update {
            it.copy(loading = false, isInSearchMode = false, searchTerm = null, searchResults = emptyList())
        }
    }

    /**
     * The search field reports every change; an empty text (also sent when the field is opened or
     * closed) leaves search mode, any other text searches once it has two characters.
     */
    fun onSearchTextChanged(text: String) {
        if (text.isBlank()) onClearSearch() else onSearch(text)
    }

    /**
     * The pager reports its current page on every settle; only a change of tab resets the
     * selection and the search.
     */
    fun onTabChanged(page: Int) {
        if (page == currentTab) return
        currentTab = page
        onPageChanged()
    }

    /**
     * Back first closes the search, then leaves selection mode. Returns false when there is
     * nothing to close, so the screen itself is left.
     */
    fun onBackPressed(): Boolean {
        val state = _screenState.value
        return when {
            // A stored term counts as open search even before results arrive. DismissSearch lets
            // the UI close its search field.
            state.isInSearchMode || state.searchTerm != null -> {
                _screenState.update { it.copy(events = it.events + LeadsListEvent.DismissSearch()) }
                onClearSearch()
                true
            }
            state.isSelectionEnabled -> {
                onToggleSelection()
                true
            }
            else -> false
        }
    }

    /**
     * Does nothing without a selection.
     */
    fun onDeleteLeads() {
        val selectedIds = _selectedItemsFlow.value
        if (selectedIds.isEmpty()) return

        _screenState.update { it.copy(loading = true) }
        // The selected ids go to the delete script. On success, loading ends, the selection is
        // emptied and onRefresh reloads the lists. On failure, the error is logged and broadcast
        // and loading ends, but the selection is kept.
        ServiceLocator.appScriptsExecutor().executeAppScript(
            AppScriptInfo(DELETE_LIST_ENDPOINT, mapOf("ids" to selectedIds)),
            {
                _screenState.update { it.copy(loading = false) }
                _selectedItemsFlow.update {
                    emptyList()
                }
                onRefresh()
            },
            { error ->
                Timber.e(error)
                sendErrorBroadcast(trHelper.translate(KEY_GENERIC_ERROR))

                _screenState.update { it.copy(loading = false) }
            })
    }

    /**
     * Switching tabs drops the selection, leaves selection mode, asks the UI to dismiss its search
     * field and clears the search state.
     */
    fun onPageChanged() {
        _selectedItemsFlow.update { emptyList() }
        _screenState.update { state ->
            state.copy(
                isSelectionEnabled = false,
                events = state.events.toMutableList().apply { add(LeadsListEvent.DismissSearch()) }
            )
        }

        onClearSearch()
    }

    fun onToggleSelection() {
        // The selection is emptied both when entering and when leaving selection mode, so each
        // selection session starts with none.
        _selectedItemsFlow.update { emptyList() }

        _screenState.update { state ->
            state.copy(isSelectionEnabled = !state.isSelectionEnabled)
        }
    }

    fun onLeadSelected(id: String) {
        _selectedItemsFlow.update { currentSelectedItems ->
            currentSelectedItems.toMutableList().apply {
                if (contains(id)) remove(id) else add(id)
            }
        }
    }

    /**
     * Asks the app script executor to open the document for this lead id.
     */
    fun onLeadClicked(id: String) {
        ServiceLocator.appScriptsExecutor().executeAppScript(
            AppScriptInfo(OPEN_DOCUMENT_ENDPOINT, mapOf("" to id))
        )
    }

    fun onScanLeadClicked() {
        ServiceLocator.appScriptsExecutor().executeAppScript(
            AppScriptInfo(SCAN_LEAD_ENDPOINT)
        )
    }

    /**
     * Builds a notification bundle that carries only the title, with an empty body, and sends it
     * as a local broadcast. Its action string comes from decodeStringArray through a one-element
     * output array.
     */
    private fun sendErrorBroadcast(title: String) {
        val bundle = InAppNotificationBundles.createBundle(
            InAppNotificationContent(title = title, body = "", imageUrl = null),
            InAppNotificationStyle(null, "", "", "", "", ""),
            InAppAction(),
            5
        )
        // The broadcast action is stored encoded
        val action = arrayOfNulls<Any>(1)
        // No char or int indices and an empty byte array are passed, so decodeFlagA and
        // decodeFlagB decide which branch runs.
        decodeStringArray(null, 126 - TextUtils.indexOf("", '0'), byteArrayOf(), null, action)
        localBroadcastManager.sendBroadcast(Intent((action[0] as String).intern()).apply { putExtras(bundle) })
    }

    class Factory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(
        owner,
        defaultArgs
    ) {
        /**
         * create ignores key and modelClass and always builds a LeadsListViewModel with the given
         * handle; the cast to T is unchecked.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            @Suppress("UNCHECKED_CAST")
            return LeadsListViewModel(savedStateHandle = handle) as T
        }
    }

    companion object {
        /**
         * Translation key for the shared error message, followed by the app script endpoints used
         * by the scan, open and delete actions.
         */
        private const val KEY_GENERIC_ERROR = "leads.generic_error"
        private const val SCAN_LEAD_ENDPOINT = "leads/scan-lead"
        private const val OPEN_DOCUMENT_ENDPOINT = "actions/open-document"
        private const val DELETE_LIST_ENDPOINT = "leads/delete-leads"
    }
}

/**
 * Byte table that decodeKeyName reads as a running sum to build reflected method names.
 */
private val keyBytes: ByteArray? = byteArrayOf()

private val keyLength = 45

/**
 * decodeFlagA and decodeFlagB choose which index array decodeStringArray reads: byte indices
 * first, then char indices, else int indices.
 */
private var decodeFlagA = true

private var decodeFlagB = true

/**
 * Input to the reflected method whose result is subtracted from every decoded character.
 */
private var decodeSeed = 1743912316

/**
 * Character table that decodeStringArray maps through a reflected helper before indexing into it.
 */
private var decodeChars: CharArray? = charArrayOf()

/**
 * Decodes an encoded string from one of the index arrays and stores it in out[0].
 * The character table and the key are resolved through reflected helper methods.
 */
private fun decodeStringArray(
    charIndices: CharArray?, offset: Int,
    byteIndices: ByteArray, intIndices: IntArray?,
    out: Array<Any?>
) {
    // The cursor carries index and length. The byte and char loops read shift.index but rely on
    // the reflected helper to advance it.
    val shift = DecodeCursor()
    var chars = decodeChars

    if (chars != null) {
        val mapped = CharArray(chars.size)
        for (index in chars.indices) {
            val charValue: Char = try {
                // Each reflected method is looked up once and stored in ReflectionCache.methods
                // under a fixed id. Its class is resolved by ReflectionCache.loadClass from three
                // computed arguments, and its name is built by decodeKeyName.
                var method = ReflectionCache.methods.get(-1507001248)
                if (method == null) {
                    val holder = ReflectionCache.loadClass(
                        ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 10853).toChar(),
                        ExpandableListView.getPackedPositionGroup(0L) + 4,
                        1293 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeKeyName(0, 0, 1, name)
                    method = holder.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methods.put(-1507001248, method)
                }
                (method as Method).invoke(null, chars[index].code) as Char
            } catch (t: Throwable) {
                // Reflection wraps exceptions thrown by the helper; rethrowing the cause lets
                // callers see the helper's own exception.
                throw t.cause ?: t
            }
            mapped[index] = charValue
        }
        chars = mapped
    }

    // The key comes from another cached static Int-to-Int method applied to decodeSeed, looked up
    // the same way.
    val keyVal: Int = try {
        var method = ReflectionCache.methods.get(1405512840)
        if (method == null) {
            val classChar = (Process.myPid() shr 22).toChar()
            val classIndex = 31 - Drawable.resolveOpacity(0, 0)
            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
            val holder = ReflectionCache.loadClass(
                classChar,
                classIndex,
                (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 1139
            ) as Class<*>
            val name = arrayOfNulls<Any>(1)
            decodeKeyName(0, 0, 0, name)
            method = holder.getMethod(name[0] as String, Int::class.javaPrimitiveType)
            ReflectionCache.methods.put(1405512840, method)
        }
        (method as Method).invoke(null, decodeSeed) as Int
    } catch (t: Throwable) {
        throw t.cause ?: t
    }

    if (decodeFlagA) {
        shift.length = byteIndices.size
        val buf = CharArray(shift.length)
        shift.index = 0
        while (shift.index < shift.length) {
            // Indices are read from the end of the array, so output position 0 uses the last byte.
            // With length 3, buf[0] comes from byteIndices[2] plus offset, and each table
            // character is shifted down by keyVal.
            val encIdx = byteIndices[shift.length - 1 - shift.index] + offset
            buf[shift.index] = (chars!![encIdx].code - keyVal).toChar()
            // The reflected helper advances the cursor
            try {
                var method = ReflectionCache.methods.get(-1476352258)
                if (method == null) {
                    val classChar = (TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
                    val elapsed = SystemClock.elapsedRealtimeNanos()
                    method = (ReflectionCache.loadClass(
                        classChar,
                        49 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1),
                        -1 - MotionEvent.axisFromString("")
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    ReflectionCache.methods.put(-1476352258, method)
                }
                (method as Method).invoke(null, shift, shift)
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
        }
        out[0] = String(buf)
        return
    }
    if (decodeFlagB) {
        shift.length = charIndices!!.size
        val buf = CharArray(shift.length)
        shift.index = 0
        while (shift.index < shift.length) {
            // Same as the byte branch, except that the offset is subtracted from each char index's
            // code.
            val encIdx = charIndices[shift.length - 1 - shift.index].code - offset
            buf[shift.index] = (chars!![encIdx].code - keyVal).toChar()
            // The reflected helper advances the cursor
            try {
                var method = ReflectionCache.methods.get(-1476352258)
                if (method == null) {
                    val classChar = (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                    val classIndex = Color.blue(0) + 48
                    val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                    method = (ReflectionCache.loadClass(
                        classChar,
                        classIndex,
                        (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 1
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    ReflectionCache.methods.put(-1476352258, method)
                }
                (method as Method).invoke(null, shift, shift)
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
        }
        out[0] = String(buf)
        return
    }
    // This branch advances through next itself rather than through the reflected helper; it stops
    // once the index reaches the int array's length.
    var next = 0
    shift.length = intIndices!!.size
    val buf = CharArray(shift.length)
    while (true) {
        shift.index = next
        if (shift.index >= shift.length) {
            break
        }
        val encIdx = intIndices[shift.length - 1 - shift.index] - offset
        buf[shift.index] = (chars!![encIdx].code - keyVal).toChar()
        next = shift.index + 1
    }
    out[0] = String(buf)
}

/**
 * Decodes the name of a reflected helper method from [keyBytes] and stores it in out[0].
 */
private fun decodeKeyName(offset: Byte, key: Byte, flag: Byte, out: Array<Any?>) {
    val bytes = keyBytes
    // k is the position in keyBytes, and decoded is the current output byte.
    var k = 3 - offset * 3
    var decoded = flag * 2 + 109
    val doubled = key * 2
    // The result has 1 - 2*key bytes, and the loop ends after writing index last, which is -2*key.
    val result = ByteArray(1 - doubled)
    val last = 0 - doubled
    var i: Int
    if (bytes == null) {
        i = 0
        // Without a table, the first output byte comes from k and last instead of from flag.
        decoded = k + last
    } else {
        i = 0
    }
    while (true) {
        k++
        result[i] = decoded.toByte()
        if (i == last) {
            out[0] = String(result, Charsets.ISO_8859_1)
            return
        }
        // Each following byte is the previous one plus the next keyBytes entry, so the name is
        // rebuilt as a running sum.
        i++
        decoded = bytes!![k] + decoded
    }
}
