/*
 * Keeps the screen state for a paged list of blocks described by a navigation document, and fills
 * it from that document's data source. start() fills in the header and user fields and loads the
 * first page. loadNext() cancels any earlier load, collects the data source flow, and either
 * replaces the list or appends to it. Search and page values are written into the shared data
 * source params map before each reload, and the source reads them back. Script actions from the
 * injected event stream go through handleUpdate, which inserts, removes, updates or reloads blocks
 * in the same state.
 */
package o

import common.ServiceLocator



import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.modules.feed.InlineBlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import o.AnalyticsManager as AnalyticsTracker
import app.EventRepository
import androidx.lifecycle.SavedStateHandle as PresenterContext

/**
 * The constructor default for analytics is missing, so callers must pass it; Factory supplies the
 * singleton. blocksHolder is used only in init, to subscribe to its events, and navDoc must be
 * non-null before any method that dereferences it runs.
 */
class BlocksListViewModel(
    private val mapper: EventRepository = ServiceLocator.eventRepository(),
    private val appScriptsExecutor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor(),
    private val analytics: AnalyticsTracker,
    blocksHolder: BooleanCallback = ServiceLocator.scriptActions(),
    state: PresenterContext,
) :
    NavDocViewModel<BlocksListNavDoc>(state) {
    /**
     * Holds the page token from the last item of the most recent load. A null value, including
     * after an empty page, stops onBlockDisplayed from requesting more.
     */
    private var nextPage: Any? = null
    /**
     * Holds the only load allowed in flight. loadNext cancels it before starting another, and
     * cancelLoad clears it.
     */
    private var loadJob: Job? = null

    /**
     * Each action emitted by blocksHolder.events is dispatched through handleUpdate for as long as
     * the view model scope lives.
     */
    init {
        blocksHolder.events
            .onEach { handleUpdate(it) }
            .launchIn(ViewModelHelpers.scope(this))
    }

    /**
     * Converts the loosely typed action params into BlockInfo, lists of BlockInfo and Boolean.
     * Every conversion is wrapped in runCatching, so a bad payload is dropped.
     */
    private val objectMapper: ObjectMapper = ObjectMapperFactory.create()

    // Page parameter the data source was configured with, restored on every reload.
    private val page: Any? = navDoc!!.dataSource?.params?.get("page")
    /**
     * Passed to every BlockItemMapper.map call in this class.
     */
    private var blockTags: List<String> = emptyList()
    /**
     * The initial state is built from the repository's event config. All writes go through
     * setState and all reads go through currentScreen.
     */
    private val screenState = ViewModelHelpers.stateOf(BlocksListState(mapper.eventConfig()), null)

    private fun setState(newState: BlocksListState) {
        screenState.update(newState)
    }

    fun currentScreen(): BlocksListState = screenState.current()

    /**
     * Returns early when the repository has no event or the inherited initialized flag is set.
     * Otherwise it fills the header fields synchronously, launches two background jobs, then
     * clears the list and loads the first page without appending.
     */
    fun start() {
        if (!mapper.hasEvent) return
        if (initialized.get()) return

        val current = currentScreen()
        val pullToRefreshEnabled = navDoc!!.isPullToRefreshEnabled
        val headerImageUrl = navDoc!!.parallaxHeader?.imageUrl
        val userPhotoUrl = ImageUrls.resolve("${mapper.event.pid}-photo/photo")
        val userName = ViewModelHelpers.cleanName("${mapper.event.userFirstName} ${mapper.event.userLastName}")
        // Only a navigation bar action with exactly this path becomes the compose action; without
        // one, composeAction is null.
        val composeAction = navDoc!!.navigationBarActions.firstOrNull { it.path == "actions/compose-post" }
        setState(
            current.copy(
                isLoading = true,
                isPullToRefreshEnabled = pullToRefreshEnabled,
                headerImageUrl = headerImageUrl,
                userPhotoUrl = userPhotoUrl,
                userName = userName,
                composeAction = composeAction
            )
        )

        // Saves the event with the resolved parallax header image; an empty string is passed to
        // ImageUrls.resolve when the header has no image.
        ViewModelHelpers.scope(this).launch {
            val event = mapper.event
            val imageUrl = navDoc!!.parallaxHeader?.imageUrl
            mapper.saveEvent(event.copy(headerImageUrl = ImageUrls.resolve(imageUrl ?: "", mapper)))
        }
        ViewModelHelpers.scope(this).launch {
            // collectLatest keeps userName in step with later changes to the stored event while
            // the scope is active.
            mapper.observeEvent(mapper.event.appEIDPID).collectLatest { updated ->
                setState(
                    currentScreen().copy(
                        userName = ViewModelHelpers.cleanName("${updated.userFirstName} ${updated.userLastName}")
                    )
                )
            }
        }
        // Clearing blocks and error makes the screen show a full loading state instead of a stale
        // list before the first page arrives.
        setState(currentScreen().copy(blocks = null, error = null, isLoading = true, isRefreshing = false))
        loadNext(false)
    }

    /**
     * Cancelling first means a slow earlier request cannot overwrite the state after a newer one
     * was started. The data source is rebuilt on each call, so it picks up the current page and
     * search params. When forDataSource returns null, no state change happens.
     */
    private fun loadNext(append: Boolean) {
        loadJob?.cancel()
        loadJob = ViewModelHelpers.scope(this).launch {
            SourceLoader.forDataSource(navDoc!!.dataSource, navDoc!!.id)
                ?.load<List<BlockInfo>>(append)
                ?.catch { setState(currentScreen().copy(error = it.message, isLoading = false, isRefreshing = false)) }
                ?.collect { infos ->
                    nextPage = infos.lastOrNull()?.nextPage
                    // nextPage was taken from the last raw info before mapping, so the token comes
                    // from the server data, not from the mapped items.
                    val items = infos.map { BlockItemMapper.map(it, mapper.eventConfig(), blockTags) }
                    val current = currentScreen()
                    // With append, 20 existing blocks plus a page of 10 give 30; without it, the
                    // list becomes just the 10 new items.
                    setState(
                        current.copy(
                            blocks = if (append) current.blocks.orEmpty() + items else items,
                            isLoading = false,
                            isRefreshing = false
                        )
                    )
                }
        }
    }

    /**
     * Resets page to the configured value so a new search starts from the first page. refresh =
     * false clears the list and shows full loading; refresh = true keeps the old blocks visible
     * under the refresh indicator until the results arrive.
     */
    fun updatePage(value: String, refresh: Boolean = false) {
        navDoc!!.dataSource.params["search"] = value
        navDoc!!.dataSource.params["page"] = page
        val newState = if (!refresh) {
            currentScreen().copy(blocks = null, error = null, isLoading = true, isRefreshing = false)
        } else {
            currentScreen().copy(error = null, isLoading = false, isRefreshing = true)
        }
        setState(newState)
        loadNext(false)
    }

    /**
     * Does nothing when the search param is missing, not a String or empty. Otherwise it resets
     * the page, drops the search and reloads with a cleared list.
     */
    fun removeSearch() {
        val search = navDoc!!.dataSource?.params?.get("search") as? String
        if (search.isNullOrEmpty()) return

        navDoc!!.dataSource.params["page"] = page
        navDoc!!.dataSource.params.remove("search")
        setState(currentScreen().copy(blocks = null, error = null, isLoading = true, isRefreshing = false))
        loadNext(false)
    }

    /**
     * Unlike removeSearch, this always reloads, and it keeps the current blocks on screen while
     * isRefreshing is set.
     */
    fun refresh() {
        navDoc!!.dataSource.params["page"] = page
        navDoc!!.dataSource.params.remove("search")
        setState(currentScreen().copy(error = null, isLoading = false, isRefreshing = true))
        loadNext(false)
    }

    /**
     * Events are forwarded to the tracker only when AnalyticsTracker.shouldTrack accepts them.
     */
    fun handleLiveStreamEvent(event: LiveStreamEvent) {
        if (AnalyticsTracker.shouldTrack(event)) {
            analytics.track(event)
        }
    }

    /**
     * Runs the block's app script and keeps only the first emitted value. Errors are swallowed, so
     * a failing or empty script yields null and leaves the state as it is. Nothing happens when
     * data is null.
     */
    fun loadBlock(
        blockId: String,
        resultKey: String,
        data: AppScriptInfo?
    ) {
        if (data == null) return

        ViewModelHelpers.scope(this).launch {
            val result = appScriptsExecutor.executeAppScriptFlow<Any>(data)
                .catch { }
                .firstOrNull()
            if (result != null) {
                if ((result as? Map<*, *>)?.get("") != true) {
                    val current = currentScreen()
                    // Only top-level blocks whose id equals blockId get the result under
                    // resultKey; children are not searched here.
                    val blocks = currentScreen().blocks?.map {
                        if (it.id == blockId) it.withScriptResult(resultKey, result) else it
                    }
                    setState(current.copy(blocks = blocks))
                }
            }
        }
    }

    // Loads the next page once the last block has been displayed.
    fun onBlockDisplayed(blockId: String) {
        val lastId = currentScreen().blocks?.lastOrNull()?.id
        // Example: with blocks a, b and c, displaying c while nextPage is "2" writes "2" into the
        // page param and appends the next page. Displaying a or b, or reaching the end with
        // nextPage null, does nothing.
        if (lastId == blockId && nextPage != null) {
            setState(currentScreen().copy(error = null, isLoading = true, isRefreshing = false))
            navDoc!!.dataSource?.params?.put("page", nextPage)
            loadNext(true)
        }
    }

    /**
     * The target param is read once for all handlers. Any type not matched by name falls through
     * to reload, which ignores types that are not configured triggers.
     */
    private fun handleUpdate(action: AppScriptAction) {
        val target = action.params["target"] as? String
        when (action.type) {
            "set-loading" -> setLoading(target, action)
            "blocks:new-content" -> newContent(target, action)
            "blocks:insert" -> insertBlocks(target, action)
            "blocks:remove" -> removeBlocks(target)
            "reload-with" -> reloadWith(target)
            "blocks:update" -> updateBlocks(target, action)
            else -> reload(action)
        }
    }

    /**
     * Reloads only when the action type appears in one of the three trigger lists of the data
     * source. The search param and the visible blocks stay as they are, and no loading flag is
     * set.
     */
    private fun reload(action: AppScriptAction) {
        val reloadTriggers = navDoc!!.dataSource.reloadTriggers
        val type = action.type
        if (!reloadTriggers.fpTypes.contains(type) && !reloadTriggers.docIds.contains(type)) {
            if (!reloadTriggers.timersAndInAppNotices.contains(type)) {
                return
            }
        }
        resetPage()
    }

    /**
     * Has two modes. When target is not this document's id (compared case-insensitively), a single
     * block payload replaces content inside an existing block: first a top-level block with that
     * id, otherwise a block whose child matches. When target is this document, a "blocks" list or
     * a single "block" is inserted at the top, or at the bottom when add_to is "bottom".
     */
    private fun insertBlocks(target: String?, action: AppScriptAction) {
        if (target == null) return

        if (!navDoc!!.id.equals(target, ignoreCase = true)) {
            // The top-level match is tried before the child match, so a target that matches both
            // is handled as a top-level replacement.
            val info: BlockInfo = runCatching {
                objectMapper.convertValue(action.params["block"], InlineBlockInfo::class.java)
            }.getOrNull() ?: return

            if ((currentScreen().blocks ?: emptyList()).any { it.id == target }) {
                val blocks = currentScreen().blocks ?: return
                val item = blocks.firstOrNull { it.id == target } ?: return
                val current = currentScreen()
                val updated = currentScreen().blocks?.toMutableList()?.apply {
                    set(indexOf(item), item.replace(info.id, info))
                }
                setState(current.copy(blocks = updated))
                return
            }

            if ((currentScreen().blocks ?: emptyList()).any { block -> block.children.any { it.matches(target) } }) {
                val blocks = currentScreen().blocks ?: return
                val item = blocks.firstOrNull { block -> block.children.any { it.matches(target) } } ?: return
                val child = item.children.firstOrNull { it.matches(target) } ?: return
                val current = currentScreen()
                val updated = currentScreen().blocks?.toMutableList()?.apply {
                    set(indexOf(item), item.replaceChild(child.key, info))
                }
                setState(current.copy(blocks = updated))
            }
            return
        }

        val addTo = action.params["add_to"] as? String
        val atBottom = addTo?.equals("bottom", ignoreCase = true) ?: false

        val blocksParam = action.params["blocks"]
        // A "blocks" list that converts takes precedence, and any single "block" param is then
        // ignored.
        if (blocksParam != null) {
            val infos = runCatching {
                objectMapper.convertValue(blocksParam, object : TypeReference<List<BlockInfo>>() {})
            }.getOrNull()
            if (infos != null) {
                val current = currentScreen()
                // When no list has been loaded yet, blocks is null, so the copy keeps it null and
                // nothing is inserted.
                val updated = currentScreen().blocks?.toMutableList()?.apply {
                    // Example: with 5 blocks, "bottom" gives index 5, which appends; any other
                    // value or a missing add_to gives index 0.
                    val index = if (atBottom) currentScreen().blocks?.size ?: 0 else 0
                    addAll(index, infos.map { BlockItemMapper.map(it, mapper.eventConfig(), blockTags) })
                }
                setState(current.copy(blocks = updated))
                return
            }
        }

        val blockParam = action.params["block"]
        if (blockParam != null) {
            val info = runCatching {
                objectMapper.convertValue(blockParam, object : TypeReference<BlockInfo>() {})
            }.getOrNull()
            if (info != null) {
                val current = currentScreen()
                val updated = currentScreen().blocks?.toMutableList()?.apply {
                    val index = if (atBottom) currentScreen().blocks?.size ?: 0 else 0
                    add(index, BlockItemMapper.map(info, mapper.eventConfig(), blockTags))
                }
                setState(current.copy(blocks = updated))
            }
        }
    }

    /**
     * A top-level block whose id equals target is removed by index. Otherwise the first block with
     * a matching child gets that child removed through removeChild. With no list loaded, the index
     * is null and the state is written back unchanged.
     */
    private fun removeBlocks(target: String?) {
        if (target == null) return

        val index = currentScreen().blocks?.indexOfFirst { it.id == target }
        // indexOfFirst returns -1 when no top-level block has that id.
        if (index != null && index == -1) {
            // Not a top-level block: remove it from the block that contains it.
            val blocks = currentScreen().blocks ?: return
            val item = blocks.firstOrNull { block -> block.children.any { it.matches(target) } } ?: return
            val current = currentScreen()
            val updated = blocks.toMutableList().apply {
                set(blocks.indexOf(item), item.removeChild(target))
            }
            setState(current.copy(blocks = updated))
            return
        }

        val current = currentScreen()
        val updated = currentScreen().blocks?.toMutableList()?.apply {
            if (index != null) {
                removeAt(index)
            }
        }
        setState(current.copy(blocks = updated))
    }

    /**
     * Applies only when target is this document. The converted blocks are appended to the end, and
     * a new list is created when none is loaded. A NewContentNotice carrying the action label is
     * queued in pendingActions for the UI.
     */
    private fun newContent(target: String?, action: AppScriptAction) {
        if (target == null) return
        if (!navDoc!!.id.equals(target, ignoreCase = true)) return

        // Only an ArrayList payload is accepted; any other shape ends the update.
        val rawBlocks = action.params["blocks"] as? ArrayList<*> ?: return
        // runCatching wraps the whole map, so one entry that fails to convert drops the entire
        // batch. For example, 3 good entries and 1 bad one add nothing.
        val infos = runCatching {
            rawBlocks.map { objectMapper.convertValue(it, BlockInfo::class.java) }
        }.getOrNull() ?: return

        val items = infos.map { BlockItemMapper.map(it, mapper.eventConfig(), blockTags) }
        val current = currentScreen()
        val updated = currentScreen().blocks?.toMutableList() ?: ArrayList()
        updated.addAll(items)
        val pending = currentScreen().pendingActions
        val label = action.params["action_label"] as? String ?: ""
        setState(current.copy(blocks = updated, pendingActions = pending + NewContentNotice(label)))
    }

    private fun reloadWith(target: String?) {
        if (target != null) {
            navDoc!!.id.equals(target, ignoreCase = true)
        }
    }

    /**
     * Applies only to this document's id. The converted value drives isRefreshing alone; isLoading
     * is left untouched, and a value that does not convert to Boolean is ignored.
     */
    private fun setLoading(target: String?, action: AppScriptAction) {
        if (target == null) return

        if (navDoc!!.id.equals(target, ignoreCase = true)) {
            val loading = runCatching {
                objectMapper.convertValue(action.params["value"], Boolean::class.java)
            }.getOrNull()
            if (loading != null) {
                setState(currentScreen().copy(isRefreshing = loading))
            }
        }
    }

    /**
     * Finds the first top-level block whose id is target or that has a matching child. The target
     * and both update maps are passed to that block's update, which returns the replacement placed
     * at the same index.
     */
    private fun updateBlocks(target: String?, action: AppScriptAction) {
        if (target == null) return

        val blocks = currentScreen().blocks ?: return
        val item = blocks.firstOrNull { block ->
            block.id == target || block.children.any { it.matches(target) }
        } ?: return

        // A missing or non-map "updates" param ends the update; the content and extra maps may
        // each be null.
        val updates = action.params["updates"] as? Map<*, *> ?: return
        val content = updates["content"] as? Map<*, *>
        val extra = updates[decode(57179, charArrayOf()).intern()] as? Map<*, *>

        val current = currentScreen()
        val updated = currentScreen().blocks?.toMutableList()?.apply {
            set(indexOf(item), item.update(target, content, extra, objectMapper))
        }
        setState(current.copy(blocks = updated))
    }

    /**
     * Goes back to the configured first page and reloads it by replacing the list, so rows loaded
     * from later pages are dropped.
     */
    private fun resetPage() {
        navDoc!!.dataSource.params["page"] = page
        loadNext(false)
    }

    /**
     * After this, the cancel at the start of loadNext is a no-op. The loading flags are not reset
     * here.
     */
    fun cancelLoad() {
        loadJob?.cancel()
        loadJob = null
    }

    /**
     * Forwards list change notifications one-to-one to the RecyclerView adapter's range notify
     * methods. The no-arg constructor is private, so every instance comes from the adapter
     * constructor, which is what the non-null assertions rely on.
     */
    class AdapterUpdateCallback private constructor() : ListChangeCallback {
        private var adapter: RecyclerView.Adapter<*>? = null

        constructor(adapter: RecyclerView.Adapter<*>) : this() {
            this.adapter = adapter
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter!!.notifyItemRangeChanged(position, count, payload)
        }

        override fun onInserted(position: Int, count: Int) {
            adapter!!.notifyItemRangeInserted(position, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter!!.notifyItemMoved(fromPosition, toPosition)
        }

        override fun onRemoved(position: Int, count: Int) {
            adapter!!.notifyItemRangeRemoved(position, count)
        }
    }

    /**
     * Builds the view model from ServiceLocator dependencies and the analytics singleton, with the
     * saved state handle. The unchecked cast returns this class whatever clazz was requested.
     */
    class Factory(owner: SavedStateOwner, bundle: Bundle?) : SavedStateFactory(owner, bundle) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ThrowableLogger> invoke(
            key: String,
            clazz: Class<T>,
            bundle: PresenterContext
        ): T {
            return BlocksListViewModel(
                ServiceLocator.eventRepository(),
                ServiceLocator.appScriptsExecutor(),
                AnalyticsTracker.getInstance(),
                ServiceLocator.scriptActions(),
                bundle
            ) as T
        }
    }

    companion object {
        @JvmField
        val methodNameBytes = byteArrayOf()

        const val METHOD_NAME_SEED = 213

        private var decodeKey = -1385862934580071400L

        // Decodes an encoded string through the reflectively loaded decoder classes.
        private fun decode(key: Int, chars: CharArray): String {
            // The cursor carries the key and the current index, and both reflective calls receive
            // it. advance is what moves the index forward, so both loops depend on it.
            val cursor = DecodeCursor()
            cursor.key = key
            val length = chars.size
            val values = LongArray(length)
            cursor.index = 0
            while (cursor.index < chars.size) {
                val index = cursor.index
                val c = chars[cursor.index]
                val value = try {
                    val owner = DecoderClasses.resolve(856, 3, Char(0)) as Class<*>
                    owner.getMethod(
                        methodName(0, 0, 0),
                        Int::class.javaPrimitiveType,
                        Any::class.java,
                        Any::class.java
                    ).invoke(null, c.code, cursor, cursor) as Long
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown by the invoked method, so the cause is
                    // rethrown to surface the underlying failure.
                    throw e.cause ?: e
                }
                values[index] = value xor (decodeKey xor 0xd53422e174ef5852uL.toLong())
                advance(cursor)
            }
            val result = CharArray(length)
            cursor.index = 0
            while (cursor.index < chars.size) {
                // Each character is taken from the low 16 bits of the combined long value.
                result[cursor.index] = values[cursor.index].toInt().toChar()
                advance(cursor)
            }
            return String(result)
        }

        private fun advance(cursor: DecodeCursor) {
            try {
                val owner = DecoderClasses.resolve(153, 16, Char(65218)) as Class<*>
                val seed = (METHOD_NAME_SEED and 3).toByte()
                val offset = (seed - 1).toByte()
                owner.getMethod(
                    methodName(seed.toInt(), offset.toShort(), offset.toShort()),
                    Any::class.java,
                    Any::class.java
                ).invoke(null, cursor, cursor)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        /**
         * Builds a byte array of length count * 2 + 1. The first byte is seed + 100, and each
         * later byte is the previous value minus the next byte of methodNameBytes, read from
         * position start * 4 + 4 onward.
         */
        private fun methodName(seed: Int, count: Short, start: Short): String {
            var position = start * 4 + 4
            val length = count * 2 + 1
            val source = methodNameBytes
            var value = seed + 100
            val out = ByteArray(length)
            var i = 0
            while (true) {
                out[i] = value.toByte()
                if (++i == length) {
                    // This String constructor puts a zero high byte above each byte, so every char
                    // is the byte's unsigned value.
                    return java.lang.String(out, 0).toString()
                }
                value = -source[position] + value
                position++
            }
        }
    }
}
