package com.prirero.android.modules.feed

import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.block.BlockContent
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.EmbeddedBlockData

/**
 * A "config" block of a feed: it draws nothing; its actions are the feed's navigation bar
 * actions (for example "actions/compose-post").
 */
class ConfigBlockInfo : BlockInfo<BlockContent, List<NavigationBarAction>>() {

    @JsonProperty("data")
    private var blockData: EmbeddedBlockData<BlockContent, List<NavigationBarAction>>? = null

    override fun getEmbeddedBlockData(): EmbeddedBlockData<BlockContent, List<NavigationBarAction>>? = blockData

    override fun getBlockCreatorInner(): BlockCreator<BlockContent, List<NavigationBarAction>, *> = ConfigBlockCreator()

    /** Has no view and no actions to set up. */
    private class ConfigBlockCreator : BlockCreator<BlockContent, List<NavigationBarAction>, BlockCreator.BlockViewHolder>() {
        override fun setupActions(): BlockCreator<*, *, *> = this
    }
}
