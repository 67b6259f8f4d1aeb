package com.prirero.android.fragments

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import com.google.android.material.appbar.AppBarLayout
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.modules.qrscanner.ScannerNavFragment
import o.ActionBarProvider
import o.AppContextHolder
import o.BlocksListNavView
import o.EndlessScrollListener
import o.ItemTouchHelper
import o.LocalBroadcastManager
import o.Observer
import o.WorkScheduler
import kotlin.math.abs

class BlocksListNavFragment : ScrollableNavFragment<BlocksListNavDoc, BlocksListNavView>(), EndlessScroll {

    private var headerExpanded: Boolean = false
    private var searchQuery: String? = null
    var blocks: List<BlockInfo<*, *>>? = null
    var searchBlocks: List<BlockInfo<*, *>>? = null
    var adapter: BlocksListRecyclerAdapter? = null
    val adapterCollection: MutableList<BlockInfo<*, *>> = ArrayList()

    private var initialPaginationInfo: Any? = null
    private lateinit var itemTouchHelper: ItemTouchHelper

    private lateinit var dsObserver: Observer<List<BlockInfo<*, *>>>
    private var dsLiveData: LiveData<List<BlockInfo<*, *>>>? = null
    private val scrollListener = EndlessScrollListener()
    private lateinit var updateAdapterReceiver: BroadcastReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasToolbar = true
        // On first creation the query comes from the nav doc. After a restore it comes from the
        // saved "search_query" entry, which may be null.
        if (savedInstanceState == null) {
            searchQuery = navDoc!!.searchTerm
        } else {
            searchQuery = savedInstanceState.getString("search_query")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        WorkScheduler.scheduleImpl()
        LocalBroadcastManager.getInstance(AppContextHolder.contextHolder.appContext)
                .registerReceiver(updateAdapterReceiver,
                        IntentFilter("BlocksListRecyclerAdapter#UpdateAdapter"))

        val root = inflateFragmentView(inflater, container, R.layout.fragment_blocks_list_nav) as ViewGroup
        navView = BlocksListNavView(this, navDoc, root)

        if (searchBlocks == null) {
            searchBlocks = ArrayList()
        }

        // Blocks that are still present mean this fragment instance outlived its previous view, so
        // only then is the stored header state reapplied. The initial "page" parameter is read
        // only on the first fill.
        if (blocks == null) {
            blocks = ArrayList()
            if (navDoc!!.dataSource.params?.get("page") != null) {
                initialPaginationInfo = navDoc!!.dataSource.params?.get("page")
            }
        } else {
            navView?.setHeaderExpanded(headerExpanded)
        }

        // An existing adapter is reused and loadBlocks(true) is called on it. A new adapter is
        // seeded with a copy of the blocks in adapterCollection, the list it is given.
        if (adapter == null) {
            adapterCollection.clear()
            adapterCollection.addAll(blocks!!)
            adapter = BlocksListRecyclerAdapter(adapterCollection, navThemeDirectives)
            loadBlocks(false)
        } else {
            loadBlocks(true)
        }
        // Observing with viewLifecycleOwner ties delivery to this view, so updates stop once the
        // view is destroyed.
        if (dsLiveData != null) {
            dsLiveData!!.observe(viewLifecycleOwner, dsObserver)
        }

        navView?.apply {
            setAdapter(adapter!!)
            // The header counts as expanded unless the app bar is fully collapsed.
            setOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                headerExpanded = (abs(verticalOffset) != appBarLayout.totalScrollRange)
            })

            setCurrentDocument()
            loadContent()

            scrollListener.listener.let { listener ->
                val recyclerView = checkNotNull(views).recyclerView
                recyclerView.addOnScrollListener(listener)
                scrollListener.attach(recyclerView)
            }
            views?.recyclerView?.let { recyclerView ->
                itemTouchHelper.attachToRecyclerView(recyclerView)
            }
        }

        return navView?.createView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.blocks_toolbar)
        setupToolbarColor(toolbar)
        setTitle()

        // Inside a ScannerNavFragment the toolbar is styled and titled but not installed as the
        // activity's action bar.
        if (parentFragment is ScannerNavFragment) return

        (activity as? ActionBarProvider)?.run {
            setSupportActionBar(toolbar)
        }

        (activity as? ActionBarProvider)?.supportActionBar?.run {
            setDisplayHomeAsUpEnabled(hasNavIcon)
        }
    }

}
