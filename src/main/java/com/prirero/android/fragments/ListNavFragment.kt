/*
 * Shows a list of rows from a source loader, with an optional search box in the options menu,
 * header filter tags, swipe actions, pull-to-refresh and reloads on app notifications.
 * onCreateView starts the load, and each list the source delivers reaches sourceObserver, which
 * builds BaseRowInfo rows and refills both baseRowInfos and the adapter, then builds filter
 * choices. The search text lives in searchQuery: it is restored from saved state or taken from
 * navDoc, then pushed to navView.search on each edit or submit. The chosen header tag is kept in
 * selectedHeaderFilter and passed to navView.selectHeaderFilter. Search and header filters exclude
 * each other.
 */
package com.prirero.android.fragments

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.core.view.children
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.R
import common.ServiceLocator
import com.prirero.android.adapters.listviews.FilteringFinishedListener
import com.prirero.android.appreload.BaseAppReloadReceiver
import o.DocumentReloadReceiver as SimpleAppReloadReceiver
import com.prirero.android.cardblock.elements.tag.TagView
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import app.RowInfoFactory
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import o.KeyboardUtils
import common.ListNavIF
import androidx.recyclerview.widget.ItemTouchHelper as SwipeItemTouchHelper

/**
 * Adds search, header filter tags and list loading to the filter menu handling of
 * FilterableNavFragment, and receives filtering results as a FilteringFinishedListener.
 */
class ListNavFragment : FilterableNavFragment<DecoratedNavDoc, ListNavIF>(), FilteringFinishedListener {
    private var searchMenuItem: MenuItem? = null
    private var searchView: SearchView? = null
    /**
     * Null or empty means no active search, so showSearchTextIfNecessary and onSaveInstanceState
     * skip it. It can become null when the saved state lacks the key, but
     * hideFilterMenuItemEventually reads it with !!.
     */
    private var searchQuery: String? = ""
    /**
     * Created in addAdapterObserver and unregistered from the adapter in onDestroyView.
     */
    private var filteredAdapterObserver: RecyclerView.AdapterDataObserver? = null
    /**
     * Rows from the latest source delivery. onCreateView checks them to choose between a fresh
     * load and reusing listLiveData when the view is recreated.
     */
    var baseRowInfos: MutableList<BaseRowInfo>? = null
    private var headerFiltersContainer: LinearLayout? = null
    private var headerFilterLayout: LinearLayout? = null
    /**
     * Tags are compared by text, not identity, because addHeaderFilters may build a new TagView
     * for a name that is already selected.
     */
    private var selectedHeaderFilter: TagView? = null
    private lateinit var sourceLoader: SourceLoader
    /**
     * Assigned inside a launched coroutine, so it can still be uninitialized after onCreateView
     * returns, which is why its isInitialized state is checked.
     */
    private lateinit var listLiveData: LiveData<List<MutableMap<String, Any>>>
    /**
     * Built once per fragment instance, so it outlives view recreation. It is attached in
     * onCreateView and detached in onDestroyView.
     */
    private val itemTouchHelper = SwipeItemTouchHelper(SwipeActionCallback(this))
    /**
     * Redraws the swiped row at its adapter position and tells the helper that the child detached,
     * so the row returns to its unswiped state.
     */
    val resetPosition: (viewHolder: RecyclerView.ViewHolder) -> Unit = { viewHolder: RecyclerView.ViewHolder ->
        (navView!!.adapter()).notifyItemChanged(viewHolder.absoluteAdapterPosition)
        itemTouchHelper.onChildViewDetachedFromWindow(viewHolder.itemView)
    }
    /**
     * Serves as the catch handler of the source flow. With no recycler view available, the error
     * passes silently.
     */
    val onASError: () -> Unit = {
        navView?.views()
            ?.recyclerView?.let {
                Snackbar.make(it, trHelper.translate("general.network_error"), Snackbar.LENGTH_SHORT).show()
            }
    }
    /**
     * getAndSet(false) lets onDsLoadFinished run only for the first non-empty delivery this
     * fragment instance receives.
     */
    val firstLoad = AtomicBoolean(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved query takes precedence over navDoc's term. getString returns null when the key
        // is absent, which happens whenever the saved query was empty.
        searchQuery = if (savedInstanceState != null) {
            savedInstanceState.getString("search_query")
        } else {
            navDoc.getSearchTerm()
        }
    }

