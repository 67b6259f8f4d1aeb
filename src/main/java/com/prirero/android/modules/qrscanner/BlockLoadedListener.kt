package com.prirero.android.modules.qrscanner

import com.prirero.android.cardblock.data.CardBlockContent
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.MultipleActionBlockData

internal class BlockLoadedListener(private val creator: BlockCreator<CardBlockContent, MultipleActionBlockData<CardBlockContent>.Actions, out BlockCreator.BlockViewHolder>)
    : BlockCreator.BlockDataLoadedListener {

    /**
     * The block view is set up and themed only after its lazy data has loaded.
     */
    override fun onBlockDataLoaded() {
        creator.setupBlockView().themeBlockView()
    }
}
