/*
 * Keeps one menu state in a MutableStateFlow and updates it from four subscriptions started in
 * init: translation updates, network status, event loads and the end of syncs. Callers pass a nav
 * doc to setDocRows. It gathers header and menu row docs with the theme's nav JSON, moves any sync
 * row to the end, and builds Row objects in a coroutine. It then adds badges, caches the rows and
 * publishes them. Most changes use a compare-and-set retry loop on copies of the state, but the
 * reset on an event switch replaces the whole state with emit. The syncing flag links
 * markCooldown, which requests a sync, to the handler that reports its success.
 */
package app

import common.ServiceLocator

import androidx.lifecycle.asFlow
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.SpotManRowNavDoc
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import shared.TemplateRenderer
/**
 * Maintains current state of menu and synchronises it to stateFlow subscribers.
 *
 * When constructed, stateFlow will contain an initial loading version of the menu.
 *
 * Rows are rebuilt from nav docs and refreshed when the event, the connection,
 * the translations or the sync status change.
 */
class MenuViewModel(
    private val themeHelper: ThemeHelper = ThemeHelper.getInstance(),
    private val consent: SyncManager = ServiceLocator.syncManager(),
    private val eventMapper: EventRepository = ServiceLocator.eventRepository(),
    private val type: BadgeProvider = ServiceLocator.badgeProvider(),
    private val networkMonitor: NetworkMonitor = ServiceLocator.networkMonitor(),
    manager: ContentUpdateManager = ServiceLocator.contentUpdateManager()
) : ScopeWrapper() {

    /**
     * State for the menu. Collectors will receive updates whenever the menu changes.
     */
    val stateFlow = MutableStateFlow(
        MenuState<List<Row>>(isLoading = true, isEventAvailable = eventMapper.isEventAvailable())
    )

    /**
     * Read-only view for collectors; writers go through stateFlow, which is public as well.
     */
    val state: StateFlow<MenuState<List<Row>>> = stateFlow.asStateFlow()

    /**
     * Last seen getAppEIDPID value, used to tell a real event switch from a reload of the same
     * event.
     */
    private var eventId: String? = null
    /**
     * Last list of row docs applied; applyRows compares against it to skip rebuilds, and the
     * event-switch handler empties it.
     */
    private var items = listOf<RowNavDoc>()

    /**
     * Set while a requested sync is running.
     */
    private val syncing = AtomicBoolean(false)

    /**
     * Each subscription is launched in scopeOf(this), so it runs only as long as that scope.
     */
    init {
        // Captured here so that a first eventLoaded for the same event only refreshes profile rows
        // instead of resetting the menu.
        eventId = if (eventMapper.isEventInitialized) eventMapper.event.getAppEIDPID() else null

        manager.getTranslationsUpdateFlow()
            .onEach {
                // Retry loop: read, append to a copied event list, and set only if the state is
                // still equal to what was read. If two updates race, the losing one retries on the
                // new list, so both TranslationsUpdated entries are kept.
                while (true) {
                    val oldState = stateFlow.value
                    val newList = oldState.events.toMutableList()
                    newList.add(TranslationsUpdated)
                    if (stateFlow.compareAndSet(oldState, oldState.copy(events = newList))) break
                }
            }
            .launchIn(scopeOf(this))

        networkMonitor.statusFlow()
            .onEach { status ->
                while (true) {
                    // Only Connected counts as connected here, while onConnectionStatus treats
                    // Connecting like Connected.
                    val oldState = stateFlow.value
                    if (stateFlow.compareAndSet(
                            oldState,
                            oldState.copy(isConnected = status == ConnectionStatus.Connected)
                        )
                    ) {
                        break
                    }
                }
                // Runs after isConnected is stored, so the cached-rows fallback sees the current
                // flag.
                onConnectionStatus(status)
            }
            .launchIn(scopeOf(this))

        // The filter drops loads before the event is initialized, because the handler reads
        // eventMapper.event.
        eventMapper.eventLoaded.asFlow()
            .filter { eventMapper.isEventInitialized }
            .onEach {
                // Runs on every load, even for the same event, so changed user names, subtitles or
                // photos show without a rebuild.
                refreshProfileRows()
                val newEventId = eventMapper.event.getAppEIDPID()
                if (eventId == newEventId) return@onEach
                // Replaces the whole state, so rows, events and the connection and sync flags fall
                // back to MenuState's defaults until setDocRows runs again.
                stateFlow.emit(
                    MenuState(isLoading = true, isEventAvailable = eventMapper.isEventAvailable())
                )
                eventId = newEventId
                onEventSwitched()
                // Cleared so that the next setDocRows with the same docs is not skipped as
                // unchanged.
                items = emptyList()
            }
            .launchIn(scopeOf(this))

        // Only false emissions, meaning no sync is running, pass through.
        consent.syncingState().asFlow()
            .filter { !it }
            .onEach {
                // The flag is cleared atomically, so only a sync requested through markCooldown
                // reports success, and only once per request. Syncs started elsewhere are ignored.
                if (syncing.compareAndSet(true, false)) {
                    while (true) {
                        val oldState = stateFlow.value
                        // A null row list stays null, and only SyncRow entries get a new time.
                        val rows = oldState.rows?.let { updateSyncTimes(it) }
                        val newList = oldState.events.toMutableList()
                        newList.add(MessageEvent("sync.success"))
                        if (stateFlow.compareAndSet(
                                oldState,
                                oldState.copy(
                                    rows = rows,
                                    isSyncing = false,
                                    isBackgroundSync = false,
                                    events = newList
                                )
                            )
                        ) {
                            break
                        }
                    }
                }
            }
            .launchIn(scopeOf(this))
    }

    /**
     * Formats a SyncRow's last sync in 24-hour form, for example 14:05:09.
     */
    private val timeFormatter: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm:ss")

    /**
     * force bypasses only the unchanged-rows check; rows are still not applied while offline.
     */
    fun setDocRows(doc: EnumNavDoc, force: Boolean = false) {
        val pair = collectRows(doc)
        applyRows(pair.first, pair.second, force)
    }

    /**
     * When canSync is false, only a "sync.cooldown" message is queued and no sync starts.
     * Otherwise isCooldown picks the flag: false sets isSyncing, true sets isBackgroundSync.
     */
    fun markCooldown(isCooldown: Boolean = false) {
        if (!consent.canSync()) {
            while (true) {
                val oldState = stateFlow.value
                val newList = oldState.events.toMutableList()
                newList.add(MessageEvent("sync.cooldown"))
                if (stateFlow.compareAndSet(oldState, oldState.copy(events = newList))) break
            }
            return
        }
        while (true) {
            val oldState = stateFlow.value
            if (stateFlow.compareAndSet(
                    oldState,
                    oldState.copy(isSyncing = !isCooldown, isBackgroundSync = isCooldown)
                )
            ) {
                break
            }
        }
        // The syncing flag tells the syncingState handler to report this sync's completion and
        // refresh sync times.
        consent.requestSync(true)
        syncing.set(true)
    }

    private fun applyRows(list: List<RowNavDoc>, node: JsonNode, force: Boolean) {
        // Skip when the rows are unchanged or the network is not available
        if ((!force && items == list) || !networkMonitor.isOnline()) return
        items = list

        // If there's a SyncRow just move it to the end of the list
        val listAsMutableList = list.toMutableList()
        // Only the first SyncRow doc moves. For example, [A, Sync, B] becomes [A, B, Sync].
        val syncRowIndex = listAsMutableList.indexOfFirst { doc ->
            doc.getRowRenderType() == RowRenderType.SyncRow
        }
        if (syncRowIndex >= 0) {
            val doc = listAsMutableList[syncRowIndex]
            listAsMutableList.removeAt(syncRowIndex)
            listAsMutableList.add(doc)
        }

        // Rows are built asynchronously, so applyRows returns before the state changes.
        scopeOf(this).launch {
            val rows = ArrayList<Row>()
            for (doc in listAsMutableList) {
                // Profile row types use the event's user data only when the event is initialized;
                // otherwise they go through the inflater like any other row.
                val row: Row? = if (listOf(RowRenderType.SpotManNewProfileRow, RowRenderType.SpotManProfileRow)
                        .contains(doc.getRowRenderType()) && eventMapper.isEventInitialized
                ) {
                    buildProfileRow(doc)
                } else {
                    // A failing inflate or RowFactory call drops that row alone instead of
                    // aborting the whole menu.
                    runCatching {
                        // Rows whose info is marked invisible are dropped
                        val info: BaseRowInfo? = doc.getInflater().inflate(node)
                            ?.takeUnless { it.attributes?.get("visible") == false }
                        if (info != null) {
                            // When no sync has happened yet, the current time is passed instead.
                            RowFactory.create(info, doc, consent.lastSyncTime() ?: DateTime.now())
                        } else {
                            null
                        }
                    }.getOrNull()
                }
                if (row != null) rows.add(row)
            }
            // Badges are applied before caching, so cached rows carry them too.
            val badgedRows = applyBadges(rows)
            cacheRows(badgedRows)
            while (true) {
                val oldState = stateFlow.value
                // Copies the current state, so fields other than rows, isLoading and
                // isEventAvailable, including events, keep their values.
                if (stateFlow.compareAndSet(
                        oldState,
                        oldState.copy(
                            rows = badgedRows,
                            isLoading = false,
                            isEventAvailable = eventMapper.isEventAvailable()
                        )
                    )
                ) {
                    break
                }
            }
        }
    }

    /**
     * Maps a subtitle key to display text. "nothing" gives an empty string, and any other unknown
     * key is looked up in the user map. A missing or non-string value gives "".
     */
    private fun mapSubtitle(key: String): String =
        when (key) {
            "nothing" -> ""
            "eventName" -> eventMapper.event.getEventName()
            "labelMyProfile" -> ServiceLocator.translator().translate("section_title.my_profile")
            else -> (eventMapper.event.getUser().getOrDefault(key, "") as? String) ?: ""
        }

    private fun collectRows(doc: EnumNavDoc): Pair<List<RowNavDoc>, JsonNode> {
        // Precondition: doc must also be a NavDoc, or the cast throws.
        var nav: JsonNode = themeHelper.getTheme().getNav(doc as NavDoc)
        val list = mutableListOf<RowNavDoc>()
        // Headers come first and menu elements after, and this order is kept apart from the sync
        // row move.
        list.addAll(doc.getHeaders())
        val spotManRowNavDocs = menuElements(doc)
        // With the banner layout, the profile row's render type is renamed. The theme's
        // "profilerow_nav" config is then copied under the new name, so that row's inflater finds
        // its settings.
        if (doc.isBannerLayoutEnabled()) {
            markProfileRow(spotManRowNavDocs)
            nav = (nav as ObjectNode)
                .set("profile_new_row_nav", nav.get("profilerow_nav"))
        }
        list.addAll(spotManRowNavDocs)
        return Pair(list, nav)
    }

    @Suppress("UNCHECKED_CAST")
    private fun menuElements(doc: EnumNavDoc?): List<SpotManRowNavDoc> {
        if (doc == null) return emptyList()
        // Throws if getElements returns null. The filter removes elements shown in the nav bar,
        // and the cast assumes every element is a SpotManRowNavDoc.
        return doc.getElements()!!.filterNot { (it as SpotManRowNavDoc).isInNavBar() } as List<SpotManRowNavDoc>
    }

    private fun markProfileRow(list: List<SpotManRowNavDoc>) {
        // singleOrNull means nothing is renamed when zero rows, or more than one, use
        // "profilerow_nav".
        list.singleOrNull { doc ->
            doc.getRenderInfo().getRowNavRenderType() == "profilerow_nav"
        }
            ?.getRenderInfo()
            ?.let { it.setRowNavRenderType("profile_new_row_nav") }
    }

    /**
     * Builds a ProfileRow from the doc's data source params and the event's user. Missing params
     * fall back to empty text or false. The photo path is the user id plus "-photo/photo".
     */
    private fun buildProfileRow(doc: RowNavDoc): ProfileRow {
        val params: Map<String, Any> = doc.getDataSource()?.getParams() ?: emptyMap()
        val event = eventMapper.event
        val subtitleKey = (params.getOrDefault("subtitle", "") as? String) ?: ""
        val subtitle = mapSubtitle(subtitleKey)
        val id = doc.getId() ?: ""
        val name = "${event.getUserFirstName()} ${event.getUserLastName()}"
        val disablePhoto = (params.getOrDefault("disable_user_photo", false) as? Boolean) ?: false
        val photo = "${event.getUserId()}-photo/photo"
        val banner = (params.getOrDefault("banner", "") as? String) ?: ""
        // Each nav event target is rendered as a template with no values.
        val targets = doc.getNavEventSpecs().map { navEvent ->
            TemplateRenderer.render(navEvent.getTarget(), RenderValues(emptyMap()))
        }
        val rowThemeOverride = doc.getRowThemeOverride()
        return ProfileRow(name, subtitle, subtitleKey, photo, disablePhoto, banner, id, targets, rowThemeOverride)
    }

    // Shows the stored rows when not connected and no rows are shown yet
    private fun onConnectionStatus(status: ConnectionStatus) {
        // Any status other than Connected or Connecting counts as offline. Cached rows are loaded
        // only when no rows are shown, so current rows are never replaced.
        if (!listOf(ConnectionStatus.Connected, ConnectionStatus.Connecting).contains(status)) {
            if (stateFlow.value.rows.isNullOrEmpty()) {
                val rows = MenuRowsCache.load(eventMapper)
                while (true) {
                    val oldState = stateFlow.value
                    if (stateFlow.compareAndSet(oldState, oldState.copy(rows = rows, isLoading = false))) break
                }
            }
        }
    }

    /**
     * Returns a new list in which each SyncRow shows the last sync time, or the current time when
     * none is recorded.
     */
    private fun updateSyncTimes(rows: List<Row>): List<Row> =
        rows.map { row ->
            if (row is SyncRow) {
                row.copy(lastSync = timeFormatter.print(consent.lastSyncTime() ?: DateTime.now()))
            } else {
                row
            }
        }

    /**
     * Saving happens only with an initialized event, in its own coroutine that applyRows does not
     * wait for.
     */
    private fun cacheRows(rows: List<Row>) {
        if (eventMapper.isEventInitialized) {
            scopeOf(this).launch {
                MenuRowsCache.save(eventMapper, rows)
            }
        }
    }

    /**
     * Each ItemRow gets its badge from the badge provider; other rows pass through unchanged.
     */
    private fun applyBadges(rows: List<Row>): List<Row> =
        rows.map { row ->
            if (row is ItemRow) row.copy(badge = type.badgeFor(row)) else row
        }

    /**
     * Updates name, subtitle and photo on ProfileRows in place and keeps every other state field.
     */
    private fun refreshProfileRows() {
        while (true) {
            val oldState = stateFlow.value
            val rows = oldState.rows?.map { row ->
                if (row is ProfileRow) {
                    row.copy(
                        name = "${eventMapper.event.getUserFirstName()} ${eventMapper.event.getUserLastName()}",
                        subtitle = mapSubtitle(row.subtitleKey),
                        photoUrl = "${eventMapper.event.getUserId()}-photo/photo"
                    )
                } else {
                    row
                }
            }
            if (stateFlow.compareAndSet(oldState, oldState.copy(rows = rows))) break
        }
    }

    /**
     * onEventSwitched is called from the event-load handler after eventId is updated and before
     * items is cleared.
     */
    companion object {
        // Runs after the event has changed; does nothing.
        @JvmStatic
        fun onEventSwitched() {}
    }

    /**
     * The only public constructor stores the pager, transition and recycler view. Each may be
     * null.
     */
    class PagerViews private constructor() {
        private var recyclerView: RecyclerView? = null
        private var transition: PagerTransition? = null
        private var pager: ViewPager2? = null

        constructor(pager: ViewPager2?, transition: PagerTransition?, view: RecyclerView?) : this() {
            this.pager = pager
            this.transition = transition
            recyclerView = view
        }
    }
}
