/*
 * Each day page gets only its day index and offline flag from newInstance; everything else comes
 * from its parent fragment, so the page works only inside a fragment that implements
 * AgendaProvider. When the view is created, a paging adapter is connected to AgendaDayViewModel's
 * flow, and the adapter's load states switch between progress, list and empty label. onDestroyView
 * undoes the broadcast registration, the adapter and the binding set up there.
 */
package com.prirero.android.fragments.agenda

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.databinding.FragmentAgendaListBinding
import common.ServiceLocator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * One agenda day (a page of AgendaViewPagerAdapter): the day's sessions, paged from the day's first
 * page through AgendaDayViewModel. The agenda screen (the parent fragment, an AgendaProvider) holds
 * the days, search and filters; a "queryUpdated" broadcast reloads the list.
 */
class AgendaDayFragment : Fragment() {

    private var binding: FragmentAgendaListBinding? = null
    private var adapter: AgendaDayRecyclerAdapter? = null

    /**
     * Read from the arguments on every access; requireArguments throws if the fragment was created
     * without newInstance.
     */
    private val dayIndex: Int get() = requireArguments().getInt(ARG_DAY_INDEX)
    private val isInOfflineMode: Boolean get() = requireArguments().getBoolean(ARG_OFFLINE)
    /**
     * The cast throws unless the parent fragment implements AgendaProvider.
     */
    private val agendaProvider: AgendaProvider get() = requireParentFragment() as AgendaProvider

    private val queryUpdatedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // adapter is null once the view is gone, so a broadcast that arrives late does
            // nothing.
            adapter?.refresh()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAgendaListBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val provider = agendaProvider
        val adapter = AgendaDayRecyclerAdapter(isInOfflineMode, provider.getSimpleDayInfo(dayIndex))
        this.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        val viewModel = ViewModelProvider(
            this,
            AgendaDayViewModel.Factory(provider, provider.getFirstPage(dayIndex), isInOfflineMode)
        )[AgendaDayViewModel::class.java]

        // Loading shows the progress bar; an empty or failed load shows the nav doc's empty state.
        adapter.addLoadStateListener { states ->
            val loading = states.refresh is LoadState.Loading
            // A list counts as empty only when no load is running, e.g. a refresh that has
            // finished or failed with itemCount 0 hides the list and shows the translated
            // empty-state label.
            val empty = !loading && adapter.itemCount == 0
            binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
            binding.recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
            binding.noDataDescription.visibility = if (empty) View.VISIBLE else View.GONE
            if (empty) {
                binding.noDataDescription.text = ServiceLocator.translator().translate(provider.getEmptyStateData().label)
            }
        }
        // collectLatest drops a submission still in progress when a newer PagingData arrives, and
        // the view lifecycle scope stops collecting when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.flow.collectLatest { adapter.submitData(it) }
        }
        // Each view creation registers the receiver once, and onDestroyView unregisters it, so a
        // recreated view does not receive the broadcast twice.
        ServiceLocator.broadcastManager().registerReceiver(
            queryUpdatedReceiver, IntentFilter(AgendaNavFragment.AGENDA_QUERY_UPDATE)
        )
    }

    override fun onDestroyView() {
        ServiceLocator.broadcastManager().unregisterReceiver(queryUpdatedReceiver)
        // Detaching the adapter lets the RecyclerView release it before the binding and adapter
        // references are dropped.
        binding?.recyclerView?.adapter = null
        binding = null
        adapter = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_DAY_INDEX = "day_index"
        private const val ARG_OFFLINE = "offline"

        fun newInstance(dayIndex: Int, isInOfflineMode: Boolean): AgendaDayFragment =
            AgendaDayFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_DAY_INDEX, dayIndex)
                    putBoolean(ARG_OFFLINE, isInOfflineMode)
                }
            }
    }
}
