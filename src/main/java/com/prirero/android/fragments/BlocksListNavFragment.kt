package com.prirero.android.fragments

import android.content.BroadcastReceiver
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.BlocksListNavDoc
import o.H264Utils
import o.enableText
import shared.NavContainer
import shared.ScrollListener

class BlocksListNavFragment : ScrollableNavFragment<BlocksListNavDoc, NavContainer>(), EndlessScroll {

    private val maxRefreshTime: Long

    private var initialPaginationInfo: Any? = null

    private val itemTouchHelper: H264Utils

    var blocks: List<BlockInfo<*, *>>? = null
    var searchBlocks: List<BlockInfo<*, *>>? = null

    var adapter: BlocksListRecyclerAdapter? = null

    val resetPosition: (holder: RecyclerView.ViewHolder) -> Unit

    val onASError: () -> Unit

    private var searchQuery: String? = null

    // DataSource
    private var sourceLoader: SourceLoader? = null

    val adapterCollection = mutableListOf<BlockInfo<*, *>>()

    private var searchView: SearchView? = null

    private var reloadWithParams: Any? = null

    private var dsLiveData: LiveData<List<BlockInfo<*, *>>>? = null

    private var newBlocks: ArrayList<BlockInfo<*, *>>? = null

    private val updateAdapterReceiver: BroadcastReceiver

    private val dsObserver: enableText<List<BlockInfo<*, *>>>

    private var searchMenuItem: MenuItem? = null

    private var headerExpanded = false

    private var isNewContent = false

    private val scrollListener = ScrollListener()

    private var isBusy = false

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
    }

}
