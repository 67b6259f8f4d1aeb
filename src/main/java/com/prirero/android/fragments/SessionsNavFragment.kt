/*
 * Shows a searchable, filterable agenda whose sessions are split into view-pager pages by session
 * key. On first view creation it builds the pager adapter and observes the nav doc's source
 * loader. Each delivery is turned into row infos, grouped on a background dispatcher into pages
 * sorted by key, and pushed to the pager on the main thread. The fields allDaysSessionData,
 * sessionPagesList and currentPage outlive the view, so a recreated view replays the stored pages
 * instead of loading again. Search text goes from the SearchView listeners to navView.onSearch,
 * and local broadcasts keyed by the nav doc id clear the filters or the search.
 */
package com.prirero.android.fragments

import common.PrireRoApplication

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.RowInfoFactory
import com.prirero.android.adapters.pagers.SessionsViewPagerAdapter
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.models.navdoc.SessionsNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo
import com.prirero.android.utils.RenderValues
import com.prirero.sanofi17.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.KeyboardUtils
import app.SessionsNavListener as SessionsNavView

import shared.logMessage
import java.util.Collections
import java.util.LinkedList
import shared.TemplateRenderer

class SessionsNavFragment : FilterableNavFragment<SessionsNavDoc, SessionsNavView>() {

    /**
     * Created only on the first onCreateView, when allDaysSessionData is null; the later paths
     * dereference it with !! and rely on that earlier creation.
     */
    protected var pagerAdapter: SessionsViewPagerAdapter? = null
    /**
     * Pager position saved in onStop; when non-null it wins over the start-page key in
     * slideToCurrentDay.
     */
    protected var currentPage: Int? = null
    var searchText: String? = null
    /**
     * Null means nothing has loaded yet, which is the test onCreateView uses to choose between
     * loading and replaying. It is created as an ArrayList and cast to MutableList so it can be
     * cleared and appended.
     */
    var allDaysSessionData: List<BaseSessionRowInfo>? = null
    /**
     * Unmodifiable copy of the adapter's pages, replayed into a cleared adapter when the view is
     * recreated.
     */
    var sessionPagesList: List<SessionPage>? = null
    /**
     * Grouping work for the latest delivery, cancelled when a newer delivery arrives.
     */
    private var pagesJob: Job? = null

    private var searchItem: MenuItem? = null
    private var searchView: SearchView? = null

    /**
     * Does nothing without a filters document; otherwise it clears the selections and reapplies
     * the now-empty filters through ApplyFiltersTask.
     */
    private val clearFiltersReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val filtersDocument = filtersDocument ?: return