    override fun setNavMenu() {
        super.setNavMenu()
        // If inflateMenu returns null, none of the search setup, filter menu or theming happens.
        inflateMenu(R.menu.list_nav_options)?.let { menu ->
            initSearchMenu(menu)
            initFiltersMenu(menu)
            Themer.applyMenu(menu, ContrastModeColor.Primary)
        }
    }

    private fun initSearchMenu(menu: Menu) {
        // When search is off, the item is hidden and no SearchView is set up, so searchView stays
        // null and no search or adapter listeners are registered.
        val shouldDisplaySearch = shouldDisplaySearch()
        searchMenuItem = menu.findItem(R.id.menu_search)
        if (!shouldDisplaySearch) searchMenuItem?.let { it.isVisible = false }
        if (shouldDisplaySearch) {
            val searchMenuItem = this.searchMenuItem ?: return
            searchMenuItem.title = trHelper.translate("general.search")
            initSearchView()
        }
    }

    private fun initSearchView() {
        // The menu item's action view must be a SearchView, or the cast throws.
        searchView = MenuItemCompat.getActionView(searchMenuItem)!! as SearchView
        searchView?.apply {
            // Converts 200 dp to pixels using the system density. For example, a density of 2.75
            // gives 550 px.
            maxWidth = (MAX_SEARCH_VIEW_WIDTH_DP * Resources.getSystem().displayMetrics.density).toInt()
            Themer.applySearchView(this, ContrastModeColor.Primary)
            inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_VARIATION_FILTER
        }

        // Listeners are registered before showSearchTextIfNecessary calls setQuery with submit
        // set, so the restored query runs the search through onQueryTextSubmit.
        addSearchViewListeners()
        addAdapterObserver()
        initSearchQueryEventually()

        showSearchTextIfNecessary()
    }

    private fun initFiltersMenu(menu: Menu) {
        addFiltersMenu(menu.findItem(R.id.menu_filtering_trigger))
    }

    /**
     * Header tags appear only when search is off and navDoc asks for them.
     */
    fun shouldShowHeaderFilters() = !shouldDisplaySearch() && navDoc.showHeaderFilter()

    fun hideHeaderFilters() {
        // Requires onCreateView to have run, since the container is looked up there.
        headerFiltersContainer!!.visibility = View.GONE
    }

    fun showHeaderFilters() {
        headerFiltersContainer!!.visibility = View.VISIBLE
    }

    /**
     * A TagView is built, or the existing child with that tag reused, and styled for every
     * section. Only sections whose name is not already a child's tag are added to the layout.
     */
    fun addHeaderFilters(headerFilterSections: LinkedList<String>) {
        // This is a lazy sequence over the live children, so each contains call sees views added
        // earlier in this loop. A name listed twice is therefore reused and added only once.
        val existingFilters = headerFilterLayout?.children?.map { it.tag } ?: emptySequence()

        headerFilterSections.forEach { sectionName ->
            val tagView = headerFilterLayout?.findViewWithTag<TagView>(sectionName) ?: TagView(requireContext()).apply {
                tag = sectionName
                text = sectionName
                contentDescription = HEADER_FILTER_CONTENT_DESCRIPTION_PREFIX + sectionName
            }
            setHeaderFilterSelectionStatus(headerFilterSections, tagView)
            setHeaderFilterListener(tagView)
            if (!existingFilters.contains(sectionName)) headerFilterLayout?.addView(tagView)
        }
    }

