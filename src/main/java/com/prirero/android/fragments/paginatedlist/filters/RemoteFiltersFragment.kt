/*
 * Lets the user pick filter options for one filter key, shown as an expandable group list, and
 * writes the choice back into a shared filters holder. Checkbox and clear callbacks from the
 * adapter edit the view model's mutable selected map, then push a copy into mutableUiState. The
 * fragment collects uiState and redraws the adapter from it. The Done menu item commits the
 * selection under filterKey, and Clear all empties that key. Both then log a filter event and pop
 * the back stack.
 */
package com.prirero.android.fragments.paginatedlist.filters

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.databinding.FragmentRemoteFilterBinding
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.FilterEvent
import com.prirero.sanofi17.R
import kotlinx.coroutines.flow.update
import o.AnalyticsManager as AnalyticsTracker
import o.FilterSelection
import app.FiltersExpandableAdapter as FiltersAdapter
import o.FiltersState
import common.RemoteFiltersViewModel as FiltersViewModel

class RemoteFiltersFragment : NavFrg<NavDoc>(R.layout.fragment_remote_filter) {

    private var _binding: FragmentRemoteFilterBinding? = null

    /**
     * Throws if read before onViewCreated or after onDestroyView, where _binding is null.
     */
    private val binding: FragmentRemoteFilterBinding
        get() = _binding!!

    private val viewModel: FiltersViewModel by viewModels {
        FiltersViewModel.Factory(navDoc)
    }

    /**
     * Lazy and tied to the fragment, so it outlives each view; its callbacks are detached in
     * onDestroyView.
     */
    private val filtersAdapter: FiltersAdapter by lazy {
        FiltersAdapter(contrastModeHelper)
    }

    /**
     * Clears old items first so the inflated action bar doesn't stack onto items from a previous
     * screen.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        clearMenu()
        super.onCreateOptionsMenu(menu, inflater)
        inflateActionBar()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun handleState(state: FiltersState) {
        binding.loadingProgressBar.isVisible = state.isLoading

        // Replaces both lists wholesale and redraws every row, since the state carries whole maps,
        // not diffs.
        filtersAdapter.filterGroups = state.options.entries.toList()
        filtersAdapter.selectedFilters = state.filters.entries.toList()
        filtersAdapter.notifyDataSetChanged()

        if (state.expandAll) {
            // With expandAll set, every group is opened on each state update, even groups the user
            // collapsed.
            for (groupIndex in 0 until filtersAdapter.groupCount) {
                binding.filtersList.expandGroup(groupIndex)
            }
        }
    }

    private fun inflateActionBar() {
        val menu = inflateMenu(2131689477) ?: return

        menu.findItem(R.id.menu_done).run {
            title = trHelper.translate("general.done")

            setOnMenuItemClickListener {
                val filtersHolder = viewModel.filtersHolder
                val filterKey = viewModel.filterKey
                val selection = FilterSelection(viewModel.selected)
                // update swaps in a new map with this key replaced, leaving other keys' selections
                // intact.
                filtersHolder.filters.update { filters ->
                    filters.toMutableMap().apply { put(filterKey, selection) }
                }
                saveFiltersAndPopBack()
                true
            }
        }

        menu.findItem(R.id.menu_clear_all).run {
            title = trHelper.translate("filters.clear_all")

            setOnMenuItemClickListener {
                // Resets the local selection as well as the holder, so the view model keeps no
                // stale choices.
                viewModel.selected = mutableMapOf()
                viewModel.filtersHolder.clear(viewModel.filterKey)
                saveFiltersAndPopBack()
                true
            }
        }

        Themer.applyMenu(menu, ContrastModeColor.Primary)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentRemoteFilterBinding.bind(view)
        binding.themeUIForContrastMode()

        binding.filtersList.setAdapter(filtersAdapter)

        // The emptied group isn't counted in hasChanges, unlike a checked item.
        filtersAdapter.onClearClick = { groupKey ->
            viewModel.selected[groupKey] = emptyList()
            viewModel.mutableUiState.update { it.copy(filters = viewModel.selected.toMutableMap()) }
        }

        filtersAdapter.onItemChecked = { groupKey, optionKey ->
            viewModel.hasChanges = true

            val options = viewModel.selected[groupKey]?.toMutableList()

            if (options == null) {
                viewModel.selected[groupKey] = listOf(optionKey)
                viewModel.mutableUiState.update { it.copy(filters = viewModel.selected.toMutableMap()) }
            } else {
                if (optionKey in options) {
                    options.remove(optionKey)
                } else {
                    options.add(optionKey)
                }

                viewModel.selected[groupKey] = options
                viewModel.mutableUiState.update { it.copy(filters = viewModel.selected.toMutableMap()) }
            }
        }

        // Collection pauses while the view is below STARTED and resumes with the latest state.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.uiState.collect { state ->
                handleState(state)
            }
        }
    }

    override fun onDestroyView() {
        _binding = null
        // Drops the callbacks, which reach into the view model, so the surviving adapter holds
        // nothing from the destroyed view.
        filtersAdapter.onClearClick = null
        filtersAdapter.onItemChecked = null
        super.onDestroyView()
    }

    private fun saveFiltersAndPopBack() {
        trackFilterEvent()

        NavHostFragment
            .findNavController(this)
            .popBackStack()
    }

    private fun trackFilterEvent() {
        val tracker = AnalyticsTracker.getInstance()
        // The second value reports whether any item was checked since the view model was created.
        val event: Event = FilterEvent(true, viewModel.hasChanges)
        if (AnalyticsTracker.shouldTrack(event)) {
            tracker.track(event)
        }
    }

    private fun FragmentRemoteFilterBinding.themeUIForContrastMode() {
        // In the default appearance the layout's own colours stay; otherwise both views get
        // Background3, with black as the fallback colour.
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) return

        filtersCL.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background3, Color.BLACK))
        filtersList.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background3, Color.BLACK))
    }

    companion object {
        @JvmStatic
        fun bundleFromNavDoc(doc: NavDoc): Bundle = bundleOf("nav_doc" to doc)
    }
}
