package com.prirero.android.fragments

import android.os.Bundle
import android.text.TextUtils
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import views.BlocksListNavView

class BlocksListNavFragment : ScrollableNavFragment<BlocksListNavDoc, BlocksListNavView>(),
    EndlessScroll {

    companion object {
        private const val BUNDLE_PARAM_SEARCH            = "search_query"

        private const val NOTIFICATION_PARAM_ADD_TO         = "add_to"
        private const val NOTIFICATION_PARAM_BLOCKS         = "blocks"
        private const val NOTIFICATION_PARAM_BLOCK          = "block"
        private const val NOTIFICATION_PARAM_ACTION_LABEL   = "action_label"
        private const val NOTIFICATION_PARAM_TARGET         = "target"
        private const val NOTIFICATION_PARAM_VALUE          = "value"

        private const val NOTIFICATION_PARAM_PARAMS          = "params"

        private const val NOTIFICATION_BLOCK_REMOVE    = "blocks:remove"
        private const val NOTIFICATION_BLOCK_UPDATEALL       = "blocks:update"
        private const val NOTIFICATION_BLOCK_INSERT    = "blocks:insert"
        private const val NOTIFICATION_BLOCK_NEW        = "blocks:new-content"
        private const val NOTIFICATION_RELOAD_WITH_PARAMS    = "reload-with"
        private const val NOTIFICATION_SET_LOADING           = "set-loading"

        private const val BOTTOM    = "bottom"
    }

    lateinit var adapter: BlocksListRecyclerAdapter

    val adapterCollection: MutableList<BlockInfo<*, *>> = ArrayList()

    /**
     * The source for the visible blocks.
     */
    lateinit var blocks: MutableList<BlockInfo<*, *>>

    /**
     * The source for the blocks that haven't yet been displayed.
     */
    private var newBlocks: ArrayList<BlockInfo<*, *>>? = null

    lateinit var searchBlocks: MutableList<BlockInfo<*, *>>

    private var isBusy: Boolean = false

    private var reloadWithParams: Any? = null

    private var searchQuery: String? = null

    private var initialPaginationInfo:Any? = null

    /**
     * Live update the blocks displayed.
     */
    private fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>) {

        // A missing target never matches the list id, because equals with a null argument returns
        // false.
        val target : String? = notificationData[NOTIFICATION_PARAM_TARGET] as String?

        when (notificationType) {
            NOTIFICATION_BLOCK_NEW -> {
                //make sure the notification is for this list
                if(!navDoc!!.id.equals(target, ignoreCase = true)) return
                //handle the new content notification
                if(newBlocks==null)
                    newBlocks = ArrayList<BlockInfo<*,*>>()

                val blockInfosList = notificationData[NOTIFICATION_PARAM_BLOCKS] as ArrayList<*>
                for(blockInfoObj in blockInfosList){
                    // Each raw entry is converted on its own. The entries are held until the user
                    // asks for them, not shown at once.
                    newBlocks!!.add(ObjectMapperFactory.mapper.convertValue(blockInfoObj, BlockInfo::class.java))
                }

                onNewItemsAvailable(notificationData[NOTIFICATION_PARAM_ACTION_LABEL] as String?)
            }
            NOTIFICATION_BLOCK_INSERT->{
                if(!navDoc!!.id.equals(target,ignoreCase = true)) return
                val blockCollectionJsonNode =  ObjectMapperFactory.mapper.convertValue<List<BlockInfo<*,*>>>(notificationData[NOTIFICATION_PARAM_BLOCKS]!!, object : TypeReference<List<BlockInfo<*, *>>>() {})
                if(blockCollectionJsonNode != null)
                    addBlocksOnTopOrBottom(blockCollectionJsonNode,notificationData)
                else{
                    //fall back to a single block sent under "block"
                    val blockInfoJsonNode = ObjectMapperFactory.mapper.convertValue(notificationData[NOTIFICATION_PARAM_BLOCK], BlockInfo::class.java)
                    addBlockOnTopOrBottom(blockInfoJsonNode!!,notificationData)
                }
            }
            NOTIFICATION_BLOCK_REMOVE -> {
                // Here target names the block to remove, not the list. Both sources are searched,
                // and an index of -1 means the block is absent from that source.
                val collectionIndex = findInCollection(target, blocks)
                val searchIndex = findInCollection(target, searchBlocks)
                if (collectionIndex != -1) {
                    blocks.removeAt(collectionIndex)
                    if (navDoc!!.dataSource.params!!["search"] == null) {
                        // adapterCollection mirrors blocks when there is no "search" param and
                        // searchBlocks when there is, so the same index is valid in both.
                        adapterCollection.removeAt(collectionIndex)
                        adapter.notifyItemRemoved(collectionIndex)
                        navView?.refreshState()
                        //if has no more items reload
                        if (blocks.isEmpty()) {
                            // An emptied list is reloaded from the data source rather than left
                            // blank.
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
            // This is handled explicitly so it does not fall through to the reload in else.
            NOTIFICATION_BLOCK_UPDATEALL -> {}
            NOTIFICATION_SET_LOADING -> {
                if(!navDoc!!.id.equals(target,ignoreCase = true)) return
                val value = ObjectMapperFactory.mapper.convertValue(notificationData[NOTIFICATION_PARAM_VALUE], Boolean::class.java)
                navView?.getRefreshLayout()?.setRefreshing(value)
            }
            NOTIFICATION_RELOAD_WITH_PARAMS -> {
                if(!navDoc!!.id.equals(target,ignoreCase = true)) return
                reloadWithParams = notificationData[NOTIFICATION_PARAM_PARAMS]
                onReloadTriggered()
            }
            //any other notification reloads the list
            else -> onReloadTriggered()
        }

    }

    private fun addBlocksOnTopOrBottom(blocksInfo: List<BlockInfo<*,*>>, notificationData: HashMap<String, Any>) {
        // add_to is compared to "bottom" ignoring case. If it is absent or holds any other value,
        // the blocks go on top.
        if(notificationData[NOTIFICATION_PARAM_ADD_TO] != null && (notificationData[NOTIFICATION_PARAM_ADD_TO] as String).equals(BOTTOM,ignoreCase = true)){
            blocks.addAll(blocksInfo)
        }else{
            blocks.addAll(0,blocksInfo)
        }
        adapterCollection.clear()
        adapterCollection.addAll(blocks)
        // adapterCollection is rebuilt from blocks, so every position from 0 may have shifted.
        adapter.notifyItemRangeChanged(0, blocks.size)
        navView?.refreshState()
    }

    private fun addBlockOnTopOrBottom(blockInfo: BlockInfo<*,*>, notificationData: HashMap<String, Any>) {
        if(notificationData[NOTIFICATION_PARAM_ADD_TO] != null && (notificationData[NOTIFICATION_PARAM_ADD_TO] as String).equals(BOTTOM,ignoreCase = true)){
            blocks.add(blockInfo)
            // After the add, blocks.size - 1 is the new last index. This assumes adapterCollection
            // is as long as blocks.
            adapterCollection.add(blocks.size - 1,blockInfo)
            adapter.notifyItemInserted(blocks.size - 1)
        }else{
            blocks.add(0,blockInfo)
            adapterCollection.add(0,blockInfo)
            adapter.notifyItemInserted(0)
            // A top insert scrolls up so the new block is visible.
            navView?.getViewHolder()!!.recyclerView.smoothScrollToPosition(0)

        }
        navView?.refreshState()
    }

    override fun onReloadTriggered() {
        // isBusy() reports this flag to the endless scroll while loading.
        isBusy = true
        if (navDoc!!.dataSource.params != null) {
            // The page is reset to initialPaginationInfo so a reload starts over instead of
            // continuing from the last loaded page.
            navDoc!!.dataSource.params!!.put("page",initialPaginationInfo)
            if (reloadWithParams != null) {
                val params = navDoc!!.dataSource.params
                // Params from a reload-with notification are passed to the data source with the
                // reload.
                params!!.put("reload_with_params", reloadWithParams)
            }
        }
        toggleLoadNewVisibility(false)
        // Pending new blocks are dropped because the reload fetches a fresh list.
        if(newBlocks!=null) newBlocks!!.clear()
        // An active search takes precedence over a plain reload.
        if (!TextUtils.isEmpty(searchQuery)) {
            search(searchQuery)
        } else {
            loadBlocks(false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // An empty query is not saved, so a missing key means there was no search.
        if (!TextUtils.isEmpty(searchQuery)) {
            outState.putString(BUNDLE_PARAM_SEARCH, searchQuery)
        }
    }

    override fun isBusy(): Boolean {
        return isBusy
    }


}
