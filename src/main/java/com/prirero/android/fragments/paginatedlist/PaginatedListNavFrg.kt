/*
 * onViewCreated binds the layout and feeds FilteredListViewModel's PagingData into RowsAdapter.
 * The adapter's load states drive the progress bar, the pull-to-refresh spinner and the empty
 * state. The search text and the filter selection live in the view model, so they survive menu
 * rebuilds, and each emission of the filters flow rebuilds the options menu, which redraws the
 * filter icon. The empty state's button clears either the stored filters for the doc's remote path
 * or the search query.
 */
package com.prirero.android.fragments.paginatedlist

import android.content.res.Resources
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.FilteredListViewModel
import com.prirero.android.databinding.FragmentPaginatedListNavBinding
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import com.prirero.sanofi17.R
import common.ServiceLocator
import kotlinx.coroutines.launch
import o.BaseRowInflater

/**
 * A list nav whose rows come page by page from the backend (the nav doc's "remote_ds"): the rows
 * can be searched and filtered with the remote filters, and a tap runs the nav doc's events.
 */
class PaginatedListNavFrg : NavFrg<DecoratedNavDoc>(R.layout.fragment_paginated_list_nav) {

    /**
     * Set in onViewCreated and cleared in onDestroyView.
     */
    private var _binding: FragmentPaginatedListNavBinding? = null

    /**
     * Valid only between onViewCreated and onDestroyView.
     */
    private val binding: FragmentPaginatedListNavBinding
        get() = _binding!!

    /**
     * Scoped to the fragment and built from the nav doc, so the query, filters and paging state
     * outlive a recreated view.
     */
    private val viewModel: FilteredListViewModel by viewModels {
        FilteredListViewModel.Factory(navDoc)
    }

    /**
     * Lazy, so a single adapter serves the fragment across view recreations. A row tap runs the
     * nav doc's events with that row's raw data as render values.
     */
    private val rowsAdapter: RowsAdapter by lazy {
        RowsAdapter(navDoc) { item ->
            executeEvents(navDoc.navEventSpecs, null, RenderValues(item.rawData))
        }
    }

    override fun providesOptionsMenu(): Boolean = true

    override fun setNavMenu() {
        super.setNavMenu()
        inflateMenu(R.menu.list_nav_options)?.let { menu ->
            initSearchMenu(menu)
            initFiltersMenu(menu)
            Themer.applyMenu(menu, ContrastModeColor.Primary)
        }
    }

