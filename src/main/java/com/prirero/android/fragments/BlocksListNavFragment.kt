/*
 * Shows a scrollable, searchable list of blocks for one BlocksListNavDoc and keeps it in step with
 * its data source and with pushed notifications. loadBlocks writes the search term into the data
 * source params, runs a SourceLoader on the view lifecycle and hands its LiveData to dsObserver.
 * dsObserver fills either blocks or searchBlocks, copies that list into adapterCollection (the
 * list the adapter renders) and ends the busy state through onDsResult. Notifications reach
 * onNotificationData, which inserts or removes blocks in place, offers a load-new label, sets the
 * spinner or calls onReloadTriggered. Search mode is read from searchQuery when results arrive but
 * from the "search" param when notifications edit the lists, so the two have to change together.
 * The lists and the adapter are created in onCreateView and outlive the view, so a recreated view
 * reuses them and reloads through the cached path.
 */
package com.prirero.android.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.AndroidCharacter
import android.text.InputType
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ExpandableListView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.TextBlockInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.modules.qrscanner.ScannerNavFragment
import com.prirero.android.utils.ObjectMapperFactory
import common.ServiceLocator
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import androidx.appcompat.app.AppCompatActivity as ActionBarProvider
import common.PrireRoApplication as AppContextHolder
import o.BlocksListNavView
import o.DecodeCursor
import o.PlayableItemTracker
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.ReflectionCache
import o.KeyboardUtils as KeyboardHelper
import androidx.core.view.MenuItemCompat as MenuItemHelper
import o.DocumentReloadReceiver as NavDocReloadReceiver
import shared.NetworkUtils as NetworkHelper
import java.lang.reflect.Method
import kotlin.Pair
import kotlin.math.abs

/**
 * Fragment for a BlocksListNavDoc nav doc
 */
@Suppress("TooManyFunctions")
class BlocksListNavFragment : ScrollableNavFragment<BlocksListNavDoc, BlocksListNavView>(), EndlessScroll {

    /**
     * 5 * 1000 = 5000 milliseconds. refreshPage waits this long before calling onDsResult, so the
     * spinner and busy flag are cleared even if no result arrives.
     */
    override val maxRefreshTime = 5 * 1000.toLong()

    /**
     * Holds the "page" param the data source had when the view was first created.
     * onReloadTriggered writes it back under "page", so a reload starts again from that first page
     * instead of whatever page loadMore last requested.
     */
    private var initialPaginationInfo: Any? = null

    /**
     * Swipe handling for the rows, driven by BlocksListSwipeCallback with this fragment passed in.
     * It is attached to the RecyclerView in onCreateView and detached in onDestroyView.
     */
    private val itemTouchHelper = ItemTouchHelper(BlocksListSwipeCallback(this))

    /**
     * The source for the visible blocks: the unfiltered blocks, copied back into
     * adapterCollection when the search is closed. Reading this before it is assigned throws.
     */
    lateinit var blocks: MutableList<BlockInfo<*, *>>

    // this list should only contain the search results
    lateinit var searchBlocks: MutableList<BlockInfo<*, *>>

    /**
     * The actual adapter gets updated by adapter.notifyDataSetChanged()
     */
    val adapterCollection: MutableList<BlockInfo<*,*>> = ArrayList()
    /**
     * Created once, on the first onCreateView, over adapterCollection. It is kept when the view is
     * destroyed, and onCreateView uses isInitialized to tell a first creation (fresh load) from a
     * recreated view (cached load).
     */
    lateinit var adapter: BlocksListRecyclerAdapter

    /**
     * Given a row's holder, redraws the row at its current adapter position and tells the touch
     * helper its view left the window, so the helper drops whatever swipe state it holds for that
     * view and the row is drawn again at rest.
     */
    val resetPosition: (RecyclerView.ViewHolder) -> Unit = { viewHolder ->
        adapter.run {
            notifyItemChanged(viewHolder.absoluteAdapterPosition)
            itemTouchHelper.onChildViewDetachedFromWindow(viewHolder.itemView)
        }
    }

    /**
     * Shown when a data source flow fails: a snackbar on the list with the translated network
     * error text. A duration of -1 is Snackbar.LENGTH_SHORT. Nothing appears when the view, its
     * holder or its RecyclerView is missing.
     */
    val onASError: () -> Unit = {
        navView?.run {
            getHolder()?.run {
                recyclerView?.run {
                    val snackBar = Snackbar.make(
                        this,
                        trHelper.translate("general.network_error"),
                        -1
                    )
                    snackBar.show()
                }
            }
        }
    }

    /**
     * A non-empty value means search mode for dsObserver, loadBlocks and onReloadTriggered. It
     * starts from navDoc.searchTerm or the saved bundle, and onQueryTextChange overwrites it on
     * every edit, even though a load happens only on submit.
     */
    private var searchQuery: String? = null

    // DataSource
    private lateinit var sourceLoader: SourceLoader

    /**
     * Set by initSearchView, and cleared with its listeners in onDestroyView.
     */
    private var searchView: SearchView? = null

    /**
     * Params delivered by a "reload-with" notification. Once set, every later onReloadTriggered
     * copies them into the data source params under "reload_with_params". Nothing in this class
     * sets it back to null.
     */
    private var reloadWithParams: Any? = null

    /**
     * LiveData of the most recently launched load. It survives view destruction, so onCreateView
     * can observe it again with the new view's lifecycle.
     */
    private var dsLiveData: LiveData<List<BlockInfo<*, *>>>? = null

    /**
     * The source for the blocks that haven't yet been displayed.
     */
    private var newBlocks: ArrayList<BlockInfo<*, *>>? = null

