package com.prirero.android.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SearchView
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import shared.AppContextHolder
import shared.BlocksItemTouchHelper
import shared.BlocksListNavView
import shared.BlocksScrollListener
import shared.KeyboardHelper
import shared.LifecycleScopes
import shared.LocalBroadcasts
import shared.MenuItemHelper
import shared.NavDocReloadReceiver
import shared.NetworkHelper

/**
 * Fragment for a BlocksListNavDoc nav doc
 */
class BlocksListNavFragment
:                  ScrollableNavFragment<BlocksListNavDoc, BlocksListNavView>(), EndlessScroll {

    // unfiltered blocks, copied back into adapterCollection when the search is closed
    lateinit var blocks: List<BlockInfo<*,*>>

    private var searchView: SearchView? = null
    private var searchMenuItem: MenuItem? = null
    private var searchQuery: String? = null

    // this list should only contain the search results
    lateinit var searchBlocks: MutableList<BlockInfo<*,*>>
    /**
     * The actual adapter gets updated by adapter.notifyDataSetChanged()
     */
    val adapterCollection: MutableList<BlockInfo<*,*>> = ArrayList()
    lateinit var adapter: BlocksListRecyclerAdapter

    private val scrollListener = BlocksScrollListener()
    private val itemTouchHelper: BlocksItemTouchHelper

    private var isBusy: Boolean = false

    private val updateAdapterReceiver: BroadcastReceiver

    private fun search(query: String?) {

        searchQuery = query

        navView?.onSearchStarted()

        loadBlocks()
    }


    override fun setNavMenu() {
        val menu = inflateMenu(R.menu.list_nav_options)
        // Search stays off while navDoc is null.
        val isSearch = navDoc != null && navDoc!!.isSearchable()

        menu?.let {
            it.hideFiltersMenu()
            searchMenuItem = it.findItem(R.id.menu_search)
            if (!isSearch) searchMenuItem?.isVisible = false

            if (isSearch) {
                // Without a search item, only the base menu is set up, with no search view and no
                // tint.
                if (searchMenuItem == null) {
                    super.setNavMenu()
                    return
                }

                searchMenuItem?.title = trHelper.translate("general.search")

                initSearchView()
            }

            Themer.tintMenu(it, ContrastModeColor.Primary)

        }

        super.setNavMenu()
    }

    private fun Menu.hideFiltersMenu() {
        findItem(R.id.menu_filtering_trigger)?.isVisible = false
    }

    private fun initSearchView() {
        // Throws if the action view is not a SearchView.
        searchView = MenuItemHelper.getActionView(searchMenuItem) as SearchView
        Themer.tintSearchView(searchView!!, ContrastModeColor.Primary)

        searchView?.let {
            it.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                    InputType.TYPE_TEXT_VARIATION_FILTER
            // Stops the full-screen extract editor from opening in landscape.
            it.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
            it.maxWidth = android.R.attr.width
            addSearchViewListeners()
            showSearchTextIfNecessary()
        }
    }

    private fun addSearchViewListeners() {
        val fragment = this

        searchView!!.setOnCloseListener {
            showOriginalBlocks()
            // Returning false lets SearchView carry out its default collapse after the close.
            false
        }

        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(newText: String): Boolean {
                KeyboardHelper.hideKeyboard(activity)

                if (!NetworkHelper.isOnline() ) {
                    val noInternetDialog = NoInternetDialog()

                    // On dismissal, the query is cleared and the view collapsed so the offline
                    // query is not left showing.
                    noInternetDialog.setNoInternetDialogListener {
                        searchView?.let {
                            // Passing false replaces the text without submitting it again.
                            it.setQuery("", false)
                            it.isIconified = true
                        }
                    }

                    noInternetDialog.show(fragmentManager!!, "no_internet_dialog")
                    // Returning true marks the submit as handled, so no search runs while offline.
                    return true
                }

                // Searches with the query kept by onQueryTextChange rather than newText, so both
                // paths read the same field.
                fragment.search(searchQuery)
                searchView!!.clearFocus()
                return true

            }

            override fun onQueryTextChange(newText: String): Boolean {
                searchQuery = newText
                return true
            }
        })
    }

    private fun showOriginalBlocks() {
        // Drops the search parameter so the reload below fetches the unfiltered data.
        navDoc!!.dataSource.params.remove("search")

        searchQuery = null
        searchBlocks.clear()

        // The unfiltered list is shown at once, before the uncached reload returns.
        adapterCollection.clear()
        adapterCollection.addAll(blocks)
        adapter.notifyDataSetChanged()

        navView?.onSearchClosed()
        loadBlocks(cache = false)
    }

    /**
     * Restore the user's original searchview param
     */
    fun showSearchTextIfNecessary() {
        // A query kept from before the menu was rebuilt is put back, and the view stays expanded.
        if (!searchQuery.isNullOrEmpty()) {
            searchView!!.setQuery(searchQuery, false)
            searchView!!.isIconified = false
            // Clearing focus keeps the keyboard from opening while the query is restored.
            searchView!!.clearFocus()
        }
    }

    fun refreshPage() {
        // A refresh while busy only stops the spinner.
        if (!isBusy) {
            onReloadTriggered()

            // if no document change arrives within maxRefreshTime, onDsResult() is called anyway
            LifecycleScopes.coroutineScope(this.lifecycle).launch {
                // Ends the refresh after maxRefreshTime even if no result arrives.
                delay(maxRefreshTime)
                onDsResult()
            }
        }
        else navView?.getRefreshLayout()?.setRefreshing(false)
    }


    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches helpers, the receiver and any running scroll task so none of them call back
        // into a destroyed view.
        itemTouchHelper.attachToRecyclerView(null)
        LocalBroadcasts.getInstance(AppContextHolder.instance.get() as Context).unregisterReceiver(updateAdapterReceiver)
        scrollListener.runningTaskRef.get()?.stop()

        searchView?.let {
            // Clearing the listeners stops the SearchView from holding references to this
            // fragment.
            it.setOnCloseListener(null)
            it.setOnQueryTextListener(null)
            it.setOnSearchClickListener(null)

            searchView = null
        }

        navView = null
        searchMenuItem = null
    }

    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        val fragment = this

        return object : NavDocReloadReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                super.onReceive(context, intent)
            }

            override fun onDocumentChanged(data: HashMap<String, Any>) {
                fragment.onReloadTriggered()
            }

            override fun onNotify() {
                fragment.onReloadTriggered()
            }

            override fun onNotificationData(type: String, data: HashMap<String, Any>) {
                fragment.onNotificationData(type, data)
            }
        }
    }
}