    /**
     * A tag whose text matches the current selection takes over as the selected view, because a
     * call may build a new TagView. With nothing selected, the translated "all" tag becomes the
     * default. If the selected text is no longer among the sections, selection falls back to
     * "all".
     */
    private fun setHeaderFilterSelectionStatus(headerFilterSections: LinkedList<String>, tagView: TagView) {
        // If one of the list's filters is selected
        if (selectedHeaderFilter != null && tagView.text == selectedHeaderFilter!!.text) {
            // The new view is styled and made the selection, and the navigator is told again so it
            // refers to the same text.
            headerFilterSelected(tagView)
            selectedHeaderFilter = tagView
            navView!!.selectHeaderFilter(selectedHeaderFilter!!.text.toString())
            return
        }

        val appTrHelper = ServiceLocator.translationHelper()
        when {
            // If no filter is selected, and "all" is displayed
            tagView.text == appTrHelper.translate("filters.all") && selectedHeaderFilter == null -> {
                headerFilterSelected(tagView)
                selectedHeaderFilter = tagView
            }

            else -> {
                // Every tag other than a matching selection or the default "all" is styled as
                // unselected.
                headerFilterUnselected(tagView)
            }
        }

        // If the selected filter is no longer listed, fall back to "all"
        selectedHeaderFilter?.let {
            // For example, with sections ["All", "A", "B"] and "C" selected, reaching the "All"
            // tag moves the selection to "All". If "all" is not among the sections, the stale
            // selection stays.
            if (!headerFilterSections.contains(selectedHeaderFilter!!.text.toString())
                && tagView.text == appTrHelper.translate("filters.all")
            ) {
                navView!!.selectHeaderFilter(tagView.text.toString())
                headerFilterSelected(tagView)
                selectedHeaderFilter = tagView
            }
        }
    }

    private fun setHeaderFilterListener(tagView: TagView) {
        tagView.setOnClickListener {
            // Clicking the already-selected tag does nothing. A tag must already be selected
            // before any click, since the selection is read with !!.
            if (tagView.text != selectedHeaderFilter!!.text) {
                headerFilterUnselected(selectedHeaderFilter)
                headerFilterSelected(tagView)
                selectedHeaderFilter = tagView
                navView!!.selectHeaderFilter(tagView.text.toString())
            }
        }
    }

    private fun headerFilterSelected(tagView: TagView) {
        tagView.setTextColor(ContextCompat.getColor(requireContext(), R.color.off_white))
        // Background and stroke share the Primary contrast color, so the selected tag appears
        // filled.
        tagView.setTagBackgroundColor(ServiceLocator.contrastModeHelper().getColor(ContrastModeColor.Primary, Color.BLACK))
        tagView.setTagStrokeColor(ServiceLocator.contrastModeHelper().getColor(ContrastModeColor.Primary, Color.BLACK))
    }

