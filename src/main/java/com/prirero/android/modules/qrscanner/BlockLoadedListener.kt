/*
 * Redraws and themes a block's view once its lazily loaded data arrives.
 */
package com.prirero.android.modules.qrscanner

import com.prirero.android.models.block.BlockCreator

internal class BlockLoadedListener(private val creator: BlockCreator<*, *, *>)
    : BlockCreator.BlockDataLoadedListener {

    override fun onBlockDataLoaded() {
        creator.setupBlockView().themeBlockView()
    }
}