    /**
     * Local broadcast hook used to redraw rows from outside the fragment. An intent carrying the
     * position extra redraws that one row; an intent without it redraws the whole list. Registered
     * in onCreateView and unregistered in onDestroyView.
     */
    private val updateAdapterReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.hasExtra("BlocksListRecyclerAdapter#UpdateAdapterPosition")) {
                    val updatePosition = intent.getIntExtra(
                        "BlocksListRecyclerAdapter#UpdateAdapterPosition",
                        -1
                    )
                    // getIntExtra falls back to -1 when the extra is present but not an int. That,
                    // like any negative position, is ignored rather than redrawing everything.
                    if (updatePosition >= 0) {
                        adapter.notifyItemChanged(updatePosition)
                        navView?.onAdapterUpdated()
                    }
                } else {
                    adapter.notifyDataSetChanged()
                    navView?.onAdapterUpdated()
                }
            }
        }

    /**
     * Receives each result list of the active load. Search mode is decided when the result
     * arrives, not when the load started. Search results replace searchBlocks and never show the
     * empty state. Plain results replace blocks, or leave it empty and show the empty state when
     * the list is empty or just a placeholder.
     */
    private val dsObserver = Observer<List<BlockInfo<*, *>>> { blocksInfo ->
        val isSearchMode = !TextUtils.isEmpty(searchQuery)

        if (isSearchMode) {
            hideEmptyState()

            searchBlocks.clear()
            searchBlocks.addAll(blocksInfo)
        } else {
            // blocks is cleared before the check, so a placeholder-only result leaves it empty. A
            // later notification that removes a block then finds nothing to remove.
            blocks.clear()

            // isEmptyBlocks treats some single-block results as empty. For example, a list holding
            // one TextBlockInfo on the first matched nav id goes to showEmptyState and is not
            // copied into blocks.
            if (blocksInfo.isNotEmpty() && !isEmptyBlocks(blocksInfo)) {
                hideEmptyState()

                blocks.addAll(blocksInfo)
            } else {
                showEmptyState(blocksInfo)
            }
        }

        // The adapter keeps a reference to this list, so its contents are replaced in place.
        // Assigning a new list would leave the adapter showing the old one.
        adapterCollection.run {
            clear()
            addAll(if (isSearchMode) searchBlocks else blocks)
        }

        // The whole list was replaced, so there is no smaller range to report.
        adapter.notifyDataSetChanged()

        // isNewContent is set when the user taps the load-new label. Search results and freshly
        // requested content both scroll to the top so the first new item is visible.
        if (isSearchMode || isNewContent) {
            navView?.run {
                if (getHolder() != null)
                    getHolder()!!.recyclerView!!.smoothScrollToPosition(0)
            }
        }

        // Ends the busy state and spinner that loadBlocks started.
        onDsResult()
    }

    private var searchMenuItem: MenuItem? = null

    /**
     * Kept up to date by the app bar offset listener and restored in onCreateView when the view is
     * recreated, so the header keeps its collapsed or expanded state.
     */
    private var headerExpanded = false

    /**
     * Set by the load-new label's click and cleared by onDsResult. The scroll-to-top in dsObserver
     * therefore applies only to the first result after the tap.
     */
    private var isNewContent = false

    /**
     * Its scroll listener is added to the list in onCreateView. onDsResult asks it to update
     * playback after each load, and onDestroyView stops its current holder.
     */
    private val scrollListener = PlayableItemTracker()

    /**
     * True from the start of loadBlocks, onReloadTriggered or loadMore until onDsResult runs.
     * refreshPage does nothing while it is set, and isBusy() exposes it to the endless scroll
     * logic.
     */
    private var isBusy = false

    /**
     * Returns the list from the view holder. It throws NullPointerException when the view, its
     * holder or its RecyclerView is gone, for example after onDestroyView.
     */
    override fun getRecyclerView(): RecyclerView {
        val start = primaryFlowCounter + 21
        secondaryFlowCounter = start % 128
        val binding = navView?.getHolder()
        val result: RecyclerView = binding!!.recyclerView!!
        val end = secondaryFlowCounter + 87
        primaryFlowCounter = end % 128
        return result
    }

    /**
     * The first creation takes the query from the nav doc. A restored fragment takes the query
     * stored by onSaveInstanceState under the same key, which is null when no query was saved.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tells the base class this fragment supplies its own toolbar, which onViewCreated finds
        // and sets up.
        hasToolbar = true
        if (savedInstanceState == null) {
            searchQuery = navDoc!!.searchTerm
        } else {
            searchQuery = savedInstanceState.getString("search_query")
        }
    }

    /**
     * Runs in a fixed order: register the adapter broadcast receiver, build the view, create the
     * lists and adapter on first creation, start a load, observe any existing LiveData, then wire
     * scrolling, swiping and the app bar. Lists and adapter must exist before the load, because
     * dsObserver writes into them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // (a static call into an obfuscated class whose target is not recoverable stood here)
        LocalBroadcastManager.getInstance(AppContextHolder.getContext())
                .registerReceiver(updateAdapterReceiver,
                        IntentFilter("BlocksListRecyclerAdapter#UpdateAdapter"))

        // BlocksListNavView wraps this root and the nav doc; most later view access goes through
        // navView and its holder.
        val root = inflateFragmentView(inflater, container, R.layout.fragment_blocks_list_nav) as ViewGroup
        navView = BlocksListNavView(this, navDoc, root)

        // Kept across view recreation, because the fragment instance and its fields survive
        // onDestroyView.
        if (!::searchBlocks.isInitialized) {
            searchBlocks = ArrayList()
        }

        // The first creation starts with an empty list and records the starting page. A recreated
        // view keeps blocks and re-applies the saved header state.
        if (!::blocks.isInitialized) {
            blocks = ArrayList()
            // The page is captured only when present. Otherwise initialPaginationInfo stays null,
            // and onReloadTriggered later writes null under "page".
            if (navDoc!!.dataSource.params?.get("page") != null) {
                initialPaginationInfo = navDoc!!.dataSource.params?.get("page")
            }
        } else {
            navView?.setExpanded(headerExpanded)
        }

        // On first creation the adapter is seeded from the still-empty blocks and a fresh load
        // starts. On a recreated view loadBlocks(true) may just ask the existing loader to reload
        // from cache.
        if (!::adapter.isInitialized) {
            adapterCollection.clear()
            adapterCollection.addAll(blocks)
            adapter = BlocksListRecyclerAdapter(adapterCollection, navThemeDirectives)
            loadBlocks(false)
        } else {
            loadBlocks(true)
        }
        // LiveData drops observers whose lifecycle owner is destroyed, so the previous load's data
        // must be observed again with this view's owner to keep reaching dsObserver. On first
        // creation it is still null, because the load runs asynchronously.
        if (dsLiveData != null) {
            dsLiveData!!.observe(viewLifecycleOwner, dsObserver)
        }

        navView?.apply {
            setScrollAdapter(adapter)
            // The header counts as expanded unless the app bar is fully collapsed.
            setAppBarListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                headerExpanded = (abs(verticalOffset) != appBarLayout.totalScrollRange)
            })

            bindPostButton()
            applyTheme()

            // checkNotNull throws IllegalStateException if the holder or its list is missing.
            // updatePlayback is called once right away so visible items start before any
            // scrolling.
            scrollListener.scrollListener.let { listener ->
                val recyclerView = checkNotNull(checkNotNull(getHolder()).recyclerView)
                recyclerView.addOnScrollListener(listener)
                scrollListener.updatePlayback(recyclerView)
            }
            getHolder()?.recyclerView?.let { recyclerView ->
                itemTouchHelper.attachToRecyclerView(recyclerView)
            }
        }

        // The view returned to the framework is the one BlocksListNavView builds, not the inflated
        // root directly.
        return navView?.createView()
    }

    /**
     * Inside a ScannerNavFragment the toolbar is styled and titled but is not installed as the
     * activity's action bar, so that parent's bar is left alone.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.blocks_toolbar)
        setupToolbarColor(toolbar)
        setTitle()

        if (parentFragment is ScannerNavFragment) return

        (activity as? ActionBarProvider)?.run {
            setSupportActionBar(toolbar)
        }

        (activity as? ActionBarProvider)?.supportActionBar?.run {
            // hasNavIcon decides whether the up arrow shows on the action bar.
            setDisplayHomeAsUpEnabled(hasNavIcon)
        }
    }

    /**
     * Starts or refreshes the data for the current mode. It does nothing when there is no view.
     * Otherwise it marks the fragment busy, shows the spinner and syncs the "search" param, then
     * either reloads the existing loader from cache (no search, existing LiveData, cache true) or
     * launches a new load.
     */
    private fun loadBlocks(cache: Boolean = false) {
        busyCounter = (bookmarkCounter + 99) % 128
        if (navView != null) {
            this.isBusy = true
            this.navView?.refreshLayout?.setRefreshing(true)
            // The same emptiness test dsObserver uses, so the param written here matches the mode
            // results will be sorted into.
            val showSearch = !TextUtils.isEmpty(searchQuery)

            // The "search" param is both the query sent to the data source and the flag
            // notification handlers read to know whether adapterCollection currently shows
            // searchBlocks.
            if (showSearch) {
                // (a shrinker junk branch that threw on an even counter is removed here)
                (navDoc!! as BlocksListNavDoc).dataSource.params.put("search", searchQuery)
            } else {
                (navDoc!! as BlocksListNavDoc).dataSource.params.remove("search")
            }

            // The loader is built once per fragment instance from this data source and nav id,
            // then reused by later loads and reloads.
            if (!::sourceLoader.isInitialized) {
                val i1 = busyCounter + 39
                bookmarkCounter = i1 % 128
                sourceLoader = SourceLoader.forDataSource((navDoc!! as BlocksListNavDoc).dataSource, (navDoc!! as BlocksListNavDoc).id)
            }

            // Without a search query, existing live data only needs a reload when the cache is used.
            if (dsLiveData != null) {
                busyCounter = (bookmarkCounter + 13) % 128
                if (!showSearch) {
                    // (a shrinker junk branch that threw on an even counter is removed here)
                    if (cache) {
                        // Returns without launching a job. isBusy and the spinner stay set until
                        // onDsResult is reached through dsObserver, the load error path or the
                        // refreshPage timer.
                        sourceLoader.reload(cache)
                        return
                    }
                }
            }

            // launchWhenCreated on the view's lifecycle suspends the block while the view is below
            // CREATED. The job is kept in sourceLoaderJob.
            sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                val loader = sourceLoader
                // The home screen can hold its first load back by the delay the loader's
                // configuration supplies.
                if (isHome && loader.delayedPreloadManager.shouldDelayLoad()) {
                    delay(loader.configurationManager.getLoadDelayMillis())
                }

                // On a flow error the user gets the network snackbar and onDsResult clears the
                // busy state. The flow is then exposed as LiveData for dsObserver.
                val data = loader.load<List<BlockInfo<*, *>>>().catch { onASError(); onDsResult() }.asLiveData()
                // The previous load's live data stops reaching the list, so its late results can't
                // replace these.
                dsLiveData?.removeObserver(dsObserver)
                data.observe(viewLifecycleOwner, dsObserver)
                // Recorded so onCreateView can observe it again and the next load can detach
                // dsObserver from it.
                dsLiveData = data
            }
        }
    }

    /**
     * The query is stored before loadBlocks runs, because loadBlocks reads searchQuery to decide
     * whether to set the "search" param. loadBlocks defaults to cache = false, so a search always
     * launches a fresh load.
     */
    private fun search(query: String?) {

        searchQuery = query

        navView?.onSearchStarted()

        loadBlocks()
    }


    /**
     * Builds the options menu. Filtering is hidden. Search is shown, titled and wired only when
     * the nav doc is searchable, and the menu is themed. super.setNavMenu() runs on every path.
     */
    override fun setNavMenu() {
        val menu = inflateMenu(R.menu.list_nav_options)
        val isSearch = navDoc != null && navDoc!!.isSearchable()

        menu?.let {
            it.hideFiltersMenu()
            searchMenuItem = it.findItem(R.id.menu_search)
            if (!isSearch) searchMenuItem?.isVisible = false

            if (isSearch) {
                // The nav doc is searchable but the menu has no search item, so the method skips
                // theming and hands over to the base class.
                if (searchMenuItem == null) {
                    super.setNavMenu()
                    return
                }

                searchMenuItem?.title = trHelper.translate("general.search")

                initSearchView()
            }

            Themer.applyMenu(it, ContrastModeColor.Primary)

        }

        super.setNavMenu()
    }

    private fun Menu.hideFiltersMenu() {
        findItem(R.id.menu_filtering_trigger)?.isVisible = false
    }

    /**
     * The cast fails if the search item's action view is not an appcompat SearchView. The
     * SearchView is themed before its input settings and listeners are set.
     */
    private fun initSearchView() {
        searchView = MenuItemHelper.getActionView(searchMenuItem) as SearchView
        Themer.applySearchView(searchView!!, ContrastModeColor.Primary)

        searchView?.let {
            // The filter variation together with the multi-line flag sets what kind of keyboard
            // and input the field asks for. IME_FLAG_NO_EXTRACT_UI keeps the keyboard from opening
            // a full-screen editor in landscape.
            it.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                    InputType.TYPE_TEXT_VARIATION_FILTER
            it.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
            it.maxWidth = android.R.attr.width
            // Listeners are attached before the saved text is restored, so the restored query is
            // in place for the close and submit handlers.
            addSearchViewListeners()
            showSearchTextIfNecessary()
        }
    }

    /**
     * Close shows the unfiltered list again. Submit runs the search, or opens an offline dialog.
     * Text changes only update searchQuery.
     */
    private fun addSearchViewListeners() {
        val fragment = this

        // Returning false lets SearchView carry on with its default close, which clears the field
        // and collapses it.
        searchView!!.setOnCloseListener {
            showOriginalBlocks()
            false
        }

        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Searches with searchQuery rather than newText. They match because onQueryTextChange
            // stores every edit. Returning true marks the submit as handled.
            override fun onQueryTextSubmit(newText: String): Boolean {
                KeyboardHelper.hideKeyboard(activity)

                // When offline, no search runs. Dismissing the dialog clears the query without
                // submitting and collapses the field.
                if (!NetworkHelper.isOnline() ) {
                    val noInternetDialog = NoInternetDialog()

                    noInternetDialog.setNoInternetDialogListener {
                        searchView?.let {
                            it.setQuery("", false)
                            it.isIconified = true
                        }
                    }

                    noInternetDialog.show(fragmentManager!!, "no_internet_dialog")
                    return true
                }

                fragment.search(searchQuery)
                searchView!!.clearFocus()
                return true

            }

            // Edits are only recorded. Nothing is loaded until submit.
            override fun onQueryTextChange(newText: String): Boolean {
                searchQuery = newText
                return true
            }
        })
    }

    /**
     * Leaves search mode. Clearing the "search" param and searchQuery first makes notification
     * handlers and dsObserver treat later results as the plain list. The cached blocks are shown
     * at once, then a fresh load replaces them.
     */
    private fun showOriginalBlocks() {
        navDoc!!.dataSource.params.remove("search")

        searchQuery = null
        searchBlocks.clear()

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
        // Only a non-empty query is put back. The view is expanded to show it, and focus is
        // cleared so the keyboard stays closed.
        if (!searchQuery.isNullOrEmpty()) {
            searchView!!.setQuery(searchQuery, false)
            searchView!!.isIconified = false
            searchView!!.clearFocus()
        }
    }

    /**
     * Manual refresh, also used by the load-new label. While busy it only stops the spinner, which
     * a pull gesture may have started. Otherwise it reloads and starts a 5-second fallback timer
     * on the fragment's lifecycle. The timer is not cancelled when a result comes first, so
     * onDsResult can run twice.
     */
    fun refreshPage() {
        if (!isBusy) {
            onReloadTriggered()

            // if no document change arrives within maxRefreshTime, onDsResult() is called anyway
            this.lifecycle.coroutineScope.launch {
                delay(maxRefreshTime)
                onDsResult()
            }
        }
        else navView?.refreshLayout?.setRefreshing(false)
    }


    /**
     * Undoes what onCreateView attached, but keeps the adapter, lists, loader and LiveData, so a
     * recreated view can show them again without a fresh load.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        itemTouchHelper.attachToRecyclerView(null)
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).unregisterReceiver(updateAdapterReceiver)
        // Stops whatever item the tracker holds as currently playing, so playback does not outlive
        // the view.
        scrollListener.currentHolderRef.get()?.stop()

        // The search view's listeners refer to this fragment, so they are removed along with the
        // reference.
        searchView?.let {
            it.setOnCloseListener(null)
            it.setOnQueryTextListener(null)
            it.setOnSearchClickListener(null)

            searchView = null
        }

        navView = null
        searchMenuItem = null
    }

    /**
     * Maps app reload events onto this fragment. Document changes and plain notifications reload
     * the list, and notification payloads go to onNotificationData.
     */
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

    /**
     * Live update the blocks displayed.
     */
    private fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>) {

        // Most branches compare this target with the nav doc id, ignoring case, and drop
        // notifications for other lists. The remove branch uses it as the id of the block to
        // remove. A target that is not a String fails the cast.
        val target : String? = notificationData[NOTIFICATION_PARAM_TARGET] as String?

        when (notificationType) {
            // Pending blocks are kept in newBlocks and not shown. The label offers the reload, and
            // onReloadTriggered clears them and loads the list afresh.
            NOTIFICATION_BLOCK_NEW -> {
                //make sure the notification is for this list
                if(!navDoc!!.id.equals(target, ignoreCase = true)) return
                //handle the new content notification
                if(newBlocks==null)
                    newBlocks = ArrayList<BlockInfo<*,*>>()

                // Each raw map is converted to a BlockInfo with Jackson. A missing or
                // non-ArrayList "blocks" value fails the cast.
                val blockInfosList = notificationData[NOTIFICATION_PARAM_BLOCKS] as ArrayList<*>
                for(blockInfoObj in blockInfosList){
                    newBlocks!!.add(ObjectMapperFactory.getObjectMapper().convertValue(blockInfoObj, BlockInfo::class.java))
                }

                onNewItemsAvailable(notificationData[NOTIFICATION_PARAM_ACTION_LABEL] as String?)
            }
            // Prefers a list under "blocks". Jackson's convertValue returns null for a null
            // source, which is how a payload without "blocks" reaches the single-block fallback.
            NOTIFICATION_BLOCK_INSERT->{
                if(!navDoc!!.id.equals(target,ignoreCase = true)) return
                val blockCollectionJsonNode =  ObjectMapperFactory.getObjectMapper().convertValue<List<BlockInfo<*,*>>>(notificationData[NOTIFICATION_PARAM_BLOCKS], object : TypeReference<List<BlockInfo<*, *>>>() {})
                if(blockCollectionJsonNode != null)
                    addBlocksOnTopOrBottom(blockCollectionJsonNode,notificationData)
                else{
                    //fall back to a single block sent under "block"
                    val blockInfoJsonNode = ObjectMapperFactory.getObjectMapper().convertValue(notificationData[NOTIFICATION_PARAM_BLOCK], BlockInfo::class.java)
                    // Throws when the payload has neither "blocks" nor "block".
                    addBlockOnTopOrBottom(blockInfoJsonNode!!,notificationData)
                }
            }
            // The removed id is looked up in both lists. Each list's adapterCollection row is
            // removed only when the "search" param shows that list. Example: blocks [a, b, c],
            // target "B", no search: index 1 is removed from blocks and adapterCollection and
            // notifyItemRemoved(1) animates it out.
            NOTIFICATION_BLOCK_REMOVE -> {
                val collectionIndex = findInCollection(target, blocks)
                val searchIndex = findInCollection(target, searchBlocks)
                if (collectionIndex != -1) {
                    blocks.removeAt(collectionIndex)
                    if (navDoc!!.dataSource.params!!["search"] == null) {
                        adapterCollection.removeAt(collectionIndex)
                        adapter.notifyItemRemoved(collectionIndex)
                        navView?.refreshState()
                        //if has no more items reload
                        if (blocks.isEmpty()) {
                            loadBlocks(false)
                        }
                    }
                }
                if (searchIndex != -1) {
                    searchBlocks.removeAt(searchIndex)
                    if (navDoc!!.dataSource.params!!["search"] != null) {
                        adapterCollection.removeAt(searchIndex)
                        adapter.notifyItemRemoved(searchIndex)
                        navView?.refreshState()
                    }
                }
            }
            // Handled so that it does not fall through to the reloading else branch.
            NOTIFICATION_BLOCK_UPDATEALL -> {}
            NOTIFICATION_SET_LOADING -> {
                if(!navDoc!!.id.equals(target,ignoreCase = true)) return
                // Jackson converts the "value" entry to a Boolean, which turns the list's spinner
                // on or off directly.
                val value = ObjectMapperFactory.getObjectMapper().convertValue(notificationData[NOTIFICATION_PARAM_VALUE], Boolean::class.java)
                navView?.refreshLayout?.setRefreshing(value)
            }
            NOTIFICATION_RELOAD_WITH_PARAMS -> {
                if(!navDoc!!.id.equals(target,ignoreCase = true)) return
                // Stored before the reload, because onReloadTriggered copies it into the data
                // source params.
                reloadWithParams = notificationData[NOTIFICATION_PARAM_PARAMS]
                onReloadTriggered()
            }
            //any other notification reloads the list
            else -> onReloadTriggered()
        }

    }

    /**
     * An add_to of "bottom", in any case, appends. Anything else, or no add_to, prepends. Example:
     * blocks [a, b] and new [x, y] give [x, y, a, b] at the top or [a, b, x, y] at the bottom.
     */
    private fun addBlocksOnTopOrBottom(blocksInfo: List<BlockInfo<*,*>>, notificationData: HashMap<String, Any>) {
        if(notificationData[NOTIFICATION_PARAM_ADD_TO] != null && (notificationData[NOTIFICATION_PARAM_ADD_TO] as String).equals(BOTTOM,ignoreCase = true)){
            blocks.addAll(blocksInfo)
        }else{
            blocks.addAll(0,blocksInfo)
        }
        // During a search adapterCollection holds searchBlocks, so the new blocks only join blocks.
        if (navDoc!!.dataSource.params!!["search"] == null) {
            adapterCollection.clear()
            adapterCollection.addAll(blocks)
            // adapterCollection is rebuilt from blocks and has grown, so the whole list is redrawn.
            adapter.notifyDataSetChanged()
        }
        // Runs in both modes, so the view state reflects the list even when the adapter was not
        // touched.
        navView?.refreshState()
    }

    /**
     * Same placement rule as addBlocksOnTopOrBottom, but inserts one row and animates it instead
     * of redrawing everything. Example: blocks held 3 items, so a bottom add leaves size 4 and the
     * row goes in at index 3.
     */
    private fun addBlockOnTopOrBottom(blockInfo: BlockInfo<*,*>, notificationData: HashMap<String, Any>) {
        if(notificationData[NOTIFICATION_PARAM_ADD_TO] != null && (notificationData[NOTIFICATION_PARAM_ADD_TO] as String).equals(BOTTOM,ignoreCase = true)){
            blocks.add(blockInfo)
            // During a search adapterCollection holds searchBlocks, so the block only joins blocks.
            // Otherwise adapterCollection mirrors blocks, and blocks.size - 1 is the new last index.
            if (navDoc!!.dataSource.params!!["search"] == null) {
                adapterCollection.add(blocks.size - 1,blockInfo)
                adapter.notifyItemInserted(blocks.size - 1)
            }
        }else{
            blocks.add(0,blockInfo)
            // As at the bottom, a block inserted during a search only joins blocks.
            if (navDoc!!.dataSource.params!!["search"] == null) {
                adapterCollection.add(0,blockInfo)
                adapter.notifyItemInserted(0)
                // A top insert scrolls up so the new block is visible, when the list has a view.
                navView?.getHolder()?.recyclerView?.smoothScrollToPosition(0)
            }

        }
        navView?.refreshState()
    }

    /**
     * Starts a reload from the first page. It resets "page", attaches any reload-with params,
     * hides the load-new label and discards pending new blocks. Then it goes through search() when
     * a query is set, otherwise through a fresh loadBlocks. With null params the param steps are
     * skipped.
     */
    override fun onReloadTriggered() {
        isBusy = true
        if (navDoc!!.dataSource.params != null) {
            navDoc!!.dataSource.params!!.put("page",initialPaginationInfo)
            if (reloadWithParams != null) {
                val params = navDoc!!.dataSource.params
                params!!.put("reload_with_params", reloadWithParams)
            }
        }
        toggleLoadNewVisibility(false)
        if(newBlocks!=null) newBlocks!!.clear()
        if (!TextUtils.isEmpty(searchQuery)) {
            search(searchQuery)
        } else {
            loadBlocks(false)
        }
    }

    /**
     * Saved only when non-empty. onCreate reads the same "search_query" key on restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (!TextUtils.isEmpty(searchQuery)) {
            outState.putString(BUNDLE_PARAM_SEARCH, searchQuery)
        }
    }

    /**
     * Read by the endless scroll logic, which can use it to hold off a further page while a load
     * is running.
     */
    override fun isBusy(): Boolean {
        return isBusy
    }


    /**
     * Loads the next page. It stores the requested page params under "page" and runs a separate
     * SourceLoader built for the call, not the shared one. The observer uses each emission only as
     * a signal to hide the loading row and end the busy state. The page stays set until
     * onReloadTriggered restores the initial one.
     */
    override fun loadMore(params: Map<String, Any?>) {
        isBusy = true
        adapter.setLoading(true)
        navDoc!!.dataSource.params["page"] = params
        // Reload the data source with the requested page and react to its result on the view lifecycle
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            SourceLoader.forDataSource(navDoc!!.dataSource, navDoc!!.id)
                .load<List<Any>>()
                .catch { onASError(); adapter.setLoading(false); onDsResult() }
                .asLiveData()
                .observe(viewLifecycleOwner) {
                    adapter.setLoading(false)
                    onDsResult()
                }
        }
    }

    /**
     * Ends a load. It clears the busy flag, isNewContent and the spinner, and tells the view data
     * arrived. Without a view it does nothing, so isBusy stays set until a later load on a new
     * view ends.
     */
    fun onDsResult() {
        if (navView != null) {
            isBusy = false
            isNewContent = false
            navView?.refreshLayout?.isRefreshing = false
            navView?.onDataLoaded()
            // The loaded rows may hold a video: once they are laid out, the first playable one starts.
            navView?.getHolder()?.recyclerView?.let { recyclerView ->
                recyclerView.post { scrollListener.updatePlayback(recyclerView) }
            }
        }
    }

    /**
     * Offers pending content through the load-new label. The tap handler removes itself before
     * calling refreshPage, so repeated taps cannot start several reloads. If refreshPage finds the
     * fragment busy, isNewContent stays set until the next onDsResult.
     */
    private fun onNewItemsAvailable(actionLabel: String?) {

        navView?.loadNewHolder()?.apply {

            if (label == null) {
                return
            }

            label.text = actionLabel

            toggleLoadNewVisibility(true)

            label.setOnClickListener {
                isNewContent = true
                label.setOnClickListener(null)

                refreshPage()
            }
        }
    }

    /**
     * Fades and scales the label in or out over 300 ms. Showing goes from alpha 0 and scale 0.5 to
     * 0.95 and 1. Hiding goes the other way. The label becomes VISIBLE when a show starts and GONE
     * when a hide ends, so it is never clickable while fully faded out.
     */
    private fun toggleLoadNewVisibility(visibility: Boolean) {

        val loadNewHolder = navView?.loadNewHolder()

        loadNewHolder?.apply {

            // don't animate more than needed
            if (label.visibility == View.VISIBLE && visibility || label.visibility == View.GONE && !visibility) {
                return
            }

            label.alpha = if (visibility) 0f else LOAD_NEW_ACTIVE_ALPHA
            label.scaleX = if (visibility) 0.5f else 1f
            label.scaleY = if (visibility) 0.5f else 1f
            label
                    .animate()
                    .alpha(if (visibility) LOAD_NEW_ACTIVE_ALPHA else 0f)
                    .scaleX(if (visibility) 1f else 0.5f)
                    .scaleY(if (visibility) 1f else 0.5f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            if (visibility) {
                                label.visibility = View.VISIBLE
                            }
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            if (!visibility) {
                                label.visibility = View.GONE
                            }
                        }
                    })
                    .setDuration(300)
                    .start()
        }
    }

    /**
     * Returns the first index whose block id equals the target, ignoring case, or -1 (the same
     * value as NOT_FOUND). A null target matches no non-null id, and a null collection throws.
     */
    private fun findInCollection(target: String?, collection: List<BlockInfo<*, *>>?): Int {
        for (i in collection!!.indices) {
            if (collection[i].id.equals(target, ignoreCase = true)) {
                return i
            }
        }
        return -1
    }

    /**
     * A result counts as empty when it is one placeholder block for a matched nav id. For the
     * first decoded id that means a single TextBlockInfo; for the second, a single block whose id
     * is NO_NOTIFICATIONS_BLOCK_ID. Any other id or size returns false.
     */
    private fun isEmptyBlocks(blocks: List<BlockInfo<*, *>>): Boolean {
        val idHolder = arrayOfNulls<Any>(1)
        decodeString(false, byteArrayOf(1, 1, 1, 0, 1, 1, 1, 1, 0, 0, 0, 1), intArrayOf(0, 12, 0, 4), idHolder)
        if (navDoc.id.equals((idHolder[0] as String).intern()) && blocks.size == 1 && blocks.all { it is TextBlockInfo }) {
            return true
        }

        val otherIdHolder = arrayOfNulls<Any>(1)
        decodeString(true, byteArrayOf(0, 1, 0, 1, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1), intArrayOf(39, 17, 0, 16), otherIdHolder)
        return navDoc.id.equals((otherIdHolder[0] as String).intern()) && blocks.size == 1 &&
                blocks.firstOrNull()?.id == NO_NOTIFICATIONS_BLOCK_ID
    }

    private fun hideEmptyState() {
        navView?.hideNoData()
    }

    /**
     * Only the four decoded nav ids have an empty state. For any other list the method returns
     * without showing anything. The image, title, description and optional button each come from
     * helpers that pick by the same ids.
     */
    private fun showEmptyState(blocks: List<BlockInfo<*, *>>) {

        val firstIdHolder = arrayOfNulls<Any>(1)
        decodeString(false, byteArrayOf(1, 1, 1, 0, 1, 1, 1, 1, 0, 0, 0, 1), intArrayOf(0, 12, 0, 4), firstIdHolder)
        val secondIdHolder = arrayOfNulls<Any>(1)
        decodeString(false, byteArrayOf(0, 1, 1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 0, 0, 0, 1, 0, 1), intArrayOf(21, 18, 0, 0), secondIdHolder)
        val thirdIdHolder = arrayOfNulls<Any>(1)
        decodeString(true, byteArrayOf(0, 1, 0, 1, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1), intArrayOf(39, 17, 0, 16), thirdIdHolder)
        val fourthIdHolder = arrayOfNulls<Any>(1)
        decodeString(true, byteArrayOf(1, 1, 1, 0, 1, 1, 1, 1, 1), intArrayOf(12, 9, 0, 0), fourthIdHolder)

        if (navDoc.id !in listOf((firstIdHolder[0] as String).intern(),
                        (secondIdHolder[0] as String).intern(),
                        (thirdIdHolder[0] as String).intern(),
                        (fourthIdHolder[0] as String).intern())) {
            return
        }

        val image = emptyStateDrawable

        val emptyStateTitle = getEmptyStateTitle()
        val emptyStateDescription = getEmptyStateDescription(blocks)

        // Null when no button applies. The view then gets null for both the button title and its
        // script.
        val buttonTitleAndScript = getEmptyStateButtonTitle()

        navView?.showNoData(image,
                emptyStateTitle,
                emptyStateDescription,
                buttonTitleAndScript?.first,
                buttonTitleAndScript?.second)
    }

    /**
     * Chooses the empty-state image for the nav id. Any appearance other than Dark uses the light
     * artwork. The result is null for other ids or when the fragment has no context.
     */
    private val emptyStateDrawable: Drawable?
        get() {

            val isLight = ServiceLocator.contrastModeHelper().appearance != ContrastModeHelper.Appearance.Dark

            val firstIdHolder = arrayOfNulls<Any>(1)
            decodeString(false, byteArrayOf(1, 1, 1, 0, 1, 1, 1, 1, 0, 0, 0, 1), intArrayOf(0, 12, 0, 4), firstIdHolder)
            val secondIdHolder = arrayOfNulls<Any>(1)
            decodeString(false, byteArrayOf(0, 1, 1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 0, 0, 0, 1, 0, 1), intArrayOf(21, 18, 0, 0), secondIdHolder)
            val thirdIdHolder = arrayOfNulls<Any>(1)
            decodeString(true, byteArrayOf(1, 1, 1, 0, 1, 1, 1, 1, 1), intArrayOf(12, 9, 0, 0), thirdIdHolder)
            val fourthIdHolder = arrayOfNulls<Any>(1)
            decodeString(true, byteArrayOf(0, 1, 0, 1, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1), intArrayOf(39, 17, 0, 16), fourthIdHolder)

            return when (navDoc.id) {

                (firstIdHolder[0] as String).intern() -> context?.getDrawable(if (isLight) R.drawable.ic_empty_meetings else R.drawable.ic_no_meetings_dark)
                (secondIdHolder[0] as String).intern() -> context?.getDrawable(if (isLight) R.drawable.ic_empty_contacts else R.drawable.ic_no_contacts_dark)
                (thirdIdHolder[0] as String).intern() -> context?.getDrawable(if (isLight) R.drawable.ic_no_leads_light else R.drawable.ic_no_leads_dark)
                (fourthIdHolder[0] as String).intern() -> context?.getDrawable(if (isLight) R.drawable.ic_no_notifications else R.drawable.ic_no_notifications_dark)
                else -> null
            }
        }

    // Nav ids are matched by hash code first, then against an encoded string.
    private fun getEmptyStateTitle(): String {
        // A matching hash code is confirmed against the exact decoded id, so a different id with a
        // colliding hash falls through to the empty string, as does a null id.
        val id = navDoc.id
        if (id != null) {
            val start = primaryFlowCounter + 39
            secondaryFlowCounter = start % 128
            when (id.hashCode()) {
                -1450584372 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString(true, byteArrayOf(0, 1, 0, 1, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1), intArrayOf(39, 17, 0, 16), decoded)
                    if (id == (decoded[0] as String).intern()) {
                        val title = trHelper.translate("feed.no_results_notifications_title")
                        val next = primaryFlowCounter + 93
                        secondaryFlowCounter = next % 128
                        return title
                    }
                }

                -470272832 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString(false, byteArrayOf(0, 1, 1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 0, 0, 0, 1, 0, 1), intArrayOf(21, 18, 0, 0), decoded)
                    if (id == (decoded[0] as String).intern()) {
                        val title = trHelper.translate("nav_scan.bcx.nocontents.title")
                        val next = primaryFlowCounter + 57
                        secondaryFlowCounter = next % 128
                        val after = primaryFlowCounter + 93
                        secondaryFlowCounter = after % 128
                        return title
                    }
                }

                471249531 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString(true, byteArrayOf(1, 1, 1, 0, 1, 1, 1, 1, 1), intArrayOf(12, 9, 0, 0), decoded)
                    if (id == (decoded[0] as String).intern()) {
                        val next = secondaryFlowCounter + 115
                        primaryFlowCounter = next % 128
                        if (next % 2 == 0) {
                            trHelper.translate("leads.empty_state.title")
                            throw NullPointerException()
                        }
                        val title = trHelper.translate("leads.empty_state.title")
                        val after = primaryFlowCounter + 93
                        secondaryFlowCounter = after % 128
                        return title
                    }
                }

                618601780 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString(false, byteArrayOf(1, 1, 1, 0, 1, 1, 1, 1, 0, 0, 0, 1), intArrayOf(0, 12, 0, 4), decoded)
                    if (id == (decoded[0] as String).intern()) {
                        val title = trHelper.translate("section_title.meetings")
                        val next = primaryFlowCounter + 93
                        secondaryFlowCounter = next % 128
                        return title
                    }
                }
            }
        }
        val next = primaryFlowCounter + 51
        secondaryFlowCounter = next % 128
        val after = primaryFlowCounter + 93
        secondaryFlowCounter = after % 128
        return ""
    }

    /**
     * Picks a translated description per nav id, or "" for other ids. The 618601780 branch instead
     * uses the title of the first text block in the placeholder list.
     */
    private fun getEmptyStateDescription(blocks: List<BlockInfo<*, *>>): String {
        val start = primaryFlowCounter + 3
        secondaryFlowCounter = start % 128
        val id = navDoc.id
        if (id != null) {
            when (id.hashCode()) {
                -1450584372 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString(true, byteArrayOf(0, 1, 0, 1, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1), intArrayOf(39, 17, 0, 16), decoded)
                    if (id != (decoded[0] as String).intern()) {
                        val next = primaryFlowCounter + 53
                        secondaryFlowCounter = next % 128
                        if (next % 2 != 0) {
                            throw NullPointerException()
                        }
                        return ""
                    }
                    return trHelper.translate("feed.no_results_notifications_subtitle")
                }

                -470272832 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString(false, byteArrayOf(0, 1, 1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 0, 0, 0, 1, 0, 1), intArrayOf(21, 18, 0, 0), decoded)
                    if (id != (decoded[0] as String).intern()) {
                        val next = primaryFlowCounter + 25
                        secondaryFlowCounter = next % 128
                        return ""
                    }
                    return trHelper.translate("nav_scan.bcx.exchanged.instructions")
                }

                471249531 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString(true, byteArrayOf(1, 1, 1, 0, 1, 1, 1, 1, 1), intArrayOf(12, 9, 0, 0), decoded)
                    if (id != (decoded[0] as String).intern()) {
                        val next = primaryFlowCounter + 95
                        secondaryFlowCounter = next % 128
                        return ""
                    }
                    val description = trHelper.translate("leads.empty_state.subtitle")
                    val next = secondaryFlowCounter + 31
                    primaryFlowCounter = next % 128
                    return description
                }

                618601780 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString(false, byteArrayOf(1, 1, 1, 0, 1, 1, 1, 1, 0, 0, 0, 1), intArrayOf(0, 12, 0, 4), decoded)
                    if (id != (decoded[0] as String).intern()) {
                        return ""
                    }
                    // The placeholder's own title becomes the description only when isEmptyBlocks
                    // accepts the list. For any other list sourceBlocks is null and the result is
                    // "".
                    var sourceBlocks: List<BlockInfo<*, *>>? = blocks
                    if (isEmptyBlocks(blocks)) {
                        val next = primaryFlowCounter + 115
                        secondaryFlowCounter = next % 128
                        if (next % 2 != 0) {
                            throw NullPointerException()
                        }
                    } else {
                        sourceBlocks = null
                    }
                    // The title of the first text block is used as the description.
                    var title: String? = null
                    // Walks embeddedBlockData, then content, then titleText. A null at any step
                    // leaves title null, which returns "".
                    val info = sourceBlocks?.filterIsInstance<TextBlockInfo>()?.firstOrNull()
                    if (info != null) {
                        val next = secondaryFlowCounter + 81
                        primaryFlowCounter = next % 128
                        val embeddedBlockData = info.embeddedBlockData
                        if (next % 2 == 0) {
                            throw ArithmeticException("/ by zero")
                        }
                        if (embeddedBlockData != null) {
                            val content = embeddedBlockData.content
                            if (content != null) {
                                title = content.titleText
                                val after = primaryFlowCounter + 17
                                secondaryFlowCounter = after % 128
                            }
                        }
                    }
                    if (title == null) {
                        val next = secondaryFlowCounter + 69
                        primaryFlowCounter = next % 128
                        if (next % 2 == 0) {
                            throw NullPointerException()
                        }
                        return ""
                    }
                    return title
                }

                else -> return ""
            }
        }
        return ""
    }

    /**
     * Pairs a translated button title with the script to run, for three of the decoded nav ids.
     * The result is null for other ids, or when the nav doc does not have exactly one navigation
     * bar action.
     */
    private fun getEmptyStateButtonTitle(): Pair<String, AppScriptInfo>? {
        val id = navDoc.id
        if (id != null) {
            val start = primaryFlowCounter + 35
            secondaryFlowCounter = start % 128
            val hashCode = id.hashCode()
            val title: String
            if (hashCode != -470272832) {
                if (hashCode != 471249531) {
                    if (hashCode != 618601780) {
                        return null
                    }
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString(false, byteArrayOf(1, 1, 1, 0, 1, 1, 1, 1, 0, 0, 0, 1), intArrayOf(0, 12, 0, 4), decoded)
                    if (id != (decoded[0] as String).intern()) {
                        return null
                    }
                    title = trHelper.translate("section_title.new_meeting")
                } else {
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString(true, byteArrayOf(1, 1, 1, 0, 1, 1, 1, 1, 1), intArrayOf(12, 9, 0, 0), decoded)
                    if (id != (decoded[0] as String).intern()) {
                        return null
                    }
                    val next = secondaryFlowCounter + 121
                    primaryFlowCounter = next % 128
                    if (next % 2 == 0) {
                        trHelper.translate("leads.empty_state.button")
                        throw ArithmeticException("/ by zero")
                    }
                    title = trHelper.translate("leads.empty_state.button")
                }
            } else {
                val decoded = arrayOfNulls<Any>(1)
                decodeString(false, byteArrayOf(0, 1, 1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 0, 0, 0, 1, 0, 1), intArrayOf(21, 18, 0, 0), decoded)
                if (id != (decoded[0] as String).intern()) {
                    return null
                }
                val next = secondaryFlowCounter + 69
                primaryFlowCounter = next % 128
                title = trHelper.translate("nav_scan.bcx.exchange.add-by-code")
            }
            // A button is offered only when there is exactly one navigation bar action to call.
            val navigationBarActions: List<NavigationBarAction>? = navDoc.navigationBarActions
            if ((navigationBarActions ?: emptyList()).size == 1) {
                val actions: List<NavigationBarAction> = navDoc.navigationBarActions
                // The single action must also be an AppScriptInfo. Otherwise the cast throws
                // ClassCastException.
                return title to (actions.first() as AppScriptInfo)
            }
        }
        return null
    }

    /**
     * Reports that this fragment contributes an options menu, which setNavMenu builds.
     */
    override fun providesOptionsMenu(): Boolean {
        val next = primaryFlowCounter + 5
        secondaryFlowCounter = next % 128
        return true
    }

    /**
     * Keys and values shared with notification payloads and the data source params. Several public
     * constants hold the same strings as the private NOTIFICATION_ ones used in
     * onNotificationData.
     */
    companion object {

        private const val KEY_BLOCKS = "blocks"
        const val KEY_PARAMS = "params"
        const val KEY_VALUE = "value"
        const val KEY_SEARCH = "search"
        const val KEY_PAGE = "page"

        const val RELOAD_WITH = "reload-with"
        const val RELOAD_ON_INSERT = "blocks:insert"
        const val RELOAD_ON_REMOVE = "blocks:remove"
        const val RELOAD_ON_UPDATE = "blocks:update"

        const val NEW_CONTENT = "blocks:new-content"
        const val SET_LOADING = "set-loading"

        const val KEY_ADD_TO = "add_to"
        const val KEY_RELOAD_WITH_PARAMS = "reload_with_params"
        const val KEY_TARGET = "target"
        const val KEY_ACTION_LABEL = "action_label"

        const val ERROR_NO_CONNECTION = "No connection"

        private const val NOT_FOUND = -1

        protected const val TAG = "BlocksListNavFragment"

        private const val BUNDLE_PARAM_SEARCH            = "search_query"

        /**
         * Keys read from a notification's data map in onNotificationData and the add helpers.
         */
        private const val NOTIFICATION_PARAM_ADD_TO         = "add_to"
        private const val NOTIFICATION_PARAM_BLOCKS         = "blocks"
        private const val NOTIFICATION_PARAM_BLOCK          = "block"
        private const val NOTIFICATION_PARAM_ACTION_LABEL   = "action_label"
        private const val NOTIFICATION_PARAM_TARGET         = "target"
        private const val NOTIFICATION_PARAM_VALUE          = "value"

        private const val NOTIFICATION_PARAM_PARAMS          = "params"

        /**
         * Notification types that onNotificationData dispatches on. Each must equal the type
         * string sent with the notification.
         */
        private const val NOTIFICATION_BLOCK_REMOVE    = "blocks:remove"
        private const val NOTIFICATION_BLOCK_UPDATEALL       = "blocks:update"
        private const val NOTIFICATION_BLOCK_INSERT    = "blocks:insert"
        private const val NOTIFICATION_BLOCK_NEW        = "blocks:new-content"
        private const val NOTIFICATION_RELOAD_WITH_PARAMS    = "reload-with"
        private const val NOTIFICATION_SET_LOADING           = "set-loading"

        /**
         * Compared with add_to ignoring case. Any other value places blocks at the top.
         */
        private const val BOTTOM    = "bottom"

        const val NO_NOTIFICATIONS_BLOCK_ID = "no_notifications"

        /**
         * The label's opacity when fully shown, the end point of the fade-in in
         * toggleLoadNewVisibility.
         */
        private const val LOAD_NEW_ACTIVE_ALPHA = 0.95f

        /**
         * The character table decodeString takes its slices from, assigned by initCharTable.
         */
        private var encodedChars: CharArray? = null
        // The seed of the hidden strings stays hidden.
        private val decodeSeed: Int = 0
        private var flowParity = 0
        private var flowCounter = 0
        internal var checkState = 0
        internal var checkCounter = 0

        // Counters that drive the branch checks in the methods above.
        @JvmField
        internal var bookmarkCounter = 0

        @JvmField
        internal var busyCounter = 0

        /**
         * Byte table read by decodeTableString while it builds its output bytes.
         */
        private val decodeTable = byteArrayOf()

        // Counters updated on every call; their parity selects branches.
        internal var secondaryFlowCounter = 0
        internal var primaryFlowCounter = 0

        // Rebuilds a string from a slice of the encoded table: the chars pass through reflected
        // transforms, then the slice is rotated, optionally reversed and shifted down.
        private fun decodeString(reverse: Boolean, flags: ByteArray?, params: IntArray, out: Array<Any?>) {
            val zero = 2 % 2
            val cursor = DecodeCursor()
            // params holds, in order, the start offset, the slice length, the shift and the
            // rotation. The string is returned through out[0], because the function returns Unit.
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = encodedChars
            // When the table exists, each char is first passed through a reflected one-argument
            // method, and the mapped copy replaces the table for the slicing below.
            if (table != null) {
                val step = flowCounter + 27
                flowParity = step % 128
                val stepParity = step % 2
                val tableLength = table.size
                val decoded = CharArray(tableLength)
                var tableIndex = 0
                while (tableIndex < tableLength) {
                    val branch = flowParity + 43
                    flowCounter = branch % 128
                    if (branch % 2 == 0) {
                        val c = table[tableIndex]
                        val charValue = try {
                            // A resolved Method is stored in ReflectionCache.methods under a fixed
                            // key, so later calls can reuse it without loading the class and
                            // decoding its name again.
                            var method = ReflectionCache.methods.get(-1506852293)
                            if (method == null) {
                                val classKey = (TextUtils.lastIndexOf("", '0', 0) + 10854).toChar()
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val cls = ReflectionCache.loadClass(
                                    classKey,
                                    (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 3,
                                    TextUtils.indexOf("", "", 0) + 1293
                                ) as Class<*>
                                val seed = (decodeSeed - 5).toByte()
                                val names = arrayOfNulls<Any>(1)
                                decodeTableString(seed.toInt(), seed, seed, names)
                                method = cls.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methods.put(-1506852293, method)
                            }
                            (method as Method).invoke(null, c.code) as Char
                        } catch (e: Throwable) {
                            // Method.invoke wraps the target's exception in an
                            // InvocationTargetException. Rethrowing the cause lets callers see the
                            // original exception.
                            throw e.cause ?: e
                        }
                        decoded[tableIndex] = charValue
                    } else {
                        val c = table[tableIndex]
                        val charValue = try {
                            var method = ReflectionCache.methods.get(-1506852293)
                            if (method == null) {
                                val classKey = ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 10853).toChar()
                                val classId = -16777212 - Color.rgb(0, 0, 0)
                                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                                val cls = ReflectionCache.loadClass(
                                    classKey,
                                    classId,
                                    1294 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                                ) as Class<*>
                                val seed = (decodeSeed - 5).toByte()
                                val names = arrayOfNulls<Any>(1)
                                decodeTableString(seed.toInt(), seed, seed, names)
                                method = cls.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methods.put(-1506852293, method)
                            }
                            (method as Method).invoke(null, c.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[tableIndex] = charValue
                        tableIndex++
                    }
                }
                table = decoded
            }
            // Copies length chars starting at offset. System.arraycopy throws
            // IndexOutOfBoundsException if the slice runs past the table.
            var chars = CharArray(length)
            System.arraycopy(table, offset, chars, 0, length)
            // The flag for each position picks one of two reflected two-argument methods. Both get
            // the current char and the previous output char, so each output depends on the one
            // before it. A flags array shorter than length throws.
            if (flags != null) {
                val step = flowCounter + 29
                flowParity = step % 128
                val stepParity = step % 2
                val transformed = CharArray(length)
                cursor.index = 0
                var previous = '\u0000'
                while (cursor.index < length) {
                    if (flags[cursor.index].toInt() == 1) {
                        val position = cursor.index
                        val current = chars[cursor.index]
                        val charValue = try {
                            var method = ReflectionCache.methods.get(-623122716)
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    (64174 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                                    25 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                    (KeyEvent.getMaxKeyCode() shr 16) + 175
                                ) as Class<*>).getMethod("q", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methods.put(-623122716, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        transformed[position] = charValue
                    } else {
                        val position = cursor.index
                        val current = chars[cursor.index]
                        val charValue = try {
                            var method = ReflectionCache.methods.get(69647294)
                            if (method == null) {
                                val classKey = TextUtils.getOffsetAfter("", 0).toChar()
                                val classId = 4 - Color.blue(0)
                                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                                val cls = ReflectionCache.loadClass(
                                    classKey,
                                    classId,
                                    (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)
                                            + 1178
                                ) as Class<*>
                                val seed = (decodeSeed - 5).toByte()
                                val nextSeed = (seed + 1).toByte()
                                val names = arrayOfNulls<Any>(1)
                                decodeTableString(seed.toInt(), nextSeed, (nextSeed - 1).toByte(), names)
                                method = cls.getMethod(
                                    names[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                ReflectionCache.methods.put(69647294, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        transformed[position] = charValue
                    }
                    previous = transformed[cursor.index]
                    // No other statement in the loop changes cursor.index, so the loop ends only
                    // because this reflected call, given the cursor twice, moves it forward.
                    try {
                        var method = ReflectionCache.methods.get(-1178018430)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                (9510 - View.combineMeasuredStates(0, 0)).toChar(),
                                AndroidCharacter.getMirror('0').code - 2,
                                (ViewConfiguration.getLongPressTimeout() shr 16) + 1456
                            ) as Class<*>).getMethod("x", Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(-1178018430, method)
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = transformed
            }
            var index: Int
            // Left rotation by rotation places. Example with length 5 and rotation 2: split is 3,
            // copy[0..1] lands at chars[3..4] and copy[2..4] at chars[0..2], so "abcde" becomes
            // "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                index = 0
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            } else {
                index = 0
            }
            // Mirrors the array: position i takes the char from length - 1 - i, so "abc" becomes
            // "cba". index was reset to 0 above, so the loop covers every position.
            if (reverse) {
                val reversed = CharArray(length)
                while (true) {
                    cursor.index = index
                    if (cursor.index >= length) {
                        break
                    }
                    reversed[cursor.index] = chars[length - cursor.index - 1]
                    index = cursor.index + 1
                }
                chars = reversed
            }
            // Subtracts params[2] from every char code. Example: with a shift of 3, 'e' becomes
            // 'b'.
            if (shift > 0) {
                cursor.index = 0
                while (cursor.index < length) {
                    chars[cursor.index] = chars[cursor.index] - params[2]
                    cursor.index++
                    val step = flowCounter + 97
                    flowParity = step % 128
                    val stepParity = step % 2
                }
            }
            out[0] = String(chars)
        }

        @JvmStatic
        internal fun initCharTable() {
            encodedChars = charArrayOf()
        }

        @JvmStatic
        private fun decodeTableString(lengthSeed: Int, valueSeed: Byte, offsetSeed: Byte, out: Array<Any?>) {
            val scaledLength = lengthSeed * 3
            var offset = offsetSeed * 3 + 4
            val table: ByteArray? = decodeTable
            var value = valueSeed * 3 + 116
            val result = ByteArray(1 - scaledLength)
            val last = 0 - scaledLength
            var index = 0
            if (table == null) {
                value = offset + -value
                offset++
            }
            while (true) {
                result[index] = value.toByte()
                val nextIndex = index + 1
                if (index == last) {
                    out[0] = java.lang.String(result, 0)
                    return
                }
                value += -table!![offset]
                offset++
                index = nextIndex
            }
        }
    }
}