    private fun initSearchMenu(menu: Menu) {
        val searchMenuItem = menu.findItem(R.id.menu_search) ?: return
        if (!navDoc.isSearchable()) {
            searchMenuItem.isVisible = false
            return
        }
        searchMenuItem.title = trHelper.translate("general.search")
        val searchView = MenuItemCompat.getActionView(searchMenuItem) as SearchView
        // Converts 200 dp to pixels with the system density, e.g. density 2.0 gives a maximum
        // width of 400 px.
        searchView.maxWidth = (MAX_SEARCH_VIEW_WIDTH_DP * Resources.getSystem().displayMetrics.density).toInt()
        Themer.applySearchView(searchView, ContrastModeColor.Primary)

        // Keeps the query typed before the menu was rebuilt.
        val query = viewModel.query.value
        if (query.isNotEmpty()) {
            searchMenuItem.expandActionView()
            searchView.setQuery(query, false)
        }

        // Every keystroke and every submit pushes the query to the view model; a null text counts
        // as an empty query.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(text: String?): Boolean {
                viewModel.updateQuery(text ?: "")
                // Clearing focus after a submit takes the cursor out of the search field.
                searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(text: String?): Boolean {
                viewModel.updateQuery(text ?: "")
                return true
            }
        })
    }

    private fun initFiltersMenu(menu: Menu) {
        val filtersMenuItem = menu.findItem(R.id.menu_filtering_trigger) ?: return
        // Only a nav doc with remote filters offers the filters screen.
        if (navDoc.remoteDsFilters == null) {
            filtersMenuItem.isVisible = false
            return
        }
        // The icon shows whether any filter is currently selected; it is redrawn each time the
        // menu is rebuilt.
        filtersMenuItem.setIcon(
            if (viewModel.filters.value.selected.isNotEmpty()) R.drawable.ic_filter_selected
            else R.drawable.ic_filter_unselected
        )
        // The filters screen (RemoteFiltersFragment) takes the same "nav_doc" argument.
        filtersMenuItem.setOnMenuItemClickListener {
            NavHostFragment.findNavController(this)
                .navigate(R.id.to_fragment_remote_filter, bundleFromNavDoc(navDoc))
            true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentPaginatedListNavBinding.bind(view)

        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = rowsAdapter
        // A pull reloads the paging data; the spinner is turned off by the load state collector
        // below.
        binding.refreshLayout.setOnRefreshListener { rowsAdapter.refresh() }

        // The four flows are collected in parallel child coroutines, and collection is suspended
        // while the view lifecycle is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            launch {
                viewModel.uiState.collect { state ->
                    binding.loadingProgressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
                    // A state without paging data only updates the progress bar.
                    state.pagingData?.let { rowsAdapter.submitData(it) }
                }
            }
            launch {
                // A new search or filter selection starts again at the top of the list.
                viewModel.resetEvents.collect { binding.list.scrollToPosition(0) }
            }
            launch {
                // Rebuilding the menu runs setNavMenu again, so the filter icon follows the new
                // selection.
                viewModel.filters.collect { requireActivity().invalidateOptionsMenu() }
            }
            launch {
                rowsAdapter.loadStateFlow.collect { loadStates ->
                    val refresh = loadStates.refresh
                    // Every load state update turns the pull spinner off, including updates that
                    // arrive while loading is still running.
                    binding.refreshLayout.isRefreshing = false
                    binding.loadingProgressBar.visibility =
                        if (refresh is LoadState.Loading && rowsAdapter.itemCount == 0) View.VISIBLE else View.GONE
                    if (refresh is LoadState.Error) {
                        showNoData(refresh.error)
                    } else {
                        binding.noDataLayout.root.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Shows the empty state matching why the list has no rows; its button clears the filters or
     * the search that found nothing.
     */
    private fun showNoData(error: Throwable) {
        val noData = binding.noDataLayout
        // The error picks the translation keys, e.g. NoResultsForFilters reads
        // "list_nav.noresults.title", ".subtitle" and ".button"; any other error uses
        // "list_nav.nocontents" and hides the button.
        val keyPrefix = when (error) {
            PaginatedListError.NoResultsForFilters -> "list_nav.noresults"
            PaginatedListError.NoResultsForSearchQuery -> "list_nav.nosearchresults"
            else -> "list_nav.nocontents"
        }
        noData.noDataTitle.text = trHelper.translate("$keyPrefix.title")
        noData.noDataDescription.text = trHelper.translate("$keyPrefix.subtitle")
        noData.noDataButton.text = trHelper.translate("$keyPrefix.button")
        noData.noDataButton.visibility = when (error) {
            PaginatedListError.NoResultsForFilters, PaginatedListError.NoResultsForSearchQuery -> View.VISIBLE
            else -> View.GONE
        }
        noData.noDataButton.setOnClickListener {
            when (error) {
                PaginatedListError.NoResultsForFilters ->
                    ServiceLocator.filterStore().clear((navDoc.remoteDs?.get("path") as? String) ?: "")
                PaginatedListError.NoResultsForSearchQuery -> {
                    viewModel.updateQuery("")
                    // Rebuilding the menu recreates the search view, which now starts with the
                    // empty query.
                    requireActivity().invalidateOptionsMenu()
                }
                else -> Unit
            }
        }
        noData.root.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached from the old RecyclerView before the
        // binding is dropped.
        binding.list.adapter = null
        _binding = null
        super.onDestroyView()
    }

    /**
     * Draws the loaded rows with the nav doc's row inflater, like the other list navs.
     */
    private class RowsAdapter(
        private val navDoc: RenderableNavDoc,
        private val onRowClick: (BaseRowInfo) -> Unit,
    ) : PagingDataAdapter<BaseRowInfo, BaseRowInflater.ViewHolder>(RowDiff) {

        /**
         * The cast is unchecked, so the nav doc's inflater must accept BaseRowInfo rows and
         * ViewHolder holders.
         */
        @Suppress("UNCHECKED_CAST")
        private val inflater: BaseRowInflater<BaseRowInflater.ViewHolder, BaseRowInfo>
            get() = navDoc.inflater as BaseRowInflater<BaseRowInflater.ViewHolder, BaseRowInfo>

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRowInflater.ViewHolder =
            inflater.run { createViewHolder(inflateView(parent)) }

        override fun onBindViewHolder(holder: BaseRowInflater.ViewHolder, position: Int) {
            // getItem returns null for rows that are not loaded yet; those rows stay unbound.
            val item = getItem(position) ?: return
            inflater.run {
                prepare(holder, item)
                bind(holder, item)
            }
            // The listener is set again on every bind, so a recycled view reports its current row.
            holder.itemView.setOnClickListener { onRowClick(item) }
        }
    }

    private object RowDiff : DiffUtil.ItemCallback<BaseRowInfo>() {
        /**
         * Rows with the same "_id" are the same item; two rows that both lack "_id" also match,
         * since null equals null.
         */
        override fun areItemsTheSame(oldItem: BaseRowInfo, newItem: BaseRowInfo): Boolean =
            oldItem.rawData?.get("_id") == newItem.rawData?.get("_id")

        /**
         * Contents are the same only when the whole raw data map is equal.
         */
        override fun areContentsTheSame(oldItem: BaseRowInfo, newItem: BaseRowInfo): Boolean =
            oldItem.rawData == newItem.rawData
    }

    companion object {
        private const val MAX_SEARCH_VIEW_WIDTH_DP = 200

        @JvmStatic
        fun bundleFromNavDoc(doc: NavDoc): Bundle = bundleOf("nav_doc" to doc)
    }
}