            filtersDocument.clearSelectedFilters()
            ApplyFiltersTask(this@SessionsNavFragment).execute()
        }
    }

    private val clearSearchReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            clearSearch()
        }
    }

    /**
     * Needs searchView to be set by initSearchView or setSearchView, or the !! throws. Iconifying
     * collapses the view, which fires the close listener.
     */
    fun clearSearch() {
        searchText = ""
        searchView!!.isIconified = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = PrireRoApplication.instance

        // Text saved under "search_query" by onSaveInstanceState; it is put back into the
        // SearchView later, by showSearchTextIfNecessary, once the menu exists.
        savedInstanceState?.let {
            searchText = it.getString("search_query")
        }
        // Each action is the nav doc id plus a suffix, so a fragment hears only broadcasts for its
        // own doc. A null id registers nothing, and onDestroy skips unregistering by the same
        // test.
        if (navDoc!!.id != null) {
            // Broadcast that clears the selected filters of this nav doc
            var filter = IntentFilter(navDoc!!.id + "doc_of_filters_with_choices")
            LocalBroadcastManager.getInstance(context as Context).registerReceiver(clearFiltersReceiver, filter)

            // Broadcast that clears the search of this nav doc
            filter = IntentFilter(navDoc!!.id + "clear_search_broadcast")
            LocalBroadcastManager.getInstance(context as Context).registerReceiver(clearSearchReceiver, filter)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflateFragmentView(inflater, container, 2131624140)
        SessionsNavView(this, navDoc, contentView)

        // First creation sets up and loads. Otherwise stored pages are replayed; if rows exist but
        // grouping never finished (sessionPagesList null), neither branch runs.
        if (allDaysSessionData == null) {

            val context = PrireRoApplication.instance

            pagerAdapter = SessionsViewPagerAdapter(childFragmentManager, context, navDoc)
            pagerAdapter!!.notifyDataSetChanged()
            navView?.pagerAdapter = pagerAdapter
            navView?.setupPager()
            navView?.views?.viewPager?.currentItem = FIRST_PAGE_POSITION
            // Bound to the view lifecycle, so observation stops with the view rather than with the
            // fragment.
            sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated { loadSources() }
            navView?.refreshPager()
        } else if (sessionPagesList != null) {
            navView?.pagerAdapter = pagerAdapter
            // Cleared first so replaying the snapshot does not duplicate pages the adapter still
            // holds.
            pagerAdapter!!.clear()
            addInPagerList(sessionPagesList!!)
            navView?.refreshPager()


            if (currentPage != null) {
                val paginationTemplates = this.navDoc!!.getRenderInfo().getPaginationTemplates()
                slideToCurrentDay(paginationTemplates)
                navView?.views?.viewPager?.currentItem = currentPage!!
            }
        }

        return navView?.getRootView()
    }

    /**
     * Returns when there is no loader or load returns null. Each emission maps every raw map
     * through RowInfoFactory and drops the maps it cannot turn into a row; upstream errors are
     * swallowed by catch, ending the flow with no delivery.
     */
    private suspend fun loadSources() {

        val sourceLoader = navDoc?.sourceLoader ?: return
        sourceLoader.load<List<Map<String, Any?>>>(isHome)
                ?.map { docs -> RowInfoFactory<BaseSessionRowInfo>(navDoc!!).let { rows -> docs.mapNotNull { rows.create(it) } } }
                ?.catch { }
                ?.asLiveData()
                ?.observe(viewLifecycleOwner, Observer { sessions ->
                    // A newer delivery replaces the pages of one still being built, which then
                    // adds none; the background grouping reads only its own delivery.
                    pagesJob?.cancel()
                    // Clears in place so allDaysSessionData holds only the latest delivery before
                    // addSessionsInList appends it.
                    allDaysSessionData?.let { (it as MutableList<BaseSessionRowInfo>).clear() }
                    pagerAdapter?.clear()
                    addSessionsInList(sessions)
                    pagesJob = lifecycleScope.launch {
                        withContext(Dispatchers.Default) {
                            // Grouping and title rendering run off the main thread; buildPages
                            // returns null only for a null input, hence the empty-list fallback
                            // below.
                            val pagesList = SessionPagesBuilder(sessions, (navDoc as SessionsNavDoc).renderInfo.pageTitleTemplate).buildPages()
                            withContext(Dispatchers.Main) {
                                // Back on Main because the adapter and pager are touched.
                                addInSessionPagesList(pagesList ?: listOf())
                                navView?.refreshPager()
                                //Update The current day content in case we restored the day from the saved session
                                if (currentPage != null) {
                                    slideToCurrentDay(navDoc!!.renderInfo.paginationTemplates)
                                    navView?.views?.viewPager?.currentItem = currentPage!!
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Appends to the adapter, then replaces the snapshot with a copy of all adapter pages, so
     * sessionPagesList always mirrors the adapter after a load.
     */
    internal fun addInSessionPagesList(list: List<SessionPage>) {
        if (sessionPagesList == null) {
            sessionPagesList = arrayListOf()
        }
        addInPagerList(list)
        sessionPagesList = Collections.unmodifiableList(LinkedList(pagerAdapter!!.sessionPages))
    }

    private fun addInPagerList(list: List<SessionPage>) {
        pagerAdapter!!.addList(list)
    }

    /**
     * A null argument throws through the !!; rows are appended, never merged or deduplicated.
     */
    fun addSessionsInList(baseRowInfos: List<BaseSessionRowInfo>?) {
        if (allDaysSessionData == null) {
            allDaysSessionData = arrayListOf()
        }

        (allDaysSessionData as MutableList<BaseSessionRowInfo>).addAll(baseRowInfos!!)
    }

    /**
     * Sessions are shown through pager pages, so there is no single list for the base class.
     */
    override fun getRecyclerView(): RecyclerView? {
        return null
    }

    override fun providesOptionsMenu(): Boolean {
        return true
    }

    /**
     * Nothing happens if inflateMenu returns null. Search appears only for a searchable
     * SessionsNavDoc, and collapsing it clears the shown results through onSearch("") but leaves
     * searchText unchanged.
     */
    override fun setNavMenu() {
        inflateMenu(2131689478)?.run {
            val shouldShowSearch = navDoc is SessionsNavDoc && (navDoc as SessionsNavDoc).isSearchable
            addFiltersMenu(findItem(R.id.menu_filtering_trigger))

            searchItem = findItem(R.id.menu_search)
            searchItem?.let { Themer.applyMenuItem(it, ContrastModeColor.Primary) }

            if (!shouldShowSearch) {
                searchItem?.isVisible = false
            } else {
                // Returning here also skips Themer.applyMenu for the menu.
                val item = searchItem ?: return
                item.setTitle(trHelper.translate("general.search"))
                MenuItemCompat.setOnActionExpandListener(item, object : MenuItemCompat.OnActionExpandListener {
                    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                        return true
                    }

                    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                        // Listeners can fire while the fragment has no view; navView is called
                        // only when one exists.
                        if (view != null) {
                            navView?.onSearch("")
                        }
                        return true
                    }
                })
                initSearchView()
            }
            Themer.applyMenu(this, ContrastModeColor.Primary)
        }
    }

    /**
     * Requires searchItem to carry a SearchView action view, or the cast throws. The listeners are
     * added before the saved query is restored, so setQuery with submit reaches the text listener
     * and then navView.
     */
    private fun initSearchView() {
        searchView = MenuItemCompat.getActionView(searchItem!!) as SearchView

        Themer.applySearchView(searchView!!, ContrastModeColor.Primary)

        // Multi-line flag with the filter text variation
        searchView!!.inputType = 131248
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from opening its full-screen extract editor,
        // for example in landscape.
        searchView!!.imeOptions = searchView!!.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI

        addListeners()
        showSearchTextIfNecessary()
    }

    /**
     * Opening search hides the filters item and closing shows it again; returning false from the
     * close listener lets SearchView run its default close handling. Both text callbacks store the
     * text and forward it, and submit also hides the keyboard.
     */
    fun addListeners() {
        //Listener that detects when a user press on the Icon to open the search View
        searchView!!.setOnSearchClickListener { hideFilterMenuItem() }

        //Listener that detects when a user has closed the Search View
        searchView!!.setOnCloseListener {
            //Show Filters Icon Again
            showFilterMenuItem()
            false
        }

        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                searchText = newText
                if (view != null) {
                    navView?.onSearch(searchText)
                }
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                KeyboardUtils.hideKeyboard(activity)
                searchText = query
                if (view != null) {
                    navView?.onSearch(searchText)
                }
                return true
            }
        })

        searchView!!.setOnQueryTextFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                KeyboardUtils.hideKeyboardFromView(PrireRoApplication.instance.applicationContext, view)
            }
        }

    }

    /**
     * Only non-empty text is restored, so text emptied by clearSearch is not reopened.
     */
    fun showSearchTextIfNecessary() {
        //If text is already there, search with that text
        if (!TextUtils.isEmpty(searchText)) {
            searchView!!.setQuery(searchText, true)
            searchView!!.isIconified = false
            searchView!!.requestFocus()
            hideFilterMenuItem()
        }
    }

    fun hideFilterMenuItem() {
        //If it is already not visible, don't hide again.
        if (filtersMenuItem.isVisible) {
            filtersMenuItem.isVisible = false
        }
    }

    fun showFilterMenuItem() {
        // The filters item comes back only when a filters document exists.
        if (!filtersMenuItem.isVisible && filtersDocument != null) {
            filtersMenuItem.isVisible = true
        }
    }

    /**
     * Clears the displayed search when the menu goes away but keeps searchText, so the query can
     * be restored when the menu is built again.
     */
    override fun onDestroyOptionsMenu() {
        if (view != null) {
            navView?.onSearch("")
        }
        super.onDestroyOptionsMenu()
    }

    override fun onStop() {
        super.onStop()
        //Save the current day
        currentPage = navView?.views?.viewPager?.currentItem
    }

    /**
     * Only non-empty text is saved; when the key is absent, onCreate restores null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!TextUtils.isEmpty(searchText)) {
            outState.putString("search_query", searchText)
        }
    }

    override fun onDestroy() {
        // Same id test as in onCreate, so only receivers that were registered are removed.
        if (navDoc!!.id != null) {
            val context = PrireRoApplication.instance
            LocalBroadcastManager.getInstance(context as Context).unregisterReceiver(clearFiltersReceiver)
            LocalBroadcastManager.getInstance(context as Context).unregisterReceiver(clearSearchReceiver)
        }
        super.onDestroy()
    }

    override fun onReloadTriggered() {
        (navDoc as SessionsNavDoc?)?.let {
            val sourceLoader = it.sourceLoader
            sourceLoader?.reload()
        }
    }

    /**
     * A saved page wins. Otherwise the start-page key template is rendered with fresh RenderValues
     * and matched against page keys; any exception is logged and the pager is left as it is.
     * Example: page keys a, b, c with the key rendering to "b" gives item 1.
     */
    internal fun slideToCurrentDay(pagination: NavDoc.RenderInfo.PaginationTemplates) {
        if (currentPage != null) {
            navView?.views?.viewPager?.setCurrentItem(
                    currentPage!!, false
            )
        } else {
            try {
                //get key
                val startKey = pagination.startPageKey
                val key = TemplateRenderer.render(startKey, RenderValues())
                //get corresponding page
                val currentPage = getPageFromKey(key)
                //Set this page as current page
                if (currentPage >= FIRST_PAGE_POSITION) {
                    navView?.views?.viewPager?.setCurrentItem(currentPage,
                            false)
                }
            } catch (e: Exception) {
                logMessage("Unable to find startpage key, no changes done to mActivationsAdapter")
            }

        }
    }

    /**
     * Linear scan by key. A missing adapter, an empty page list or no match all give 0, so an
     * unknown key lands on the first page.
     */
    private fun getPageFromKey(key: String): Int {

        if (pagerAdapter != null && pagerAdapter!!.sessionPages != null) {
            val sessionPages = pagerAdapter!!.sessionPages
            if (sessionPages.size == 0) return FIRST_PAGE_POSITION

            for (i in sessionPages.indices) {
                if (key == sessionPages[i].key) return i
            }
        }

        return FIRST_PAGE_POSITION
    }

    fun getFiltersMenuItem(): MenuItem? {
        return filtersMenuItem
    }

    fun setFiltersMenuItem(filtersMenuItem: MenuItem?) {
        this.filtersMenuItem = filtersMenuItem
    }

    fun setFilterDocument(filterDocument: FiltersDocument?) {
        filtersDocument = filterDocument
    }

    fun setSearchView(searchView: SearchView?) {
        this.searchView = searchView
    }

    /**
     * groupBy keeps first-appearance order for the rows inside each group. Each title is rendered
     * from the group's first row data plus a "key" entry, and the pages are then sorted by key as
     * strings. Example: rows keyed b, a, b give pages a:[row2] and b:[row1, row3].
     */
    class SessionPagesBuilder(private val sessionRowInfos: List<BaseSessionRowInfo>?, private val pageTitleTemplate: String) {
        fun buildPages(): List<SessionPage>? = sessionRowInfos?.let { sessions ->
            sessions.groupBy { it.sessionKey }.mapTo(mutableListOf()) {
                val renderValues = RenderValues(it.value.first().rawData)
                (renderValues as MutableMap<String, Any?>)["key"] = it.key
                SessionPage(it.key, TemplateRenderer.render(this.pageTitleTemplate, renderValues), it.value)
            }.sorted()
        }

    }

    /**
     * Wrapper class over sessions pages
     */
    class SessionPage(
            val key: String,
            @JvmField val title: String,
            values: List<BaseRowInfo>
    ) : Comparable<SessionPage> {

        /**
         * The given list is cast rather than copied; pages from SessionPagesBuilder pass the lists
         * that groupBy built.
         */
        val rows: MutableList<BaseRowInfo> = values as MutableList<BaseRowInfo>

        /**
         * Ordering and equality both use only the key, so two pages with the same key compare
         * equal whatever their rows.
         */
        override fun compareTo(other: SessionPage): Int {
            return this.key.compareTo(other.key)
        }

        override fun toString(): String {
            return key
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            val that = other as SessionPage?

            return key == that!!.key
        }

        override fun hashCode(): Int {
            return key.hashCode()
        }
    }

    // Disambiguates between regular, master and track sessions
    enum class SessionType(@JvmField val agendaTypeText: String, @JvmField val rowRenderType: RowRenderType) {
        Regular(agendaTypeText = "regular", RowRenderType.RegularSession2Row),
        Master(agendaTypeText = "master", RowRenderType.MasterSession2Row),
        Track(agendaTypeText = "track", RowRenderType.TrackSession2Row);

        fun getAgendaType(): String {
            return agendaTypeText
        }

        companion object {
            /**
             * A null type, or one no entry uses, falls back to Regular.
             */
            @JvmStatic
            fun fromRowRenderType(type: RowRenderType?): SessionType {
                type?.let { renderType ->
                    values().forEach {
                        if (it.rowRenderType == renderType) return it
                    }
                }

                return Regular
            }

            /**
             * Matches the "agenda_type" value case-insensitively, so "MASTER" gives Master; a
             * missing or unknown value gives Regular, and a non-String value fails the cast.
             */
            @JvmStatic
            fun fromParams(map: Map<String, Any?>): SessionType {
                val agendaType = map[AGENDA_TYPE] as String?
                agendaType?.let { string ->
                    values().forEach {
                        if (it.agendaTypeText.equals(string, ignoreCase = true)) return it
                    }
                }

                return Regular
            }
        }
    }

    companion object {

        const val AGENDA_TYPE = "agenda_type"

        /**
         * Default pager item used when no saved page or key match exists.
         */
        private const val FIRST_PAGE_POSITION = 0
    }
}