    private fun headerFilterUnselected(tagView: TagView?) {
        // Unselected tags use dark gray text on a light gray fill with a matching stroke.
        tagView!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_dark))
        tagView.setTagBackgroundColor(ContextCompat.getColor(requireContext(), R.color.gray_light))
        tagView.setTagStrokeColor(ContextCompat.getColor(requireContext(), R.color.gray_light))
    }

    fun showSearchTextIfNecessary() {
        // A non-empty query is put back into the box and submitted. The view is expanded, and
        // focus is cleared so the keyboard stays closed.
        if (!TextUtils.isEmpty(searchQuery)) {
            searchView!!.setQuery(searchQuery, true)
            searchView!!.isIconified = false
            searchView!!.clearFocus()
        }
    }

    fun addSearchViewListeners() {
        // Losing focus with an empty query collapses the search view back to its icon.
        searchView!!.setOnQueryTextFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (!hasFocus && TextUtils.isEmpty(searchQuery)) {
                searchView!!.onActionViewCollapsed()
            }
        }
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                KeyboardUtils.hideKeyboard(activity)
                // The submitted text replaces the query and runs the search. Afterwards the filter
                // item is shown if it is allowed.
                searchQuery = query
                searchingQuery()
                searchView!!.clearFocus()
                showFilterMenuItem()

                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Edits that arrive before the view exists are ignored and not stored.
                if (navView == null) {
                    return true
                }
                searchQuery = newText
                searchingQuery()
                return true
            }
        })
    }

    private fun addAdapterObserver() {
        filteredAdapterObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                if (navView == null) {
                    return
                }
                // After each full adapter change, the empty view follows whether the filtered
                // visible list is empty.
                if ((navView!!.adapter()).getVisibleList().isEmpty()) {
                    navView!!.showEmptyView()
                } else {
                    navView!!.hideEmptyView()
                }
            }
        }
        // Without a navView, the observer is created but never registered with an adapter.
        if (navView == null) {
            return
        }
        val listAdapter = navView!!.adapter()
        listAdapter.registerAdapterDataObserver(filteredAdapterObserver!!)
    }

    fun showFilterMenuItem() {
        // Shown only when currently hidden and shouldAddFilterMenu allows it.
        if (!filtersMenuItem.isVisible && shouldAddFilterMenu()) {
            filtersMenuItem.setVisible(true)
        }
    }

    fun hideFilterMenuItemEventually() {
        if (!filtersMenuItem.isVisible) {
            return
        }
        // The filter item is hidden only while no search text is entered.
        if (searchQuery!!.isEmpty()) {
            filtersMenuItem.setVisible(false)
        }
    }

    override fun providesOptionsMenu(): Boolean {
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val customRoot = inflateFragmentView(inflater, container, R.layout.fragment_list_nav)!!
        headerFiltersContainer = customRoot.findViewById(R.id.header_filters_container)
        headerFilterLayout = customRoot.findViewById(R.id.header_filter_layout)

        navView = ListNavIF(this, navDoc, customRoot)
        navView!!.bindNavDoc(navDoc)
        navDoc.searchTemplate

        // Clearing filters removes every selection, hides the empty view and filters again with
        // the cleared document.
        navView!!.setOnClearFiltersClickListener {
            filtersDocument?.clearSelectedFilters()
            navView!!.hideEmptyView()
            navView!!.onFilter(filtersDocument)
        }

        // A first creation, or one with no rows, starts a fresh load behind a progress view.
        // Otherwise the existing LiveData is reused for the recreated view.
        if (!this::listLiveData.isInitialized || this.baseRowInfos.isNullOrEmpty()) {
            navView!!.showProgress()

            val diSourceLoader = navDoc.sourceLoader!!

            this.sourceLoader = diSourceLoader

            // Load the data source, delaying the preload on the home screen if configured
            sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                listLiveData = sourceLoader.load<List<MutableMap<String, Any>>>(isHome)
                    .catch { onASError() }
                    .asLiveData()
                    .apply { observe(viewLifecycleOwner, sourceObserver) }
            }
        } else {
            // Reobserving with the new view owner makes LiveData deliver its last list again, so
            // rows are rebuilt even before the reload answers.
            sourceLoader.reload()
            listLiveData.observe(viewLifecycleOwner, sourceObserver)
        }

        navView!!.applyTheme()

        // A refresh reloads only once sourceLoader is assigned. New data arrives through
        // sourceObserver, which clears the refreshing flag.
        navView!!.views().swipeRefreshLayout.setOnRefreshListener {
            if (this::sourceLoader.isInitialized) {
                sourceLoader.reload()
            }
        }
        itemTouchHelper.attachToRecyclerView(navView!!.views().recyclerView)
        return navView!!.contentView()
    }

    override fun onDestroyView() {
        // Detaching the helper, the refresh listener and the adapter observer leaves no callbacks
        // tied to the destroyed view.
        itemTouchHelper.attachToRecyclerView(null)
        navView!!.views().swipeRefreshLayout.setOnRefreshListener(null)
        if (filteredAdapterObserver != null) {
            val listAdapter = navView!!.adapter()
            listAdapter.unregisterAdapterDataObserver(filteredAdapterObserver!!)
        }
        super.onDestroyView()
    }

    /**
     * Each delivery is the source's whole list, so it replaces the rows kept so far. Non-empty
     * results are turned into row infos in a coroutine. The refresh indicator is cleared right
     * away, before those rows reach the adapter. An empty result skips the adapter entirely and
     * shows the empty view.
     */
    private val sourceObserver = Observer { sourceItems: List<MutableMap<String, Any>> ->
        if (sourceItems.isNotEmpty()) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Items for which create returns null are dropped. For example, 10 maps with 2
                // unsupported give 8 rows.
                val rowInfos = RowInfoFactory<BaseRowInfo>(navDoc).let { rows -> sourceItems.mapNotNull { rows.create(it) } }
                if (firstLoad.getAndSet(false)) onDsLoadFinished()
                // Both the kept rows and the adapter are cleared first, so a reload replaces the
                // list instead of appending to it.
                baseRowInfos?.clear()
                navView!!.adapter().clear()
                addListSourceItems(rowInfos, true)
            }
        } else {
            navView!!.hideProgress()
            navView!!.showEmptyView()
        }
        // This runs at once on every delivery, before the launched coroutine adds the rows.
        navView!!.views().swipeRefreshLayout.isRefreshing = false
    }

    private fun initSearchQueryEventually() {
        val initialState = navDoc.searchTerm
        // navDoc's term is copied only when it is non-null and empty. A non-empty term leaves
        // searchQuery as onCreate set it.
        if (initialState != null && initialState.isEmpty()) {
            searchQuery = navDoc.searchTerm
        }
    }

    internal fun onDsLoadFinished() {
        val navView = navView
        // The loading view is optional, so it is hidden only when present.
        if (navView!!.stateViews().loadingView != null) {
            navView!!.stateViews().loadingView!!.visibility = View.GONE
        }
    }

    private fun searchingQuery() {
        // Before onCreateView creates navView, the search is skipped.
        if (navView != null) {
            navView!!.search(searchQuery)
        }
    }

    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        // Both a notification and a document change trigger the same reload.
        return object : SimpleAppReloadReceiver() {
            override fun onNotify() {
                this@ListNavFragment.onReloadTriggered()
            }

            override fun onDocumentChanged(document: HashMap<String, Any>?) {
                this@ListNavFragment.onReloadTriggered()
            }
        }
    }

    override fun onReloadTriggered() {
        // Shows the refresh spinner until sourceObserver receives data. Reading the loader from
        // navDoc means this does not depend on the sourceLoader field being assigned.
        navView?.views()
            ?.swipeRefreshLayout?.isRefreshing = true
        navDoc.getSourceLoader()?.reload()
    }

    override fun onFilteringFinished(filterResult: FilteringFinishedListener.FilterResult) {
        // Only the no-match result shows the empty view. The adapter observer hides it when rows
        // become visible again.
        if (filterResult == FilteringFinishedListener.FilterResult.NOTHING_MATCH_FILTERS) {
            navView?.showEmptyView()
        }
    }

    /**
     * An empty batch changes nothing. Otherwise the rows are appended to baseRowInfos, which is
     * created on first use, and then to the adapter.
     */
    internal fun addListSourceItems(sisLoaded: List<BaseRowInfo>, firstLoading: Boolean) {
        if (sisLoaded.isEmpty()) {
            return
        }
        if (baseRowInfos == null) {
            baseRowInfos = ArrayList()
        }
        baseRowInfos!!.addAll(sisLoaded)

        addListSourceItemsInAdapter(sisLoaded, firstLoading)
    }

    /**
     * add to the main list adapter
     */
    private fun addListSourceItemsInAdapter(sisLoaded: List<BaseRowInfo?>, firstLoading: Boolean) {
        // Rows are added before the filter choices are built from them. notifyDataSetChanged then
        // triggers the adapter observer's empty view check.
        if (sisLoaded.isEmpty()) {
            return
        }
        (navView!!.adapter()).addAll(sisLoaded)
        loadAndBuildFiltersChoices(firstLoading, sisLoaded)
        (navView!!.adapter()).notifyDataSetChanged()
        navView!!.onItemsAdded()
    }

    fun setSearchView(searchView: SearchView?) {
        this.searchView = searchView
    }

    /**
     * Exposes the filtersMenuItem inherited from FilterableNavFragment.
     */
    fun getFiltersMenuItem(): MenuItem {
        return filtersMenuItem
    }

    fun setFiltersMenuItem(filtersMenuItem: MenuItem) {
        this.filtersMenuItem = filtersMenuItem
    }

    fun setSearchQuery(searchQuery: String?) {
        this.searchQuery = searchQuery
    }

    override fun getRecyclerView(): RecyclerView {
        return navView!!.views().recyclerView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a non-empty query is saved. Otherwise onCreate gets null for this key.
        if (!TextUtils.isEmpty(searchQuery)) {
            outState.putString("search_query", searchQuery)
        }
    }

    companion object {
        /**
         * Prepended to each section name for accessibility, for example "header filter News".
         */
        const val HEADER_FILTER_CONTENT_DESCRIPTION_PREFIX: String = "header filter "
        private const val MAX_SEARCH_VIEW_WIDTH_DP = 200
    }
}
